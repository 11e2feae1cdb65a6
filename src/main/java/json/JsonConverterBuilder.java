package json;

import com.google.gson.GsonBuilder;

/**
 * Builds a {@link JsonConverter} with the chosen options.
 */
public final class JsonConverterBuilder {

    /**
     * When set, null fields are written out instead of being left out.
     */
    public boolean serializeNulls;

    public JsonConverter create() {
        final GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        // Each call builds a new Gson, so changing serializeNulls later does not affect converters
        // already made.
        return new JsonConverter(builder.create());
    }
}
