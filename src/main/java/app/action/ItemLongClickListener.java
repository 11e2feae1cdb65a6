/*
 * Turns a long press on a selectable row into the start of a multi-selection with a contextual
 * action bar. It ends any active row state, then fetches or builds the CAB toolbar in the
 * activity. It sets the toolbar's title, menu, close icon, colour and navigation click handler,
 * and marks the CAB active. Finally it toggles the pressed row's selection in the adapter and
 * reports the row as checked to the selection callback.
 */
package app.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cab.CabController;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SelectableAdapter adapter;
    public final ItemViewHolder holder;

    public ItemLongClickListener(SelectableAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        SelectableAdapter adapter = this.adapter;
        // While the recycler view's listShown flag is set, the press is consumed by returning
        // true, but nothing is selected and no CAB is started.
        if (adapter.customRecyclerView.listShown)
            return true;

        adapter.clearActivePosition();

        // Start the contextual action bar
        CabController cab = adapter.actionBar;
        AppCompatActivity activity = cab.activity;
        // Only when the CAB is not yet active: the title is formatted for a count of one, any old
        // menu items are dropped and the adapter is linked to the CAB.
        if (!cab.isActive) {
            cab.title = activity.getString(StringIds.x_selected, Integer.valueOf(1));
            Toolbar toolbar = cab.toolbar;
            if (toolbar != null && toolbar.getMenu() != null)
                cab.toolbar.getMenu().clear();
            cab.adapter = adapter;
        }

        View attacher = activity.findViewById(cab.attacherId);
        int toolbarId = IdIds.mcab_toolbar;
        // The toolbar is found in one of three ways. A view already carrying the toolbar id is
        // reused. A ViewStub attacher is inflated. An attacher that is a ViewGroup gets a toolbar
        // inflated into it and added. Any other attacher, including none, throws.
        if (activity.findViewById(toolbarId) != null) {
            cab.toolbar = (Toolbar) activity.findViewById(toolbarId);
        } else if (attacher instanceof ViewStub) {
            ViewStub stub = (ViewStub) attacher;
            stub.setLayoutResource(LayoutIds.mcab_toolbar);
            // Giving the inflated toolbar the toolbar id lets later long presses find it through
            // the first branch instead of inflating again.
            stub.setInflatedId(toolbarId);
            cab.toolbar = (Toolbar) stub.inflate();
        } else {
            if (!(attacher instanceof ViewGroup))
                throw new IllegalStateException("MaterialCab was unable to attach to your Activity, attacher stub doesn't exist.");
            ViewGroup group = (ViewGroup) attacher;
            cab.toolbar = (Toolbar) LayoutInflater.from(activity).inflate(LayoutIds.mcab_toolbar, group, false);
            group.addView(cab.toolbar);
        }

        boolean attached;
        if (cab.toolbar != null) {
            if (cab.title != null)
                cab.toolbar.setTitle(cab.title);

            int menuRes = cab.menuRes;
            // The menu is cleared before inflating so repeated long presses don't stack duplicate
            // menu items.
            if (menuRes != 0) {
                if (cab.toolbar.getMenu() != null)
                    cab.toolbar.getMenu().clear();
                cab.toolbar.inflateMenu(menuRes);
                cab.toolbar.setOnMenuItemClickListener(cab);
            }

            int closeDrawableRes = cab.closeDrawableRes;
            if (closeDrawableRes != 0)
                cab.toolbar.setNavigationIcon(closeDrawableRes);

            cab.toolbar.setBackgroundColor(cab.backgroundColor);
            // The navigation (close) button is routed to ActionClickListener with code 1 and the
            // CAB controller.
            cab.toolbar.setNavigationOnClickListener(new ActionClickListener(1, cab));

            // Makes sure the toolbar's menu is created
            if (cab.adapter != null)
                cab.toolbar.getMenu();
            attached = true;
        } else {
            attached = false;
        }

        if (cab.toolbar != null) {
            cab.toolbar.setVisibility(attached ? View.VISIBLE : View.GONE);
            cab.isActive = attached;
        }

        // Toggling adds the row if it is absent and removes it if present, then updates the CAB
        // title count. Either way, the callback is told afterwards that this position is checked.
        adapter.toggleSelection(holder.getAdapterPosition());
        adapter.callback.setItemChecked(holder.getAdapterPosition(), true);
        return true;
    }
}
