/*
 * Output row with a guid, a parent guid and values keyed by column name.
 */
package com.jaltetec.didgah.ddm.model;

import app.ddm.FormValue;

import java.util.List;
import java.util.Map;

public class RowOutputModel {
    public String Guid;
    public Map<String, Object> Values;
    public String ParentGuid;

    /**
     * transient, so default Java serialization skips this field.
     */
    public transient List<FormValue> keyValues;
}
