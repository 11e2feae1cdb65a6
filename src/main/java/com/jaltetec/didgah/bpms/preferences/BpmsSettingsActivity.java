/*
 * Adapts the shared settings screen for this module: it supplies a fixed title suffix and takes no
 * action when any preference changes.
 */
package com.jaltetec.didgah.bpms.preferences;

import android.content.SharedPreferences;

import com.jaltetec.didgah.common.preferences.SettingsActivity;

public class BpmsSettingsActivity extends SettingsActivity
{
    @Override
    public String getTitleSuffix()
    {
        return "BPMS";
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {

    }
}
