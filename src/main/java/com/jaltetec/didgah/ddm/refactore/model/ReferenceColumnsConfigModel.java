/*
 * Holds the SeperableCharachter string and a map from keys to reference column settings.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.Map;

public class ReferenceColumnsConfigModel
{
    public String SeperableCharachter;
    public Map<String, ReferenceColumnModel> Columns;
}
