package com.jaltetec.didgah.common.version;

/**
 * Server modules a mobile app may use, as listed per app in the account's "availableModules".
 * Each one is served by one software of the server.
 */
public enum MobileModule {
    KERNEL(SoftwareType.KERNEL),
    COMMON(SoftwareType.COMMON),
    BPMS(SoftwareType.BPMS);

    /**
     * The server software whose versions VersionResolver checks for this module.
     */
    public final SoftwareType softwareType;

    MobileModule(SoftwareType softwareType) {
        this.softwareType = softwareType;
    }
}
