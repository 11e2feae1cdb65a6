package network;

import java.net.HttpURLConnection;

/**
 * Status codes the app gives a meaning of its own.
 */
public final class ResponseCodes {

    /**
     * The server answered without a body.
     */
    public static final int EMPTY_RESPONSE = HttpURLConnection.HTTP_NO_CONTENT;

    /**
     * Holds constants only and is never instantiated.
     */
    private ResponseCodes() {
    }
}
