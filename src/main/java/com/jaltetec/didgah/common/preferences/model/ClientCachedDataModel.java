package com.jaltetec.didgah.common.preferences.model;

/**
 * Envelope of cacheable server data: the cache header (its identifier on the server), whether the
 * header must be validated on each use, and the data.
 */
public class ClientCachedDataModel {

    /**
     * Header and Data stay untyped until a ClientCachedData reads them.
     */
    public Object Header;
    public boolean FrequentlyCheck;
    public Object Data;
}
