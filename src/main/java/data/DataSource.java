package data;

/**
 * The data source an app reads its cartable from.
 */
public enum DataSource {
    /**
     * The only value, so every DataSource is BPMS.
     */
    BPMS
}
