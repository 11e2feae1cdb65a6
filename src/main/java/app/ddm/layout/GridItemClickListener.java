/*
 * Handles the two click actions of a grid row: action 0 deletes the row, and any other action
 * opens the row's values in a child form. Both reach the rows through the holder's TableExControl
 * and resolve the row by its current binding position, doing nothing when that position is
 * negative.
 */
package app.ddm.layout;

import android.view.View;

import com.jaltetec.didgah.ddm.view.LordaRioView;

import app.ddm.ChangeItem;
import app.ddm.ChangeType;
import app.ddm.FormItem;
import app.ddm.FormItemLoader;
import app.ddm.FormValue;
import app.ddm.LayoutMode;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GridItemClickListener implements View.OnClickListener
{
    public GridItemClickListener(GridItemViewHolder holder, int action)
    {
        this.action = action;
        this.holder = holder;
    }

    public final int action;
    public final GridItemViewHolder holder;

    @Override
    public void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
                final TableExControl adapter = this.holder.adapter;
                final int position = this.holder.getBindingAdapterPosition();
                if (position < 0)
                {
                    // The row is already being removed, so there is nothing left to delete.
                    break;
                }
                final Set<ChangeItem> set = new HashSet<>();
                final LayoutMode form = LayoutMode.FORM;
                // The row's Guid and ParentGuid string values become the key and parent key of a
                // DELETED change. A row without them leaves those keys unset.
                final List<FormValue> values = adapter.rows.get(position);
                final ChangeType type = ChangeType.DELETED;
                final ChangeItem item = new ChangeItem();

                item.type = type;

                if (values != null)
                {
                    for (FormValue value : values)
                    {
                        if ("Guid".equals(value.name) && value.value instanceof String)
                        {
                            item.key = (String) value.value;
                        }
                        if ("ParentGuid".equals(value.name) && value.value instanceof String)
                        {
                            item.parentKey = (String) value.value;
                        }
                    }

                    if (type != ChangeType.DELETED)
                    {
                        new ArrayList<>(values);
                    }
                }

                set.add(item);
                // The change is applied to selectedKeys while the row still exists, and
                // notifyItemRemoved follows the removal so the adapter's count matches rows.
                ChangeItem.applyChanges(adapter.selectedKeys, set);
                adapter.rows.remove(position);
                adapter.adapter.notifyItemRemoved(position);
                break;
            default:
                final TableExControl adapter2 = this.holder.adapter;
                final FormItem itemModel = adapter2.fieldModel;
                final FormContext form1 = adapter2.formContext;

                // Opening a row needs child items; with none, the click does nothing.
                if (!AppUtils.isNullOrEmpty(itemModel.children))
                {
                    final int position2 = this.holder.getBindingAdapterPosition();
                    if (position2 < 0)
                    {
                        break;
                    }
                    final ArrayList<FormItem> children = itemModel.children;
                    final List<FormValue> value2 = adapter2.rows.get(position2);
                    final String design = itemModel.design;
                    final List columns = ((LordaRioView) form1.target).lordaRio.columns;
                    itemModel.getLabel();
                    final boolean b = !adapter2.isMultiSelect();
                    // The row's values are bound under the field's name, and the last flag is true
                    // when the table is not multi-select.
                    form1.bindValue(new FormItemLoader(children, value2, design, columns, true, false,
                            b), itemModel.field.name);
                }
                break;
        }
    }
}
