/*
 * Describes a relation to another data model by GUID; exchange ignores its arguments and returns a
 * new Relation built from this model.
 */
package com.jaltetec.didgah.ddm.refactore.model;

import app.lordario.Relation;

import app.util.ArgsCallback;

public class RelationModel implements ArgsCallback
{
    public String Guid;
    public String Bookmark;
    public String Label;
    public String ReferenceDataModelGuid;
    public int Type;

    @Override
    public Relation exchange(Object... args)
    {
        return new Relation(this);
    }
}
