package app.network;

/**
 * A file for the system download manager: its address, the name it is saved under and the
 * session cookie to fetch it with; the notification stays visible when the download completes.
 */
public final class ServerInfo {

    public final String url;
    public final String fileName;
    public final String cookie;
    public final int notificationVisibility = 1;

    public ServerInfo(final String url, final String fileName, final String cookie) {
        this.url = url;
        this.fileName = fileName;
        this.cookie = cookie;
    }
}
