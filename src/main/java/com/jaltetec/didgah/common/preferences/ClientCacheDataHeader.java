package com.jaltetec.didgah.common.preferences;

import java.util.Objects;

/**
 * Cache header of one cached item. Headers are equal when their identifiers are, so a stale
 * identifier from the server finds its header.
 */
public class ClientCacheDataHeader {

    public String identifier;
    /**
     * Not part of equals or hashCode.
     */
    public boolean frequentlyCheck;

    public ClientCacheDataHeader(String identifier) {
        this.identifier = identifier;
    }

    public ClientCacheDataHeader(Object header, boolean frequentlyCheck) {
        // A null header gives a null identifier, and all such headers are equal.
        this.identifier = header != null ? header.toString() : null;
        this.frequentlyCheck = frequentlyCheck;
    }

    /**
     * What ValidateCachedData takes for this header.
     */
    public Object getModel() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClientCacheDataHeader && Objects.equals(identifier, ((ClientCacheDataHeader) o).identifier);
    }

    @Override
    public int hashCode() {
        // Only the identifier counts, to agree with equals; a null identifier hashes to 0.
        return Objects.hashCode(identifier);
    }
}
