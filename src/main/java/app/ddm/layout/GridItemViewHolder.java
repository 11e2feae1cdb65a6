/*
 * Holds one grid row's views: the nested form view and remove button, found by id in the row
 * layout. It also keeps the owning TableExControl, which click listeners use to reach rows and the
 * adapter.
 */
package app.ddm.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ddm.ResourceIds2;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.material.button.MaterialButton;

public final class GridItemViewHolder extends RecyclerView.ViewHolder
{
    public final TableExControl adapter;
    public final LordaRioView formView;
    public final MaterialButton removeButton;

    public GridItemViewHolder(TableExControl adapter, View itemView)
    {
        super(itemView);

        this.adapter = adapter;
        this.formView = itemView.findViewById(ResourceIds2.list_item_grid__ddm_form_view);
        this.removeButton = itemView.findViewById(ResourceIds2.list_item_grid__button_remove);
    }
}
