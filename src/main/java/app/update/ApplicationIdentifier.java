package app.update;

/**
 * The mobile apps of this family as the update site numbers them: the ordinal is sent. The order is that of
 * their packages in AccountUtils.mobileAppPackages.
 */
public enum ApplicationIdentifier {
    /**
     * Add apps only at the end; moving one changes the ordinal that is sent.
     */
    BASE,
    CORRESPONDENCE,
    ESS,
    ORGANIZER,
    MOBILE_ASSET_COLLECTOR,
    SAFE_REMOTE_TOOL,
    INVENTORY,
    TASK_MANAGER,
    EDMS,
    BPMS
}
