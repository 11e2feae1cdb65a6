/*
 * Serializable pair of a key, which the constructor fills from a column GUID, and any value.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.io.Serializable;

public class KeyValueModel implements Serializable
{
    public String Key;
    public Object Value;

    public KeyValueModel(String columnGuid, Object value)
    {
        Key = columnGuid;
        Value = value;
    }
}
