/*
 * Keyword search over chosen columns of one data model; MaxCount may be null.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.List;

public class SearchByKeywordRequestModel
{
    public String DataModelGuid;
    public List<String> ColumnGuids;
    public String Keyword;
    public Integer MaxCount;
}
