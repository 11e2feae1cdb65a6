/*
 * Request carrying the keyword for a staff search.
 */
package com.jaltetec.didgah.ddm.refactore.model;

public class SearchStaffByKeywordRequestModel
{
    public String Keyword;
}
