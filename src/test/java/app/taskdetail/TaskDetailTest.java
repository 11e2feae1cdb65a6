/*
 * Opens TaskDetailActivity with a TaskDetailRequest for a task id and checks three things: what
 * the screen shows, that it restores from saved state, and that a star toggled on it comes back in
 * the activity result. open(taskId, savedState) builds the intent, drives the lifecycle and waits
 * until the fragment holds its taskDetail, so every test starts with the detail loaded. setUp and
 * tearDown start and stop the server, record a login, and set and restore the default locale.
 */
package app.taskdetail;

import static testing.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.task.Task;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.bpms.task.detail.TaskDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Locale;

import standin.StandInServer;
import standin.StandInStore;
import testing.StandInApp;

/**
 * The task detail screen behind the signing check: its lifecycle goes on after onCreate, the gate
 * passes with the base-app stand-in, and the detail comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    StandInServer server;
    Locale locale;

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


    TaskDetailActivity open(String taskId) throws InterruptedException {
        // Form without saved state; it returns the activity itself and drops the controller.
        return open(taskId, null).get();
    }

    /**
     * Shows the task's detail, or, with a state saved earlier, restores the screen from it.
     */
    ActivityController<TaskDetailActivity> open(String taskId, Bundle savedState) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        TaskDetailRequest request = new TaskDetailRequest();
        request.taskId = taskId;
        request.encId = "st-101";
        Intent intent = new Intent(application, TaskDetailActivity.class)
                .putExtra("key_task_detail_request", request)
                .putExtra("key_mode", 0);
        // create(null) is a first launch. A bundle saved earlier makes the activity and its
        // fragments restore from it instead.
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).create(savedState).start().resume().visible();
        TaskDetailActivity activity = controller.get();
        // taskDetail is filled once the server answers. Waiting here lets callers read the views
        // straight away.
        await(() -> activity.taskDetailFragment.taskDetail != null);
        return controller;
    }

    @Test
    public void showsTheTaskOfTheServer() throws InterruptedException {
        StandInStore.Tag audit = new StandInStore.Tag();
        audit.Title = "Audit";
        // The extra tag is added to T1 in the store before the screen opens, so the labels line
        // joins both tags.
        server.store().task("T1").tags.add(audit);
        TaskDetailActivity activity = open("T1");
        View root = activity.taskDetailFragment.rootView;

        assertEquals("Complete the leave request", ((TextView) root.findViewById(R.id.fragment_task_detail__text_view_title)).getText().toString());
        assertEquals("Leave request", ((TextView) root.findViewById(R.id.fragment_task_detail__text_view_process_name)).getText().toString());
        assertEquals("Accounting expert", ((TextView) root.findViewById(R.id.fragment_task_detail__text_view_starter_staff)).getText().toString());
        // Joined with the separator and its space.
        assertEquals("HR، Audit", ((TextView) root.findViewById(R.id.fragment_task_detail__text_view_labels)).getText().toString());
        // The deadline, 2026-12-18, in the user's calendar (Jalali unless Gregorian was chosen).
        assertTrue(((TextView) root.findViewById(R.id.fragment_task_detail__text_view_deadline_date)).getText().toString().startsWith("۱۴۰۵/۰۹/۲۷ "));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_task_detail__scroll_view_content_view).getVisibility());

        ExpandableTextView description = root.findViewById(R.id.fragment_task_detail__text_view_description);
        assertEquals("Ask for days off; your manager decides.", description.getText().toString());
        // The description starts limited to COLLAPSED_LINES; a click on toggleView lifts the limit
        // to Integer.MAX_VALUE.
        assertEquals(ExpandableTextView.COLLAPSED_LINES, description.contentView.getMaxLines());
        description.toggleView.performClick();
        assertEquals(Integer.MAX_VALUE, description.contentView.getMaxLines());
    }

    @Test
    public void restoredAfterItsProcessWasKilledItShowsTheTaskAgain() throws InterruptedException {
        Bundle saved = new Bundle();
        // Only the bundle is kept from this first activity; the restore below builds a separate
        // activity and fragment from it.
        open("T1", null).saveInstanceState(saved);
        // A new activity and fragment from the saved state alone, as after the system killed the app.
        TaskDetailActivity restored = open("T1", saved).get();
        assertEquals("Complete the leave request", ((TextView) restored.taskDetailFragment.rootView.findViewById(R.id.fragment_task_detail__text_view_title)).getText().toString());
    }

    @Test
    public void starToggledHereGoesBackToTheList() throws InterruptedException {
        TaskDetailActivity activity = open("T1");
        // T1 starts starred in the store, so the menu item offers removal.
        assertTrue(activity.taskDetailFragment.taskDetail.starred);
        assertEquals("Remove from favourites", starTitle(activity));

        // Calls the fragment directly with a RoboMenuItem carrying the star item's id, instead of
        // clicking through the menu.
        activity.taskDetailFragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_task_detail__item_set_star));
        // Two waits: first the store flips, then the fragment's own copy. The menu title follows
        // the fragment's copy.
        await(() -> !server.store().task("T1").Star);
        await(() -> !activity.taskDetailFragment.taskDetail.starred);
        assertEquals("Add to favourites", starTitle(activity));

        // Back press sets the result carrying the updated task. The code stays RESULT_CANCELED, so
        // the list must read the extra whatever the code.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Task task = (Task) result.getSerializableExtra("key_updated_task");
        assertEquals("T1", task.id);
        assertFalse(task.starred);
    }

    static String starTitle(Activity activity) {
        // Idling lets the invalidated options menu be rebuilt, so the title reflects the latest
        // star state.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_fragment_task_detail__item_set_star).getTitle().toString();
    }
}
