/*
 * Holds the server base URLs as shared static strings read by the rest of the app. initServerUrls
 * reads the server name and ssl flag from the stored account, rebuilds the base address with a
 * scheme chosen from that flag, then calls loadVersionPaths. loadVersionPaths appends a version
 * segment to the kernel, common and BPMS URLs. Until initServerUrls runs, the URLs are paths with
 * no host, and each call overwrites every URL field.
 */
package com.jaltetec.didgah.common.version;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.text.TextUtils;

import account.AccountUtils;

import java.util.ArrayList;

public abstract class DidgahUrls
{
	public static String serverAddress;
	public static String apiBaseUrl = "/api/didgah";
	public static String coreUrl = apiBaseUrl + "/core";
	public static String kernelVersionPath = "";
	public static String commonVersionPath = "";
	public static String bpmsVersionPath = "";
	/**
	 * Evaluated once from the empty version paths; later changes to those fields take effect only
	 * when loadVersionPaths rebuilds this.
	 */
	public static String kernelUrl = coreUrl + "/kernel" + kernelVersionPath;
	public static String commonUrl = coreUrl + "/common" + commonVersionPath;
	public static String bpmsUrl = "/BPMS/BPMS";

	/**
	 * Built from commonUrl at call time, so it reflects the latest initServerUrls or
	 * loadVersionPaths.
	 */
	public static String pdfDownloadUrl(String encFileID)
	{
		return commonUrl + "/file/download/downloadPdfFile?encFileID=" + encFileID;
	}

	/**
	 * Turns "2" into "/Version/2"; null or empty yields an empty string, so the URL keeps its
	 * unversioned form.
	 */
	public static String toVersionPath(String version)
	{
		if (TextUtils.isEmpty(version))
		{
			return "";
		}

		return "/Version/" + version;
	}

	public static void initServerUrls(Application application)
	{
		String serverName = null;
		if (application == null)
		{
			// Without an application there is no account to read the server from
		}
		else
		{
			String accountName = AccountUtils.getAccountName(application);
			if (accountName != null)
			{
				// AccountManager keys user data by account name and type together, so both must
				// match the stored account.
				Account account = new Account(accountName, "ir.jaltetec.didgah");
				serverName = AccountManager.get(application).getUserData(account, "serverName");
			}
		}

		boolean ssl;
		if (application != null)
		{
			Account account = new Account(AccountUtils.getAccountName(application), "ir.jaltetec.didgah");
			ssl = Boolean.parseBoolean(AccountManager.get(application).getUserData(account, "ssl"));
		}
		else
		{
			ssl = false;
		}

		serverName = serverName.toLowerCase();

		// Strip any scheme; it is chosen again from the ssl flag below
		if (serverName.startsWith("http://"))
		{
			serverName = serverName.replace("http://", "");
		}

		if (serverName.startsWith("https://"))
		{
			serverName = serverName.replace("https://", "");
		}

		if (ssl)
		{
			serverAddress = "https://" + serverName;
		}
		else
		{
			serverAddress = "http://" + serverName;
		}

		apiBaseUrl = serverAddress + "/api/didgah";
		coreUrl = apiBaseUrl + "/core";
		// These are reset without version segments; loadVersionPaths below appends them.
		kernelUrl = coreUrl + "/kernel";
		commonUrl = coreUrl + "/common";
		bpmsUrl = apiBaseUrl + "/BPMS/BPMS";

		loadVersionPaths(application);
	}

	public static void loadVersionPaths(Application application)
	{
		kernelVersionPath = toVersionPath(VersionResolver.getVersion(application, SoftwareType.KERNEL));
		commonVersionPath = toVersionPath(VersionResolver.getVersion(application, SoftwareType.COMMON));

		toVersionPath(VersionResolver.getVersion(application, SoftwareType.DOCUMENT_MANAGER));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.PERSONNEL_SYSTEM));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.FIXED_ASSETS));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.ORGANIZER));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.FILE_MANAGEMENT_SYSTEM));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.TIME_KEEPER));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.JALTETEC_SUPPORT));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.ASSESSMENT));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.PAYROLL));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.INVENTORY));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.WELFARE));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.TASK_MANAGER));
		bpmsVersionPath = toVersionPath(VersionResolver.getVersion(application, SoftwareType.BPMS));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.EDMS));
		toVersionPath(VersionResolver.getVersion(application, SoftwareType.LOGISTICS_COMMON));

		// Rebuilt from the current coreUrl and apiBaseUrl, so calling this before initServerUrls
		// gives host-less URLs; kernel version 3 gives coreUrl plus "/kernel/Version/3".
		kernelUrl = coreUrl + "/kernel" + kernelVersionPath;
		commonUrl = coreUrl + "/common" + commonVersionPath;
		bpmsUrl = apiBaseUrl + "/BPMS/BPMS" + bpmsVersionPath;
	}
}
