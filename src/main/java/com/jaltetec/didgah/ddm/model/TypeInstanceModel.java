/*
 * Field instance with names, parent, type, settings, label, default value and disabled and
 * required flags. exchange ignores params and wraps the model in the same TypeInstance constructor
 * that LayoutItemModel calls directly.
 */
package com.jaltetec.didgah.ddm.model;

import app.ddm.TypeInstance;

import app.util.ArgsCallback;

public class TypeInstanceModel implements ArgsCallback<TypeInstance> {
    public String Id;
    public String ParentId;
    public String FieldInstanceId;
    public String Name;
    public String Bookmark;
    public int ParentType;
    public FieldTypeModel Type;
    public FieldTypeModel FieldType;
    public String Settings;
    public String Label;
    public String DefaultValue;
    public boolean IsDisabled;
    public boolean IsRequired;

    @Override
    public TypeInstance exchange(Object... params) {
        return new TypeInstance(this);
    }
}
