/*
 * Describes a field instance built from a model. Two instances are equal when their names match.
 * Through exchange, an instance becomes a visible, non-designed FormItem.
 */
package app.ddm;

import android.text.TextUtils;

import com.jaltetec.didgah.ddm.model.TypeInstanceModel;

import app.util.ArgsCallback;

public final class TypeInstance implements ArgsCallback
{
    public String id;
    public String label;
    public String name;
    public String settings;
    public ExactTextMatcher type;

    public TypeInstance()
    {
    }

    public TypeInstance(TypeInstanceModel instanceModel)
    {
        // Falls back to FieldInstanceId when Id is null.
        id = instanceModel.Id != null ? instanceModel.Id : instanceModel.FieldInstanceId;
        label = instanceModel.Label;
        name = instanceModel.Name;
        settings = instanceModel.Settings;

        if (instanceModel.Type != null)
        {
            type = new ExactTextMatcher();
            type.text = instanceModel.Type.Guid;
        }
        else
        {
            type = null;
        }
    }

    @Override
    public int hashCode()
    {
        // A constant 0 stays consistent with the name-based equals, so hashed collections still
        // find equal instances, though every instance shares one bucket.
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        return this == obj || obj instanceof TypeInstance && TextUtils.equals(name, ((TypeInstance)obj).name);
    }

    @Override
    public Object exchange(Object[] args)
    {
        // args is ignored. Each call returns a new FormItem that refers to this instance.
        FormItem formItem = new FormItem();
        formItem.isVisible = true;
        formItem.isDesignedField = false;
        formItem.field = this;
        return formItem;
    }
}
