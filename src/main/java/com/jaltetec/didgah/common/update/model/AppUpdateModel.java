package com.jaltetec.didgah.common.update.model;

import java.util.List;

/**
 * Answer of the update site: the app's releases, newest first, where to download it, and whether
 * a release newer than the asking one must be installed.
 */
public class AppUpdateModel
{
	public boolean Mandatory;
	/**
	 * Ordered newest first, so the first entry is the latest release.
	 */
	public List<ReleaseModel> Releases;
	public List<DownloadModel> Downloads;
}
