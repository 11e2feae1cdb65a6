package json;

import com.google.gson.JsonParseException;

/**
 * Thrown when a text cannot be read as the requested JSON type.
 */
public class JsonException extends JsonParseException {

    public JsonException(final String message) {
        super(message);
    }

    /**
     * Keeps the Gson failure as the cause.
     */
    public JsonException(final Throwable cause) {
        super(cause);
    }
}
