/*
 * Starts the app's screens under Robolectric against a StandInServer, through
 * StandInApp.behindSigningCheck. Every test waits for the configuration to arrive before it checks
 * anything. The tests drive the drawer, the staff switcher, the update mark and the calendar
 * setting through the activity's own fields and menu, and read the results from views and
 * preferences. Asynchronous results are awaited with waitFor, which polls the main looper through
 * MainLooper.await and fails on timeout. Restarts done by pausing, stopping and starting the same
 * controller stand for coming back to a screen. They pick up changes written to SharedPreferences
 * in between.
 */
package com.jaltetec.didgah.bpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.action.ListItem;
import app.callbacks.ProcessesFragment;
import app.task.Task;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.bpms.preferences.BpmsSettingsActivity;
import app.task.TaskHeaderViewHolder;
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;

/**
 * The main screen behind the signing check: the gate passes with the stand-in base app, the
 * configuration comes from the stand-in server through cache validation, the drawer switches
 * the shown list and marks a newer version, and the task list follows the calendar setting.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // The server must be running before noteLogin, and before any activity asks it for the
        // configuration.
        server = StandInApp.start();
        StandInApp.noteLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The configuration is loaded asynchronously after the gate passes, so every test waits for it
     * before reading staffs or the menu.
     */
    private MainActivity behindSigningCheck(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity activity = StandInApp.behindSigningCheck(controller);
        waitFor(() -> activity.configuration != null);
        return activity;
    }

    @Test
    public void startShowsWhatIsNewOnceThenTheMainScreen() throws InterruptedException {
        // Last seen at version 26: four items of the asset are newer, the three of highest priority are shown.
        SharedPreferences persist = RuntimeEnvironment.getApplication().getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the splash screen reads version 26 when it is created.
        persist.edit().putString("key_last_on_boarding_version", "26").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent onBoarding = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), onBoarding.getComponent().getClassName());
        List<Integer> versions = new ArrayList<>();
        // The items travel as a serializable List of OnBoardingItem, and each item's id is its
        // version.
        for (Object item : (List<?>) onBoarding.getSerializableExtra("key_on_boarding_items"))
            versions.add(((OnBoardingItem) item).id);
        assertEquals(List.of(27, 28, 29), versions);
        // The stored version jumps to 30, the newest item, as soon as the splash routes to
        // onboarding, before onboarding is finished. That is why the second start finds nothing
        // new.
        assertEquals("30", persist.getString("key_last_on_boarding_version", null));

        OnBoardingActivity activity = StandInApp.behindSigningCheck(Robolectric.buildActivity(OnBoardingActivity.class, onBoarding));
        RecyclerView list = activity.findViewById(R.id.fragment_on_boarding__items_recycler_view);
        // The list shows exactly the three items passed in the intent.
        assertEquals(3, list.getAdapter().getItemCount());
        activity.findViewById(R.id.fragment_on_boarding__continue_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The next start has nothing new and opens the main screen.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatePassesConfigurationLoadsAndDrawerSwitchesModes() throws InterruptedException {
        MainActivity activity = behindSigningCheck(Robolectric.buildActivity(MainActivity.class));

        // The configuration carries two staffs, and the first one shown is "Accounting expert".
        assertEquals(2, activity.configuration.staffs.size());
        assertEquals("Accounting expert", activity.currentStaff.title);
        Menu menu = activity.navigationView.getMenu();
        assertNotNull(menu.findItem(R.id.menu_navigation_drawer__item_all_tasks));
        assertNotNull(menu.findItem(R.id.menu_navigation_drawer__item_help));

        // The staff switcher lists "all staffs" and the server's staff.
        activity.toggleStaffList();
        // Three entries: "all staffs" at position 0, followed by the configuration's two staffs.
        assertEquals(3, menu.size());
        assertEquals(activity.getString(R.string.staff_item_all_staffs), menu.getItem(0).getTitle().toString());
        assertEquals("Head of IT", menu.getItem(2).getTitle().toString());
        // Toggling again restores the drawer menu. The processes item looked up next exists only
        // in that menu.
        activity.toggleStaffList();

        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_processes));
        // Advancing the clock 700 ms lets the delayed work posted by the selection run. The idle
        // that follows runs whatever that work posts in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.mode);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_processes") instanceof ProcessesFragment);
    }

    @Test
    public void choosingAnotherStaffReloadsItsTasksAndRenamesTheHeader() throws InterruptedException {
        MainActivity activity = behindSigningCheck(Robolectric.buildActivity(MainActivity.class));
        // Waits for the first staff's tasks to load.
        waitFor(() -> taskIds(activity).equals(List.of("T1", "T2")));
        // The header's initials follow the current staff title: "A.e" for "Accounting expert"
        // here, and "H.I" for "Head of IT" after the switch.
        assertEquals("A.e", activity.initialsText.getText().toString());
        assertEquals("Ali Rezaei", activity.userNameText.getText().toString());

        // The staff title opens the switcher; "Head of IT" is its third entry, after "all staffs".
        activity.titleText.performClick();
        activity.navigationView.getMenu().performIdentifierAction(2, 0);
        // Choosing another staff reloads the list from the server with that staff's tasks only.
        waitFor(() -> taskIds(activity).equals(List.of("T4")));
        assertEquals("Head of IT", activity.currentStaff.title);
        assertEquals("Head of IT", activity.titleText.getText().toString());
        assertEquals("H.I", activity.initialsText.getText().toString());
        // After the switch the drawer shows its normal menu again, with the task entries.
        assertNotNull(activity.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_my_tasks));

        // The settings entry opens its screen.
        activity.navigationView.getMenu().performIdentifierAction(R.id.menu_navigation_drawer__item_settings, 0);
        // Opening the settings screen is also posted with a delay, so the clock is advanced before
        // reading the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(BpmsSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void onATabletTheDrawerStaysOpenBesideTheContent() throws InterruptedException {
        // Under the wide landscape qualifiers, the drawer and the toolbar's parent must both have
        // visible width and must not overlap.
        MainActivity activity = behindSigningCheck(Robolectric.buildActivity(MainActivity.class));
        Rect drawer = new Rect();
        Rect content = new Rect();
        activity.navigationView.getGlobalVisibleRect(drawer);
        ((View) activity.findViewById(R.id.toolbar).getParent()).getGlobalVisibleRect(content);
        assertTrue(drawer + " " + content, drawer.width() > 0 && content.width() > 0 && !Rect.intersects(drawer, content));
    }

    /**
     * Keeps only Task items, so other list items such as day headers are skipped. It returns an
     * empty list while the fragment or its items are not ready, so it can be polled safely.
     */
    private static List<String> taskIds(MainActivity activity) {
        List<String> ids = new ArrayList<>();
        if (activity.tasksFragment != null && activity.tasksFragment.recyclerView.getItems() != null)
            for (ListItem item : activity.tasksFragment.recyclerView.getItems())
                if (item instanceof Task)
                    ids.add(((Task) item).id);
        return ids;
    }

    @Test
    public void drawerMarksChangesHistoryWhenTheServerOffersANewerVersion() throws InterruptedException {
        // Checked today already: the drawer is built with no newer version known.
        SharedPreferences clientConfig = RuntimeEnvironment.getApplication().getSharedPreferences("client_config", Context.MODE_PRIVATE);
        // A check time of now counts as checked today, so this start sends no update request and
        // the drawer knows no newer version.
        clientConfig.edit().putLong("last_check_update", System.currentTimeMillis()).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = behindSigningCheck(controller);
        MenuItem changesHistory = activity.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_changes_history);
        // An INVISIBLE action view means no mark on the changes-history entry.
        assertEquals(View.INVISIBLE, changesHistory.getActionView().getVisibility());

        // A day later the screen comes back and the check finds the server's newer version.
        clientConfig.edit().putLong("last_check_update", 0).commit();
        // Resetting the check time to 0 makes the restart send a check.
        controller.pause().stop().start().resume();
        // Waits until the check has stored version 31. The idle then runs the posted drawer update
        // before the mark is read.
        waitFor(() -> clientConfig.getInt("key_latest_version", 0) == 31);
        shadowOf(Looper.getMainLooper()).idle();

        // The item is looked up again because the menu may have been rebuilt after the check.
        changesHistory = activity.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_changes_history);
        assertEquals(View.VISIBLE, changesHistory.getActionView().getVisibility());
    }

    @Test
    public void calendarChosenInTheSettingsChangesTheTaskListDates() throws InterruptedException {
        // Older than yesterday, so its day header shows the date.
        server.store().task("T2").TaskCreatedOn = "2026-01-05T10:00:00";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = behindSigningCheck(controller);
        // The list must hold all four items, so that position 2, read below as a day header,
        // exists.
        waitFor(() -> activity.tasksFragment != null && activity.tasksFragment.recyclerView.getItems() != null
                && activity.tasksFragment.recyclerView.getItems().size() == 4);
        String jalali = dayHeaderText(activity, 2);

        // The setting is written synchronously, just as the settings screen would leave it, before
        // the screen resumes.
        activity.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("key_calendar_type", "GREGORIAN").commit();
        // Back from the settings screen.
        controller.pause().stop().start().resume();
        // Runs the reload posted on resume, so the header is rebound with the Gregorian calendar.
        shadowOf(Looper.getMainLooper()).idle();

        String gregorian = dayHeaderText(activity, 2);
        // In the app's Persian locale: Dey 1404, then January 2026.
        assertTrue(jalali, jalali.endsWith("دی ۱۴۰۴"));
        assertTrue(gregorian, gregorian.endsWith("ژانویهٔ ۲۰۲۶"));
    }

    private static String dayHeaderText(MainActivity activity, int position) {
        RecyclerView list = activity.tasksFragment.recyclerView.getRecyclerView();
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null. The 1080x4000 size is large enough
        // to lay out all four items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The cast holds only because position 2 is a day header.
        return ((TaskHeaderViewHolder) list.findViewHolderForAdapterPosition(position)).titleView.getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", MainLooper.await(condition));
    }
}
