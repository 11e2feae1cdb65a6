package config;

public abstract class ConfigEntries {

    /**
     * Every app entry, in declaration order.
     */
    public static final ConfigEntry[] ALL = ConfigEntry.values();
}
