package com.jaltetec.didgah.common.account;

import com.jaltetec.didgah.common.version.MobileModule;

import account.SubscriptionType;

import config.ConfigEntry;

import java.util.List;
import java.util.Map;

/**
 * JSON of the account's "availableModules" user data, written by the base app at sign-in: per
 * app, the server modules it may use and its subscription.
 */
public class AvailableMobileModulesHolder {

    /**
     * ConfigurationRequest mode 2 replaces this JSON with the server's answer after a trial is
     * registered.
     */
    public Map<ConfigEntry, List<MobileModule>> mobileAvailableModules;
    public Map<ConfigEntry, SubscriptionType> subscriptionTypes;
}
