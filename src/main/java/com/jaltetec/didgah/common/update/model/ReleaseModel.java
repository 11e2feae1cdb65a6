/*
 * Converts a release entry into a Release by parsing its date, choosing the change list by locale
 * and flagging whether it is newer than the running version.
 */
package com.jaltetec.didgah.common.update.model;

import java.util.List;
import java.util.Locale;

import app.update.Release;

import app.util.ArgsCallback;
import app.util.AppUtils;

public class ReleaseModel implements ArgsCallback
{
	public int VersionNumber;
	public String ReleaseDate;
	public List<String> ChangeSetFA;
	public List<String> ChangeSetEN;

	@Override
	public Release exchange(Object... args)
	{
		// The caller must pass the current version number first; an empty args array or a
		// non-Integer value throws here.
		final int currentVersionNumber = (int) args[0];

		final Release releaseItem = new Release();
		releaseItem.versionNumber = VersionNumber;
		releaseItem.releaseDate = AppUtils.parseDate(ReleaseDate, "ChangeSet()");
		final boolean isFa = Locale
			.getDefault()
			.equals(
				new Locale(
					"fa", "IRN"));
		releaseItem.changeSets = isFa
			? ChangeSetFA
			: ChangeSetEN;
		// Strictly greater, so release 13 is new against current 12, but 12 is not.
		releaseItem.isNewVersion = releaseItem.versionNumber > currentVersionNumber;

		return releaseItem;
	}
}
