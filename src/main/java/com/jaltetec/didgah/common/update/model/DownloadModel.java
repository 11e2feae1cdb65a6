/*
 * Converts a download entry into a DownloadItem, copying its URL and choosing the provider name by
 * the device's default locale.
 */
package com.jaltetec.didgah.common.update.model;

import java.util.Locale;

import app.update.DownloadItem;

import app.util.ArgsCallback;

public class DownloadModel implements ArgsCallback
{
	public String Url;
	public String ProviderFA;
	public String ProviderEN;

	@Override
	public DownloadItem exchange(Object... args)
	{
		final DownloadItem downloadItem = new DownloadItem();
		downloadItem.url = Url;
		// Only a default locale exactly equal to language fa with country IRN selects ProviderFA.
		final boolean isFa = Locale
			.getDefault()
			.equals(
				new Locale(
					"fa", "IRN"));
		downloadItem.provider = isFa
			? ProviderFA
			: ProviderEN;

		return downloadItem;
	}
}
