/*
 * Holds a mobile command's id, key and subscription type, and turns itself into a MobileCommand
 * through the ArgsCallback exchange method, which ignores its arguments.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.MobileCommand;

import app.util.ArgsCallback;

public class MobileCommandModel implements ArgsCallback {
    public int Id;
    public String Key;
    public int SubscriptionType;

    public MobileCommandModel(int id, String key, int subscriptionType) {
        Id = id;
        Key = key;
        SubscriptionType = subscriptionType;
    }

    @Override
    public MobileCommand exchange(Object... args) {
        return new MobileCommand(this);
    }
}
