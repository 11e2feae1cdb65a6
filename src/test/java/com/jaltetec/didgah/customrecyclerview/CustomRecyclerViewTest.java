/*
 * Robolectric tests for CustomRecyclerView inside a plain AppCompatActivity, under the bare
 * Application class. The SelectionCallback builds TextView rows and records events: the page
 * numbers it is asked for in requestedPages, and rows reported unchecked in openedRows. show
 * builds the widget with attributes that switch on the selection bar, swipe or sticky headers, and
 * gives it a fixed 480 by 800 size. layout repeats the measure and layout after data changes, so
 * child views exist to be clicked. Each test sets the listener, adds items, lays out and then acts
 * on the children.
 */
package com.jaltetec.didgah.customrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.action.FooterItem;
import app.action.ItemViewHolder;
import app.action.ListItem;
import app.action.SelectionCallback;

import com.jaltetec.didgah.bpms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The list widget in a plain activity: paging with load more, the empty text, and multi-select.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomRecyclerViewTest {

    /**
     * A list row with a view type and display text; these tests use type 1 for headers and 3 for
     * tasks.
     */
    static final class Row implements ListItem {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getViewType() {
            return type;
        }

        /**
         * Always 0, so any comparison treats every row as equal.
         */
        @Override
        public int compareTo(Object o) {
            return 0;
        }
    }

    AppCompatActivity activity;
    CustomRecyclerView list;
    /**
     * Pages asked for through onItemSelected; a closed selection bar also adds 1 here.
     */
    final List<Integer> requestedPages = new ArrayList<>();
    /**
     * Positions passed to setItemChecked with checked false, which these tests read as a tap that
     * opens the row.
     */
    final List<Integer> openedRows = new ArrayList<>();

    final SelectionCallback callback = new SelectionCallback() {
        public AppCompatActivity getActivity() { return activity; }
        // A minimum height of 100 pixels fits about 8 rows in 800, so 20 rows make 2000 pixels and
        // the list can scroll to its end.
        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setMinHeight(100);
            return new ItemViewHolder(row);
        }
        public void bindHolder(ItemViewHolder holder, int position, int viewType) {
            ((TextView) holder.itemView).setText(((Row) list.getItem(position)).text);
        }
        public void onItemSelected(int page) { requestedPages.add(page); }
        public String getTitle() { return "No tasks"; }
        public void onCabClosed() { requestedPages.add(1); }
        public void setItemChecked(int position, boolean checked) { if (!checked) openedRows.add(position); }
    };

    @Before
    public void setUp() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme must be set before setup, so the AppCompat views can inflate.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private void show(AttributeSet attrs) {
        list = new CustomRecyclerView(activity, attrs);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        // The sizes are forced by hand, so the list has rows to click without a real window
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static ArrayList<ListItem> page(int from, int count) {
        ArrayList<ListItem> rows = new ArrayList<>();
        // Rows numbered from `from`, all of view type 3; page(20, 5) gives Task 20 to Task 24.
        for (int i = from; i < from + count; i++) rows.add(new Row(3, "Task " + i));
        return rows;
    }

    @Test
    public void pagesLoadMoreAtTheEndAndRowsOpen() {
        show(null);
        // Paging is switched on by the second argument.
        list.setCustomRecyclerViewListener(callback, true);
        list.showProgress();
        // After the first page the next page to ask for is 2.
        list.addItems(page(0, 20), true);
        list.showList();
        layout();
        assertEquals(2, list.getPageNumber());
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        // Once rows exist, the empty text is hidden.
        assertEquals(View.INVISIBLE, list.emptyRecyclerView.emptyTextView.getVisibility());

        // Scrolling to the end appends the progress row and asks for page 2 two seconds later.
        list.recyclerView.scrollBy(0, 5000);
        // A footer row has been appended as the last item.
        assertTrue(list.getItems().get(list.getItems().size() - 1) instanceof FooterItem);
        // Three seconds of main-looper time covers the two-second delay before the page request.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of(2), requestedPages);

        list.addItems(page(20, 5), false);
        layout();
        // 20 plus 5 gives 25, so the footer has been removed again.
        assertEquals(25, list.getItems().size());
        // Two pages are in, so the next page is 3.
        assertEquals(3, list.getPageNumber());

        // A tap on a row opens it.
        list.recyclerView.scrollToPosition(0);
        layout();
        // A plain tap reports row 0 through setItemChecked(0, false).
        list.recyclerView.getChildAt(0).performClick();
        assertEquals(List.of(0), openedRows);
    }

    @Test
    public void emptyPageShowsTheCallbacksTitle() {
        show(null);
        list.setCustomRecyclerViewListener(callback, true);
        list.showProgress();
        // showProgress makes the progress bar visible.
        assertEquals(View.VISIBLE, list.emptyRecyclerView.progressBar.getVisibility());
        // An empty page turns the list into its empty state.
        list.addItems(new ArrayList<>(), false);
        list.showList();
        assertEquals(View.VISIBLE, list.emptyRecyclerView.emptyTextView.getVisibility());
        // The empty text comes from the callback's getTitle.
        assertEquals("No tasks", list.emptyRecyclerView.emptyTextView.getText().toString());
        assertEquals(View.INVISIBLE, list.recyclerView.getVisibility());
    }

    @Test
    public void longPressStartsTheSelectionBarAndLastDeselectCloses() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cabEnabled, "true")
                .addAttribute(R.attr.cabParentId, "@android:id/content")
                .build();
        show(attrs);
        // The three-argument listener form, used here with the selection bar.
        list.setCustomRecyclerViewListener(callback, false, true);
        list.addItems(page(0, 5), false);
        layout();
        // A long press on row 1 opens the bar with one row selected.
        list.recyclerView.getChildAt(1).performLongClick();
        Toolbar bar = activity.findViewById(R.id.mcab_toolbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(activity.getString(R.string.x_selected, 1), bar.getTitle().toString());
        // While the bar is up, a tap adds the row to the selection instead of opening it.
        list.recyclerView.getChildAt(3).performClick();
        assertEquals(List.of(1, 3), list.getSelectedIndexes());
        assertEquals(activity.getString(R.string.x_selected, 2), bar.getTitle().toString());
        list.recyclerView.getChildAt(1).performClick();
        list.recyclerView.getChildAt(3).performClick();
        // Deselecting the last row closes the bar.
        assertEquals(View.GONE, bar.getVisibility());
        // Taps made during selection never reported a row as opened.
        assertTrue(openedRows.isEmpty());

        // The bar's close button closes it too.
        list.recyclerView.getChildAt(2).performLongClick();
        ((View) org.robolectric.util.ReflectionHelpers.getField(bar, "mNavButtonView")).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void tapOnTheListClearsTheSwipedRow() {
        // Swipe support is switched on through the attribute.
        show(Robolectric.buildAttributeSet().addAttribute(R.attr.swipeEnabled, "true").build());
        list.setCustomRecyclerViewListener(callback, false);
        list.addItems(page(0, 5), false);
        layout();
        // A swipe leaves its row active until the list is tapped.
        list.adapter.activePosition = 2;
        // A tap on the list clears the active row to -1.
        list.emptyRecyclerView.performClick();
        assertEquals(-1, list.adapter.activePosition);
    }

    @Test
    public void stickyHeaderIsPinnedAndGoesWithItsLastRow() {
        // Sticky headers are switched on through the attribute.
        show(Robolectric.buildAttributeSet().addAttribute(R.attr.stickyEnabled, "true").build());
        list.setCustomRecyclerViewListener(callback, false);
        ArrayList<ListItem> rows = new ArrayList<>();
        rows.add(new Row(1, "Today"));
        rows.add(new Row(3, "Task A"));
        rows.add(new Row(1, "Yesterday"));
        // Three rows plus twelve tasks make 15 items.
        rows.addAll(page(0, 12));
        list.addItems(rows, false);
        layout();
        // The header is set up on the main looper, so the test idles and lays out again before
        // reading it.
        ShadowLooper.idleMainLooper();
        layout();
        TextView header = list.findViewById(R.id.header_view);
        assertEquals("Today", header.getText().toString());

        // Task A is the only row under Today, so Today goes with it.
        list.removeItem(1);
        // Removing Task A drops its row, and the now empty Today header goes with it: 15 - 2 = 13.
        assertEquals(13, list.getItems().size());
        assertEquals("Yesterday", ((Row) list.getItem(0)).text);
    }
}
