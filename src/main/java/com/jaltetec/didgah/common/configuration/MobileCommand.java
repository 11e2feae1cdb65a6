package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.MobileCommandModel;

import java.io.Serializable;

/**
 * A command of the app and the subscription it needs (SubscriptionType value).
 */
public class MobileCommand implements Serializable {

    public int id;
    public String key;
    public int subscriptionType;

    /**
     * A null model throws; the fields are copied as they are, with no check of the subscription
     * number.
     */
    public MobileCommand(MobileCommandModel model) {
        id = model.Id;
        key = model.Key;
        subscriptionType = model.SubscriptionType;
    }

    /**
     * The command's key, e.g. SendItemRequest.
     */
    public String getCommandName() {
        return key;
    }
}
