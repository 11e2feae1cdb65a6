package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Converts objects to and from JSON with Gson. Parse failures are thrown as {@link JsonException}.
 */
public class JsonConverter {

    public final Gson gson;

    public JsonConverter() {
        // Uses Gson's defaults, so null fields are left out of the output.
        this(new Gson());
    }

    public JsonConverter(final Gson gson) {
        this.gson = gson;
    }

    public String toJson(final Object value) {
        return gson.toJson(value);
    }

    /**
     * The class comes first; a null or empty text gives null.
     */
    public <T> T fromJson(final Class<T> type, final String json) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // Rewrapped so callers catch a single type. JsonException extends JsonParseException,
            // so existing catches still work.
            throw new JsonException(e);
        }
    }

    public <T> T fromJson(final Reader reader, final Type type) {
        try {
            // The reader is not closed here; closing it stays with the caller.
            return gson.fromJson(reader, type);
        } catch (JsonParseException e) {
            throw new JsonException(e);
        }
    }
}
