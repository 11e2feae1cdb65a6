package app.update;

import java.io.Serializable;

/**
 * A place to download the app from; the update dialog lists them by provider.
 */
public class DownloadItem implements Serializable {

    public String url;
    public String provider;

    @Override
    public String toString() {
        return provider;
    }
}
