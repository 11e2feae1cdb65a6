/*
 * Stores, for each software module, an array of version strings, with one field per SoftwareType
 * constant. getVersions and setVersions map a SoftwareType to its field through a switch. A
 * constant without a case in either method falls to its default branch and throws. versionIsSet
 * builds on getVersions to tell whether a module has any version at all. Being Serializable lets
 * the whole object be passed or stored, and toString prints every array.
 */
package com.jaltetec.didgah.common.version;

import java.io.Serializable;
import java.util.Arrays;

public class Versions implements Serializable
{
	/**
	 * Each array is null until set; versionIsSet treats null and empty alike as having no version.
	 */
	public String[] kernelVersions;
	public String[] commonVersions;
	public String[] documentManagerVersions;
	/**
	 * Holds the versions for PERSONNEL_SYSTEM.
	 */
	public String[] personalSystemVersions;
	public String[] fixedAssetsVersions;
	public String[] organizerVersions;
	public String[] fileManagementSystemVersions;
	public String[] timeKeeperVersions;
	public String[] jaltetecSupportVersions;
	public String[] assessmentVersions;
	public String[] payrollVersions;
	public String[] inventoryVersions;
	public String[] welfareVersions;
	public String[] taskManagerVersions;
	public String[] bpmsVersions;
	public String[] edmsVersions;
	public String[] logisticsCommonVersions;

	/**
	 * Returns the stored array itself rather than a copy, so a caller changing its elements
	 * changes this object; returns null when the module is unset.
	 */
	public String[] getVersions(SoftwareType softwareType)
	{
		switch (softwareType)
		{
			case KERNEL:
				return kernelVersions;
			case COMMON:
				return commonVersions;
			case DOCUMENT_MANAGER:
				return documentManagerVersions;
			case PERSONNEL_SYSTEM:
				return personalSystemVersions;
			case FIXED_ASSETS:
				return fixedAssetsVersions;
			case ORGANIZER:
				return organizerVersions;
			case FILE_MANAGEMENT_SYSTEM:
				return fileManagementSystemVersions;
			case TIME_KEEPER:
				return timeKeeperVersions;
			case JALTETEC_SUPPORT:
				return jaltetecSupportVersions;
			case ASSESSMENT:
				return assessmentVersions;
			case PAYROLL:
				return payrollVersions;
			case INVENTORY:
				return inventoryVersions;
			case WELFARE:
				return welfareVersions;
			case TASK_MANAGER:
				return taskManagerVersions;
			case BPMS:
				return bpmsVersions;
			case EDMS:
				return edmsVersions;
			case LOGISTICS_COMMON:
				return logisticsCommonVersions;
			default:
				// Reached only for a SoftwareType with no case above; it throws an Error rather
				// than an exception, so catch(Exception) handlers will not see it.
				throw new IncompatibleClassChangeError();
		}
	}

	/**
	 * Stores the given array reference as it is; passing null clears the module, so versionIsSet
	 * then reports false.
	 */
	public void setVersions(SoftwareType softwareType, String[] versions)
	{
		switch (softwareType)
		{
			case KERNEL:
				kernelVersions = versions;
				break;
			case COMMON:
				commonVersions = versions;
				break;
			case DOCUMENT_MANAGER:
				documentManagerVersions = versions;
				break;
			case PERSONNEL_SYSTEM:
				personalSystemVersions = versions;
				break;
			case FIXED_ASSETS:
				fixedAssetsVersions = versions;
				break;
			case ORGANIZER:
				organizerVersions = versions;
				break;
			case FILE_MANAGEMENT_SYSTEM:
				fileManagementSystemVersions = versions;
				break;
			case TIME_KEEPER:
				timeKeeperVersions = versions;
				break;
			case JALTETEC_SUPPORT:
				jaltetecSupportVersions = versions;
				break;
			case ASSESSMENT:
				assessmentVersions = versions;
				break;
			case PAYROLL:
				payrollVersions = versions;
				break;
			case INVENTORY:
				inventoryVersions = versions;
				break;
			case WELFARE:
				welfareVersions = versions;
				break;
			case TASK_MANAGER:
				taskManagerVersions = versions;
				break;
			case BPMS:
				bpmsVersions = versions;
				break;
			case EDMS:
				edmsVersions = versions;
				break;
			case LOGISTICS_COMMON:
				logisticsCommonVersions = versions;
				break;
			default:
				// Unlike getVersions, an unmapped type here throws IllegalArgumentException naming
				// the constant.
				throw new IllegalArgumentException("Invalid software type: " + softwareType.name());
		}
	}

	@Override
	public String toString()
	{
		// Arrays.toString prints null for an unset array, so every field appears in the output.
		return "Versions{" +
			"kernelVersions=" + Arrays.toString(kernelVersions) +
			", commonVersions=" + Arrays.toString(commonVersions) +
			", documentManagerVersions=" + Arrays.toString(documentManagerVersions) +
			", personalSystemVersions=" + Arrays.toString(personalSystemVersions) +
			", fixedAssetsVersions=" + Arrays.toString(fixedAssetsVersions) +
			", organizerVersions=" + Arrays.toString(organizerVersions) +
			", fileManagementSystemVersions=" + Arrays.toString(fileManagementSystemVersions) +
			", timeKeeperVersions=" + Arrays.toString(timeKeeperVersions) +
			", jaltetecSupportVersions=" + Arrays.toString(jaltetecSupportVersions) +
			", assessmentVersions=" + Arrays.toString(assessmentVersions) +
			", payrollVersions=" + Arrays.toString(payrollVersions) +
			", inventoryVersions=" + Arrays.toString(inventoryVersions) +
			", welfareVersions=" + Arrays.toString(welfareVersions) +
			", taskManagerVersions=" + Arrays.toString(taskManagerVersions) +
			", bpmsVersions=" + Arrays.toString(bpmsVersions) +
			", edmsVersions=" + Arrays.toString(edmsVersions) +
			", logisticsVersions=" + Arrays.toString(logisticsCommonVersions) +
			'}';
	}

	/**
	 * For example, ["1.2"] gives true, while an empty array or null gives false; an unmapped type
	 * throws, as in getVersions.
	 */
	public boolean versionIsSet(SoftwareType softwareType)
	{
		String[] versions = getVersions(softwareType);
		return versions != null && versions.length > 0;
	}
}
