package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

/**
 * Wire model of the user's configuration; each section comes in its cache envelope.
 */
public class ConfigurationModel {

    /**
     * An absent section stays null here and ConfigurationRequest keeps it null, so isComplete
     * fails.
     */
    public ClientCachedDataModel Priorities;
    public ClientCachedDataModel Softwares;
    public ClientCachedDataModel Staffs;
    public ClientCachedDataModel HotKeys;
    public ClientCachedDataModel StaffGroups;
    public ClientCachedDataModel FileTypesValidationInfo;
    public ClientCachedDataModel MobileCommands;
}
