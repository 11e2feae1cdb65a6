/*
 * Holds a configuration token, a token type and a size limit in KB. exchange passes TokenType to
 * AttachmentType.get and returns a new SerializableMarker.
 */
package com.jaltetec.didgah.common.network.model;

import app.network.AttachmentType;
import app.network.SerializableMarker;

import app.util.ArgsCallback;

public class FileTokenModel implements ArgsCallback {
    public String ConfigurationToken;
    public int TokenType;
    public int MaxSizeKb;

    @Override
    public SerializableMarker exchange(Object... args) {
        SerializableMarker obj = new SerializableMarker();
        AttachmentType.get(TokenType);
        return obj;
    }
}
