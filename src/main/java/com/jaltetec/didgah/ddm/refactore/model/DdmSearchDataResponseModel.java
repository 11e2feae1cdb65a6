/*
 * Response with data models and, per column type, the allowed condition operator types.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import java.util.List;

public class DdmSearchDataResponseModel
{
    public List<DataModelModel> DataModel;
    public List<ColumnsAndConditionModel> ColumnsAndConditions;
}
