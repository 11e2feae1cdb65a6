/*
 * Plugs the BPMS module into the shared application base: it names its config entry, data source
 * and title, exposes the supported server versions, and on logout clears stored data before
 * dropping the shared API client.
 */
package com.jaltetec.didgah.bpms;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.AppModule;
import com.jaltetec.didgah.common.version.Versions;

import java.util.ArrayList;

import config.ConfigEntry;

import data.DataSource;

import app.network.ApiClient;

public class BpmsApplication extends BaseApplication {

    static {
        ArrayList<AppModule> modules = new ArrayList<>();
        modules.add(AppModule.BPMS);

        // Runs once at class load, filling the version list that getVersions returns.
        BaseApplication.versions.bpmsVersions = new String[]{"V20230705"};
    }

    @Override
    public final ConfigEntry createConfig() {
        return ConfigEntry.BPMS;
    }

    @Override
    public final DataSource createDataSource() {
        return DataSource.BPMS;
    }

    @Override
    public final void initDependencies() {
        BaseApplication.appTitle = "BPMS";
    }

    @Override
    public final void logout(boolean resetClient) {
        clearData(true, resetClient);
        // Holding the ApiClient class lock orders this with other blocks synchronized on that
        // class.
        synchronized (ApiClient.class) {
            ApiClient.instance = null;
        }
        // The cookies are dropped with the client, so later requests build a fresh instance.
        ApiClient.cookies = null;
    }

    @Override
    public final Versions getVersions() {
        return BaseApplication.versions;
    }
}
