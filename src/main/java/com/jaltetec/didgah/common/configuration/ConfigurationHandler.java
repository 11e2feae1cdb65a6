package com.jaltetec.didgah.common.configuration;

import android.content.Context;

import app.network.NetworkHandler;
import app.network.ProgressDismissMode;

/**
 * A request task whose response is the configuration text, loaded with
 * {@link app.network.ApiClient#getConfiguration}.
 */
public abstract class ConfigurationHandler extends NetworkHandler {

    /**
     * ConfigurationRequest uses this form, passing the activity or, when that is null, the
     * application.
     */
    public ConfigurationHandler(final Context context) {
        super(context);
    }

    public ConfigurationHandler(final Context context, final ProgressDismissMode progressMode, final int reserved) {
        super(context, progressMode, reserved);
    }
}
