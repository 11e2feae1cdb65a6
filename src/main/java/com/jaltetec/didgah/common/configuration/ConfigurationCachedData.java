package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import app.util.AppUtils;
import app.util.ArgsCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A cached section of the configuration; an array of wire models becomes the list of their
 * client items. The kind tells the sections apart (6 = signatures).
 */
public class ConfigurationCachedData<M> extends ClientCachedData<ArrayList, M> {

    /**
     * ConfigurationRequest passes 0 for every section.
     */
    public final int kind;

    public ConfigurationCachedData(ClientCachedDataModel model, Class<M> dataClass, int kind) {
        super(model, dataClass);
        this.kind = kind;
    }

    @Override
    public ArrayList parseData(M data) {
        // Checked first because an ArgsCallback[] is also an Object[]; other arrays are copied as
        // they are, and anything else, null included, gives null.
        if (data instanceof ArgsCallback[])
            return AppUtils.exchangeAll((ArgsCallback[]) data);
        if (data instanceof Object[])
            return new ArrayList<>(Arrays.asList((Object[]) data));
        return null;
    }
}
