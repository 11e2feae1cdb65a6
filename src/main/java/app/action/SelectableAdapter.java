package app.action;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.m0_2;
import androidx.recyclerview.widget.q1_2;

import b5.CabController;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class SelectableAdapter extends m0_2 {
    public final Context context;
    public final CustomRecyclerView recyclerView;
    public final boolean selectable;
    public final boolean multiSelectable;
    public final CabController actionBar;
    public final boolean swipeRefreshEnabled;
    public final LoadMoreScrollListener scrollListener;
    public boolean hasFooter;

    public final int progressLayout;

    public boolean loadEnabled;
    public int progressColor;
    public List items;
    public SelectionCallback callback;
    public boolean loadMoreEnabled;
    public ArrayList selectedPositions;
    public int activePosition;
    public int lastPosition;
    public int footerHeight;

    public SelectableAdapter(Context context, CustomRecyclerView recyclerView, boolean isInfinite, CabController actionBar, boolean selectable, boolean multiSelectable, boolean hasFooter, int footerHeight, int progressLayout) {
        // -1 means no active or last position.
        this.loadEnabled = true;
        this.activePosition = -1;
        this.lastPosition = -1;
        this.recyclerView = recyclerView;
        this.swipeRefreshEnabled = this.recyclerView.swipeToRefreshEnabled;
        this.context = context;
        this.loadMoreEnabled = isInfinite;
        this.selectable = selectable;
        this.multiSelectable = multiSelectable;
        this.hasFooter = hasFooter;
        this.footerHeight = footerHeight;
        this.actionBar = actionBar;
        this.progressLayout = progressLayout;

        // Day mode reads colorPrimaryDark, night mode the window background colour; the value read
        // is not stored.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        TypedValue typedValue = new TypedValue();
        int attribute = nightModeFlags == Configuration.UI_MODE_NIGHT_NO ? AttrIds.colorPrimaryDark : android.R.attr.colorBackground;
        int[] colorAttr = new int[] { attribute };
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, colorAttr);
        typedArray.getColor(0, 0);
        typedArray.recycle();

        // Selection is tracked only when an action bar exists; toggleSelection relies on this
        // list.
        if (this.actionBar != null)
            this.selectedPositions = new ArrayList<>();

        if (this.loadMoreEnabled) {
            this.scrollListener = new LoadMoreScrollListener(this.recyclerView);
            this.scrollListener.adapter = this;
            // Existing scroll listeners are cleared either way so an earlier adapter's loader
            // cannot keep firing.
            if (this.recyclerView.getRecyclerView().x0 != null)
                this.recyclerView.getRecyclerView().x0.clear();
            this.recyclerView.getRecyclerView().j(this.scrollListener);
        }
        else {
            this.scrollListener = null;
            if (this.recyclerView.getRecyclerView().x0 != null)
                this.recyclerView.getRecyclerView().x0.clear();
        }
    }

    // Item count, including the footer when present
    @Override
    public int b() {
        // An empty list reports 0 even with a footer, so no footer row shows alone.
        if (this.items == null || this.items.isEmpty())
            return 0;
        return this.items.size() + (this.hasFooter ? 1 : 0);
    }

    // View type of the given position; the position after the last item is the footer
    @Override
    public int d(int position) {
        if (this.items == null || this.items.isEmpty())
            return -1;
        // The position equal to items.size() is the footer, type 2; e.g. with 5 items, position 5.
        if (position == this.items.size())
            return 2;
        return ((ListItem) this.items.get(position)).getViewType();
    }

    // Binds a holder to the given position
    @Override
    public void h(q1_2 viewHolder, int position) {
        // Types 3 and up are selectable rows; their activated state mirrors the selection list.
        if (d(position) >= 3) {
            if (this.actionBar != null)
                (viewHolder).o.setActivated(this.selectedPositions.contains(position));
            this.callback.bindHolder((ItemViewHolder) viewHolder, position, d(position));

            // Binding selectable items always fails with a NullPointerException
            if (this.selectable && position == this.activePosition)
                throw null;
            else if (this.selectable)
                throw null;
        }
        else if (d(position) == 1)
            this.callback.bindHolder((ItemViewHolder) viewHolder, position, 1);
        else if (d(position) == 0) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    // Creates a holder for the given view type
    @Override
    public q1_2 i(ViewGroup parent, int viewType) {
        // Only types 3 and up get click handling; long click needs an action bar.
        if (viewType >= 3) {
            final ItemViewHolder holder = this.callback.createHolder(parent, viewType);

            holder.o.setOnClickListener(new ClickActionListener(0, this, holder));
            if (this.actionBar != null)
                (holder).o.setOnLongClickListener(new ItemLongClickListener(this, holder));
            return holder;
        }
        else if (viewType == 1) {
            q1_2 vh = this.callback.createHolder(parent, 1);
            vh.o.setOnClickListener(null);
            vh.o.setOnLongClickListener(null);
            return vh;
        }
        else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_footer, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // The footer height comes from the constructor, overriding the layout's height.
            layoutParams.height = this.footerHeight;
            v.setLayoutParams(layoutParams);
            final q1_2 vh = new ItemViewHolder(v);
            vh.o.setOnClickListener(null);
            vh.o.setOnLongClickListener(null);
            return vh;
        }
        else if (viewType == 0) {
            // A progressLayout of 0 means the default progress layout.
            final View view = LayoutInflater.from(parent.getContext()).inflate(this.progressLayout == 0 ? LayoutIds.progress : this.progressLayout, parent, false);
            final int progressColor = this.progressColor;
            ProgressViewHolder holder = new ProgressViewHolder(view);
            holder.progressBar = (ProgressBar) view.findViewById(IdIds.progressbar);

            if (holder.progressBar.getIndeterminateDrawable() != null)
                holder.progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            return holder;
        }

        // Unknown view types, including the -1 of an empty list, get an empty view.
        View v = new View(this.context);
        return new EmptyViewHolder(v);
    }

    public void clearActivePosition() {
        if (!this.selectable)
            return;

        // The old position is saved before resetting, so that row is refreshed and drawn as
        // inactive.
        if (this.activePosition != -1) {
            int old = this.activePosition;
            this.activePosition = -1;
            this.f(old);
        }
    }

    public void toggleSelection(int position) {
        // The boxed position is removed by value, not by index.
        if (!this.selectedPositions.contains(position))
            this.selectedPositions.add(position);
        else
            this.selectedPositions.remove((Object) position);
        this.f(position);

        // Removing the last selection closes the action bar.
        if (this.selectedPositions.size() == 0)
            this.actionBar.finish();
        else {
            // Swipe refresh is allowed only when configured and the action bar is inactive.
            boolean enabled = this.swipeRefreshEnabled && !this.actionBar.isActive;
            this.recyclerView.setSwipeToRefreshEnabled(enabled);

            // The title shows the current count, e.g. 3 selected positions give the "x selected"
            // text with 3.
            String title = context.getString(StringIds.x_selected, selectedPositions.size());
            this.actionBar.title = title;
            Toolbar toolbar = this.actionBar.toolbar;
            if (toolbar != null && title != null)
                toolbar.setTitle(null);
        }
    }
}
