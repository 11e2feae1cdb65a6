/*
 * Describes one item of a form layout and, in exchange, turns it into the LayoutItem subclass that
 * matches its type: a column, a relation or a sub-layout item. The data model, a map, lists and a
 * form mode arrive through the positional args and go to that subclass's constructor together with
 * this model. Any other type, and a FieldException from the lookup or a constructor, yield null.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import app.lordario.DdmLayoutItem;
import app.lordario.FormMode;
import app.lordario.LayoutItemType;
import app.lordario.LayoutItem;
import app.lordario.RelationLayoutItem;
import app.lordario.SubLayoutItem;

import field.FieldException;

import java.util.List;
import java.util.Map;

import app.util.ArgsCallback;

public class LayoutItemModel implements ArgsCallback
{
    public String Guid;
    public String Design;
    public int Type;
    public String ColumnGuid;
    public List<String> ColumnGuids;
    public String SubLayoutGuid;
    public String ParentGuid;
    public String RelationGuid;
    public int OrderIndex;

    @Override
    public LayoutItem exchange(Object... args)
    {
        try
        {
            LayoutItemType layoutItemType = LayoutItemType.get(this.Type);
            switch (layoutItemType)
            {
                case COLUMN:
                    // Args are positional: 0 DataModelModel, 1 Map, 2 List (read only for
                    // relations), 3 List, 4 FormMode (not read for sub-layouts); a shorter array
                    // or a wrong class throws, uncaught.
                    return new DdmLayoutItem(this, (DataModelModel) args[0], (Map) args[1], (List) args[3], (FormMode) args[4]);
                case RELATION:
                    return new RelationLayoutItem(this, (DataModelModel) args[0], (Map) args[1], (List) args[2], (List) args[3], (FormMode) args[4]);
                case SUB_LAYOUT:
                    return new SubLayoutItem(this, (DataModelModel) args[0], (Map) args[1], (List) args[3]);
                default:
                    return null;
            }
        }
        catch (FieldException e)
        {
            return null;
        }
    }
}
