package app.network;

/**
 * Immutable server description; version is fixed at 1 for every instance.
 */
public final class ServerInfo {

    public final String address;
    public final String apiPath;
    public final String label;
    public final int version = 1;

    public ServerInfo(final String address, final String apiPath, final String label) {
        this.address = address;
        this.apiPath = apiPath;
        this.label = label;
    }
}
