/*
 * Exercises MainActivity's task list against the StandInServer store. A test may first edit the
 * store's tasks, then start() builds the activity and waits until the tasks fragment lists at
 * least one task. The helpers read the list's adapter items: tasks() collects Task ids in list
 * order, and headers() counts DayHeader items. row() forces a layout so that a task's view holder
 * exists and can be clicked. setUp takes a locale from StandInApp.persianLocale() and records a
 * login; tearDown stops the server and hands that locale back to Locale.setDefault.
 */
package app.task;

import static testing.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.action.ListItem;
import app.taskdetail.TaskDetailRequest;

import com.google.gson.Gson;
import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.task.detail.TaskDetailActivity;
import com.jaltetec.didgah.bpms.task.form.TaskFormActivity;
import com.jaltetec.didgah.bpms.task.model.TaskModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.StandInServer;
import standin.StandInStore;
import testing.StandInApp;

/**
 * The task cartable of the main screen behind the signing check: the main screen's lifecycle goes
 * on after onCreate, its gate passes with the base-app stand-in and the lists come from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    StandInServer server;
    /**
     * Whatever persianLocale() returned is passed to Locale.setDefault in tearDown, so the test's
     * locale change does not carry into later tests.
     */
    Locale locale;
    /**
     * Set by start(); the helpers read its tasksFragment, so they are only called after start().
     */
    MainActivity activity;

    @Before
    public void setUp() {
        locale = StandInApp.persianLocale();
        server = StandInApp.start();
        StandInApp.noteLogin();
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }


    void start() throws InterruptedException {
        // Driving the lifecycle up to visible() lets the fragments attach and begin loading.
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        // The fragment and its items arrive asynchronously. The wait ends once any task is listed,
        // and its boolean is not asserted here; the tests assert the contents themselves.
        await(() -> activity.tasksFragment != null && !tasks().isEmpty());
    }

    List<String> tasks() {
        List<String> ids = new ArrayList<>();
        // Any link in this chain can still be null while the screen loads, so an empty list is
        // returned instead of throwing, and await can poll tasks() from the start.
        if (activity.tasksFragment == null || activity.tasksFragment.recyclerView == null || activity.tasksFragment.recyclerView.getItems() == null)
            return ids;
        for (ListItem item : activity.tasksFragment.recyclerView.getItems())
            if (item instanceof Task)
                ids.add(((Task) item).id);
        return ids;
    }

    int headers() {
        int count = 0;
        // Unlike tasks(), this reads the items without null checks, so it expects the list to be
        // loaded.
        for (ListItem item : activity.tasksFragment.recyclerView.getItems())
            if (item instanceof DayHeader)
                count++;
        return count;
    }

    View row(String taskId) {
        RecyclerView list = activity.tasksFragment.recyclerView.getRecyclerView();
        // A fixed layout of 1080 by 4000 pixels binds view holders for every row that fits. A row
        // beyond that height would have no holder, and the lookup below would yield null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<ListItem> items = activity.tasksFragment.recyclerView.getItems();
        // The adapter position is the index in getItems(), headers included, so i is passed rather
        // than the task's rank among tasks.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof Task && ((Task) items.get(i)).id.equals(taskId))
                return list.findViewHolderForAdapterPosition(i).itemView;
        throw new AssertionError("no row for " + taskId);
    }

    Task fromServer(String taskId) {
        // Round-trips the store's record through JSON into TaskModel, and exchange() yields the
        // app's Task, the type the list puts into intents.
        return new Gson().fromJson(new Gson().toJson(server.store().task(taskId)), TaskModel.class).exchange();
    }

    @Test
    public void myTasksComeUnderDayHeaders() throws InterruptedException {
        start();
        // st-101's tasks, newest first, each created on its own day.
        assertEquals(List.of("T1", "T2"), tasks());
        // One header per distinct creation day: T1 and T2 fall on different days.
        assertEquals(2, headers());
    }

    @Test
    public void tasksOfOneLocalDayShareOneHeader() throws InterruptedException {
        TimeZone zone = TimeZone.getDefault();
        // The default zone decides which local day a creation time falls on. It is restored in
        // finally so later tests keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        try {
            // 00:20 in Tehran is still the day before in UTC.
            server.store().task("T2").TaskCreatedOn = "2026-12-13T00:20:00";
            start();
            assertEquals(List.of("T1", "T2"), tasks());
            // With T2's time moved, both tasks fall on the same Tehran day, so only one header
            // remains.
            assertEquals(1, headers());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void searchNarrowsTheList() throws InterruptedException {
        start();
        // Typing in the toolbar's search reloads the list once the typing pauses.
        activity.searchView.setQuery("parking", false);
        await(() -> tasks().equals(List.of("T2")));
        assertEquals(List.of("T2"), tasks());
    }

    @Test
    public void loadMoreBringsTheNextPage() throws InterruptedException {
        StandInStore.Task model = server.store().task("T2");
        // Adds 25 assigned tasks for st-101, all created on one earlier day, so the list needs
        // more than one page.
        for (int i = 0; i < 25; i++) {
            StandInStore.Task copy = new StandInStore.Task();
            copy.Id = "X" + i;
            copy.Name = "Extra " + i;
            copy.Process = model.Process;
            copy.StaffID = "st-101";
            copy.Assigned = true;
            copy.TaskCreatedOn = "2026-12-01T10:00:00";
            server.store().tasks.add(copy);
        }
        start();
        // The first page holds 20 tasks.
        assertEquals(20, tasks().size());

        // Scrolling to the end of the list asks for the next page.
        RecyclerView list = activity.tasksFragment.recyclerView.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        // The overshooting scroll is clamped at the list's end, bringing its last item into view
        // within the 1200-pixel-tall layout.
        list.scrollBy(0, 100000);
        // 27 is the 20 from the first page plus the remaining 7, out of T1, T2 and the 25 extras.
        await(() -> tasks().size() == 27);
        assertEquals(27, tasks().size());
        // One header per day across both pages.
        assertEquals(3, headers());
    }

    @Test
    public void aStarMovesTheTaskIntoFavourites() throws InterruptedException {
        start();
        // Clicks the star image inside T2's row, not the row, so no form is opened.
        row("T2").findViewById(R.id.list_item_task__image_view_favorite).performClick();
        // The store records the star after the server call, so the test waits for it before
        // asserting.
        await(() -> server.store().task("T2").Star);
        assertTrue(server.store().task("T2").Star);

        // Switches to list 2, which the test expects to hold T1 and the newly starred T2.
        activity.showTasksFragment(2, false);
        await(() -> tasks().equals(List.of("T1", "T2")));
        assertEquals(List.of("T1", "T2"), tasks());
    }

    @Test
    public void tappingARowOpensItsForm() throws InterruptedException {
        start();
        row("T2").performClick();
        // The row click must start TaskFormActivity for a result; the recorded request is kept so
        // that receiveResult below can be matched to it.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskFormActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T2", ((Task) intent.getSerializableExtra("key_task_item")).id);
        // -1 is the default, so an absent mode extra fails the check instead of reading as 0.
        assertEquals(0, intent.getIntExtra("key_mode", -1));

        // The form hands back the task given back to the pool: it leaves "my tasks".
        Task unassigned = fromServer("T2");
        unassigned.assigned = false;
        // Delivers the form's answer as the result of the recorded request. The returned copy has
        // assigned cleared, and that is what removes T2 from the list.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("key_task_item", unassigned));
        // Runs the posted list update before the ids are read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("T1"), tasks());
    }

    @Test
    public void pullToRefreshShowsNewTasks() throws InterruptedException {
        start();
        StandInStore.Task added = new StandInStore.Task();
        added.Id = "T9";
        added.Name = "Sign the contract";
        added.Process = "Equipment request";
        added.StaffID = "st-101";
        added.Assigned = true;
        added.TaskCreatedOn = "2026-12-14T08:00:00";
        server.store().tasks.add(added);

        // A pull on the list calls back the refresh listener the list installed for itself; the
        // pull's end comes with the spinner's animation, which is not drawn here.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.tasksFragment.recyclerView, "mListener")).onRefresh();
        // T9 was created latest, so it heads the list.
        await(() -> tasks().equals(List.of("T9", "T1", "T2")));
        assertEquals(List.of("T9", "T1", "T2"), tasks());
    }

    @Test
    public void anInactiveTaskShowsAnAlertInsteadOfItsForm() throws InterruptedException {
        // T2 is made inactive in the store before the list loads, so its row carries that state.
        server.store().task("T2").Active = false;
        start();
        row("T2").performClick();
        ShadowLooper.idleMainLooper();

        // The inactive-task dialog is found by its fragment tag, and no activity was started.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_inactive_task"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressOpensTheDetailAndTheRowTakesWhatItHandsBack() throws InterruptedException {
        start();
        // Long press, "open details"; the detail hands back the task with its star set.
        row("T2").performLongClick();
        // Runs the long press's posted work so that its menu dialog is showing.
        ShadowLooper.idleMainLooper();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Item 0 of the long-press menu is the one that opens the detail.
        shadowOf(menu).performItemClick(0);
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TaskDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("T2", ((TaskDetailRequest) detail.intent.getSerializableExtra("key_task_detail_request")).taskId);
        Task starred = fromServer("T2");
        starred.starred = true;
        // The result code is RESULT_CANCELED yet the extra is still applied, so the list reads
        // key_updated_task whatever the code.
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_CANCELED, new Intent().putExtra("key_updated_task", starred));
        ShadowLooper.idleMainLooper();
        // row() lays the list out again so that the rebound row is read; getCreatedFromResId tells
        // which drawable resource the star image was made from.
        assertEquals(R.drawable.ic_favorite_active_task_list, shadowOf(((ImageView) row("T2").findViewById(R.id.list_item_task__image_view_favorite)).getDrawable()).getCreatedFromResId());
    }
}
