/*
 * RecyclerView adapter over a list of ListItem objects, choosing a row kind by view type. Type 0
 * is a progress row and type 1 a plain callback row with no click handling. Type 2 is a
 * fixed-height footer after the last item, and types 3 and up are clickable, selectable rows. Any
 * other type gets an empty view. SelectionCallback creates and binds item rows. The adapter keeps
 * selected positions for the contextual action bar and an active position for a swiped row. When
 * infinite loading is on, it installs a LoadMoreScrollListener as the only scroll listener.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import cab.CabController;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class SelectableAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final CustomRecyclerView customRecyclerView;
    public final boolean selectable;
    public final boolean multiSelectable;
    public final CabController actionBar;
    public final boolean swipeRefreshEnabled;
    public final LoadMoreScrollListener loadMoreListener;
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
    public int selectedPosition = -1;
    public boolean sortItems;

    public SelectableAdapter(Context context, CustomRecyclerView recyclerView, boolean isInfinite, CabController actionBar, boolean selectable, boolean multiSelectable, boolean hasFooter, int footerHeight, int progressLayout) {
        this.loadEnabled = true;
        this.activePosition = -1;
        this.lastPosition = -1;
        this.customRecyclerView = recyclerView;
        this.swipeRefreshEnabled = this.customRecyclerView.swipeToRefreshEnabled;
        this.context = context;
        this.loadMoreEnabled = isInfinite;
        this.selectable = selectable;
        this.multiSelectable = multiSelectable;
        this.hasFooter = hasFooter;
        this.footerHeight = footerHeight;
        this.actionBar = actionBar;
        this.progressLayout = progressLayout;

        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        TypedValue typedValue = new TypedValue();
        int attribute = nightModeFlags == Configuration.UI_MODE_NIGHT_NO ? AttrIds.colorPrimaryDark : android.R.attr.colorBackground;
        int[] colorAttr = new int[] { attribute };
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, colorAttr);
        typedArray.getColor(0, 0);
        typedArray.recycle();

        // selectedPositions exists only when a CAB controller is given; the long-click listener
        // and the activation check in binding are also only used in that case.
        if (this.actionBar != null)
            this.selectedPositions = new ArrayList<>();

        if (this.loadMoreEnabled) {
            this.loadMoreListener = new LoadMoreScrollListener(this.customRecyclerView);
            this.loadMoreListener.adapter = this;
            // Clearing first removes any listener left from an earlier adapter on the same view,
            // so only this load-more listener stays attached.
            this.customRecyclerView.getRecyclerView().clearOnScrollListeners();
            this.customRecyclerView.getRecyclerView().addOnScrollListener(this.loadMoreListener);
        }
        else {
            this.loadMoreListener = null;
            this.customRecyclerView.getRecyclerView().clearOnScrollListeners();
        }
    }

    // Item count, including the footer when present
    @Override
    public int getItemCount() {
        // An empty list reports zero rows so the footer never shows alone; 5 items with a footer
        // give 6.
        if (this.items == null || this.items.isEmpty())
            return 0;
        return this.items.size() + (this.hasFooter ? 1 : 0);
    }

    // View type of the given position; the position after the last item is the footer
    @Override
    public int getItemViewType(int position) {
        if (this.items == null || this.items.isEmpty())
            return -1;
        // The slot just past the items is the footer, e.g. position 5 of 5 items; it is only
        // reached when hasFooter adds that extra row.
        if (position == this.items.size())
            return 2;
        // Every element of items must implement ListItem for this cast.
        return ((ListItem) this.items.get(position)).getViewType();
    }

    // Binds a holder to the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Selectable rows show selection through the activated state, so a state-based background
        // can highlight them.
        if (getItemViewType(position) >= 3) {
            if (this.actionBar != null)
                (viewHolder).itemView.setActivated(this.selectedPositions.contains(position));
            this.callback.bindHolder((ItemViewHolder) viewHolder, position, getItemViewType(position));

            // A recycled row that is not the active (swiped) one comes back to rest
            if (this.selectable && position != this.activePosition)
                viewHolder.itemView.setTranslationX(0f);
        }
        else if (getItemViewType(position) == 1)
            this.callback.bindHolder((ItemViewHolder) viewHolder, position, 1);
        else if (getItemViewType(position) == 0) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    // Creates a holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 3) {
            final ItemViewHolder holder = this.callback.createHolder(parent, viewType);

            // Every selectable row gets a tap handler, but a long-press handler only when a CAB
            // controller exists.
            holder.itemView.setOnClickListener(new ClickActionListener(0, this, holder));
            if (this.actionBar != null)
                (holder).itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
            return holder;
        }
        else if (viewType == 1) {
            RecyclerView.ViewHolder vh = this.callback.createHolder(parent, 1);
            // Any listeners the callback set are removed so these rows don't respond to taps or
            // long presses.
            vh.itemView.setOnClickListener(null);
            vh.itemView.setOnLongClickListener(null);
            return vh;
        }
        else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_footer, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // The footer's layout height is replaced by footerHeight, in pixels.
            layoutParams.height = this.footerHeight;
            v.setLayoutParams(layoutParams);
            final RecyclerView.ViewHolder vh = new ItemViewHolder(v);
            vh.itemView.setOnClickListener(null);
            vh.itemView.setOnLongClickListener(null);
            return vh;
        }
        else if (viewType == 0) {
            // A progressLayout of 0 picks the default layout; a custom one must contain a
            // ProgressBar with the progressbar id.
            final View view = LayoutInflater.from(parent.getContext()).inflate(this.progressLayout == 0 ? LayoutIds.progress : this.progressLayout, parent, false);
            final int progressColor = this.progressColor;
            ProgressViewHolder holder = new ProgressViewHolder(view);
            holder.progressBar = (ProgressBar) view.findViewById(IdIds.progressbar);

            // The tint uses progressColor as read when the holder is created, so later changes
            // reach only newly created holders.
            if (holder.progressBar.getIndeterminateDrawable() != null)
                holder.progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            return holder;
        }

        // Types outside the handled ones, such as -1 for an empty list, get a bare view.
        View v = new View(this.context);
        return new EmptyViewHolder(v);
    }

    public void clearActivePosition() {
        if (!this.selectable)
            return;

        // The field is reset before notifying, so the rebind sees the position as inactive and
        // resets its translation.
        if (this.activePosition != -1) {
            int old = this.activePosition;
            this.activePosition = -1;
            this.notifyItemChanged(old);
        }
    }

    /**
     * Adds an absent position or removes a present one, then either ends the CAB or refreshes its
     * title and swipe-to-refresh state.
     */
    public void toggleSelection(int position) {
        if (!this.selectedPositions.contains(position))
            this.selectedPositions.add(position);
        else
            this.selectedPositions.remove((Object) position);
        this.notifyItemChanged(position);

        if (this.selectedPositions.size() == 0)
            this.actionBar.finish();
        else {
            // Pull to refresh stays enabled only if it was enabled at construction and the CAB is
            // not active, so it is off during selection.
            boolean enabled = this.swipeRefreshEnabled && !this.actionBar.isActive;
            this.customRecyclerView.setSwipeToRefreshEnabled(enabled);

            // The title shows the current count; with two rows selected it is formatted with 2.
            String title = context.getString(StringIds.x_selected, selectedPositions.size());
            this.actionBar.title = title;
            Toolbar toolbar = this.actionBar.toolbar;
            if (toolbar != null && title != null)
                toolbar.setTitle(title);
        }
    }
}
