package com.jaltetec.didgah.common.version;

/**
 * Modules an app is built from.
 */
public enum AppModule {
    /**
     * Same name as MobileModule.BPMS and SoftwareType.BPMS, but a separate type.
     */
    BPMS
}
