/*
 * Describes a data model with its columns and relations and, in exchange, builds a DdmDataSource
 * that takes this model's GUID and the lists produced by AppUtils.exchangeAll from the column and
 * relation lists. Name, Label, SoftwareGuid and ScopeGuid are not copied into the result, and the
 * arguments are ignored.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import app.lordario.DataModelType;
import app.lordario.DdmDataSource;

import java.util.List;

import app.util.ArgsCallback;
import app.util.AppUtils;

public class DataModelModel implements ArgsCallback
{
    public String Guid;
    public String Name;
    public String Label;
    public String SoftwareGuid;
    public int Type;
    public String ScopeGuid;
    public List<ColumnModel> Columns;
    public List<RelationModel> Relations;

    @Override
    public DdmDataSource exchange(Object... args)
    {
        DdmDataSource ddmDataSource = new DdmDataSource();
        ddmDataSource.guid = this.Guid;
        DataModelType.get(this.Type);
        ddmDataSource.columns = AppUtils.exchangeAll(this.Columns);
        ddmDataSource.relations = AppUtils.exchangeAll(this.Relations);
        return ddmDataSource;
    }
}
