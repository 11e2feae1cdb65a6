package config;

import com.jaltetec.didgah.common.configuration.Configuration;

import json.JsonConverter;

/**
 * The configuration as the BPMS screens hold it (task list, processes).
 */
public class BpmsConfiguration extends Configuration {

    public static BpmsConfiguration from(Configuration configuration) {
        // Null gives null, and an existing BpmsConfiguration is returned as is.
        if (configuration == null || configuration instanceof BpmsConfiguration)
            return (BpmsConfiguration) configuration;
        JsonConverter converter = new JsonConverter();
        // Any other Configuration goes through a JSON round trip, giving a new object rather than
        // the one passed in.
        return converter.fromJson(BpmsConfiguration.class, converter.toJson(configuration));
    }
}
