package config;

/**
 * The mobile apps of this family that share the account. Stored by name in the account's user data
 * ("config_changed", "force_logout", "availableModules"), so names must not change.
 */
public enum ConfigEntry {
    /**
     * Declaration order is the order of ConfigEntries.ALL and of ordinal().
     */
    DIDGAH,
    CORRESPONDENCE,
    ESS,
    MEETING,
    ASSET_COLLECTOR,
    FILE_MANAGEMENT_SYSTEM,
    BPMS
}
