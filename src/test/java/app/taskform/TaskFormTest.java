/*
 * Drives TaskFormActivity against the StandInServer store through open, save, complete, assign and
 * unassign. open() turns a store task into the app's Task through a JSON round trip and launches
 * the form with the task, a staff id and a mode; it returns the fragment tagged tag_root. Most
 * tests then wait until formView has loaded its row. complete() and choose() script the confirm
 * and staff-chooser dialogs, start() begins a process through the server's HTTP Execute call, and
 * result() reads the Task the form returns with RESULT_OK. Each test then checks the store for
 * what the server recorded.
 */
package app.taskform;

import static testing.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.task.Task;
import app.ui.component.AlertDialogFragment;
import app.ui.component.FormFieldViewHolder;

import com.google.gson.Gson;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.task.form.TaskFormActivity;
import com.jaltetec.didgah.bpms.task.model.TaskModel;
import com.jaltetec.didgah.ddm.refactore.view.RelationTokenView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;
import standin.StandInStore;
import testing.StandInApp;

/**
 * The task form behind the signing check, against the stand-in server: open, save, complete,
 * assign and unassign.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFormTest {

    /**
     * The data-model key passed to store().row to read the saved leave request row.
     */
    static final String LEAVE_DATA_MODEL = "6F1C2A10-0000-4000-8000-000000000001";

    StandInServer server;
    Locale locale;
    /**
     * Kept so that recreatedFormShowsItsValuesAgain can recreate the same activity.
     */
    ActivityController<TaskFormActivity> controller;
    /**
     * Replaced by each open() and by recreate; the helpers act on whichever form was opened last.
     */
    TaskFormActivity activity;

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


    /**
     * The tests pass mode 0 for a task a staff holds and 1 for a pool task. A null staffId means
     * no staff is known, and the form must work out or ask for one.
     */
    TaskFormFragment open(String taskId, int mode, String staffId) {
        Task task = new Gson().fromJson(new Gson().toJson(server.store().task(taskId)), TaskModel.class).exchange();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFormActivity.class)
                .putExtra("key_task_item", task)
                .putExtra("key_staff_id", staffId)
                .putExtra("key_mode", mode);
        controller = Robolectric.buildActivity(TaskFormActivity.class, intent);
        activity = controller.create().start().resume().visible().get();
        // Unlike the detail test's open, there is no wait here; callers wait on getLordaRio()
        // where they need the loaded row.
        return (TaskFormFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_root");
    }

    Task result() {
        // Asserts RESULT_OK first, so a call before the form finished fails on the code rather
        // than on a null extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Task) shadowOf(activity).getResultIntent().getSerializableExtra("key_task_item");
    }

    @Test
    public void opensTheFormWithItsSavedValues() throws InterruptedException {
        TaskFormFragment fragment = open("T1", 0, "st-101");
        // getLordaRio() turns non-null once the form's row has been loaded from the server.
        await(() -> fragment.formView.getLordaRio() != null);

        assertEquals("B0000000-0000-4000-8000-000000000001", fragment.formView.getLordaRio().row.PrimaryKey);
        // Serialising the whole row and searching its text avoids depending on which column holds
        // the title.
        assertTrue(new Gson().toJson(fragment.formView.getLordaRio().row).contains("Leave for a family visit"));
    }

    @Test
    public void recreatedFormShowsItsValuesAgain() throws InterruptedException {
        TaskFormFragment first = open("T1", 0, "st-101");
        await(() -> first.formView.getLordaRio() != null);
        // A token taken out before the re-creation stays out.
        city(first).tokenView.setTokens(null);
        // recreate() tears the activity down and rebuilds it from saved state, so the fragment
        // looked up next is a new instance.
        activity = controller.recreate().get();
        TaskFormFragment fragment = (TaskFormFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_root");
        await(() -> fragment.formView != null && fragment.formView.getLordaRio() != null);

        assertEquals("T1", fragment.taskItem.id);
        assertEquals("Leave for a family visit", title(fragment).getText().toString());
        // The loaded row still has its city; the field keeps the edit.
        assertEquals(1, city(fragment).activeRows.size());
        assertTrue(city(fragment).tokenView.getTokens().isEmpty());
    }

    static RelationTokenView city(TaskFormFragment fragment) {
        // Scans includedLayoutItems in order, casting each item to FormFieldBase to compare its
        // guid with the city field's.
        for (Object item : fragment.formView.includedLayoutItems)
            if (((ddm.field.FormFieldBase) item).fieldModel.guid.equals("6F1C2A10-0000-4000-8000-000000000324"))
                return (RelationTokenView) item;
        throw new AssertionError("no city field");
    }

    @Test
    public void saveStoresTheChangedValue() throws InterruptedException {
        TaskFormFragment fragment = open("T1", 0, "st-101");
        await(() -> fragment.formView.getLordaRio() != null);
        title(fragment).setText("Leave for a wedding");
        // clickMenuItem goes through the activity's options menu, so the save item must be in the
        // form's menu.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_task_form__item_save);
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        assertTrue(server.store().row(LEAVE_DATA_MODEL, "B0000000-0000-4000-8000-000000000001").toString().contains("Leave for a wedding"));
        // Saving alone neither marks the returned task completed nor completes it on the server.
        assertFalse(result().completed);
        assertFalse(server.store().task("T1").Completed);
    }

    /**
     * The title field of the leave request's form or of the expense claim's.
     */
    static EditText title(TaskFormFragment fragment) {
        for (Object item : fragment.formView.includedLayoutItems)
            if (List.of("6F1C2A10-0000-4000-8000-000000000310", "6F1C2A10-0000-4000-8000-000000000340").contains(((ddm.field.FormFieldBase) item).fieldModel.guid))
                return ((com.jaltetec.didgah.ddm.refactore.view.TextLayoutItemView) item).editText;
        throw new AssertionError("no title field");
    }

    /**
     * Opens the task for the staff (null: all staffs, no staff known), gives it a title and says yes
     * to completing it from the form's done item.
     */
    void complete(String taskId, String staffId) throws InterruptedException {
        TaskFormFragment fragment = open(taskId, 0, staffId);
        await(() -> fragment.formView.getLordaRio() != null);
        title(fragment).setText("Leave for a wedding");
        // Done asks for confirmation first. Idling lets the confirm dialog fragment be added
        // before it is looked up by tag.
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_ddm_item_done);
        ShadowLooper.idleMainLooper();
        AlertDialogFragment confirm = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_confirm_complete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for the staff chooser and picks the staff of the given row.
     */
    void choose(int row) throws InterruptedException {
        // The chooser appears only after asynchronous work, so the test waits until its fragment
        // exists.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_choose_staff") != null);
        AlertDialogFragment chooser = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_choose_staff");
        // The row index is the position in the chooser's list of staffs.
        shadowOf(((AlertDialog) chooser.getDialog()).getListView()).performItemClick(row);
    }

    /**
     * Starts the process for the staff with the Execute call of the processes screen; returns the first step's task.
     */
    StandInStore.Task start(String processKey, String staffId) throws IOException {
        // Talks to the server over HTTP directly, without going through the app's screens.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/didgah/BPMS/BPMS/Process/Process/Execute").openConnection();
        connection.setRequestMethod("POST");
        // store().login returns the value sent as the Cookie header, so the Execute call is made
        // as a logged-in user.
        connection.setRequestProperty("Cookie", server.store().login("ali.rezaei", "1234"));
        connection.setDoOutput(true);
        // The JSON body is built by concatenation; processKey and staffId are written as-is
        // between quotes.
        connection.getOutputStream().write(("{\"ProcessKey\": \"" + processKey + "\", \"StaffID\": \"" + staffId + "\"}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request, and any status but 200 fails before the store is
        // read.
        assertEquals(200, connection.getResponseCode());
        // The process's first-step task is taken to be the one the server appended last to the
        // store.
        return last();
    }

    StandInStore.Task last() {
        // The most recently added task sits at the end of the store's list; an empty list would
        // throw.
        return server.store().tasks.get(server.store().tasks.size() - 1);
    }

    @Test
    public void everySeedTaskOpensOnItsForm() throws InterruptedException {
        // Iterates over a copy, so changes to the store's list during the loop don't alter which
        // tasks are opened.
        for (StandInStore.Task task : new ArrayList<>(server.store().tasks)) {
            // Pool tasks, those without a StaffID, open in mode 1 and held tasks in mode 0, all
            // with no staff known.
            TaskFormFragment fragment = open(task.Id, task.StaffID == null ? 1 : 0, null);
            // The task id is the failure message, naming which seed task did not load its row.
            assertTrue(task.Id, await(() -> fragment.formView.getLordaRio() != null));
        }
    }

    @Test
    public void completeHandsTheNextStepOnAsTheProcessSays() throws IOException, InterruptedException {
        complete("T1", "st-101");
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        assertTrue(server.store().task("T1").Completed);
        assertTrue(server.store().row(LEAVE_DATA_MODEL, "B0000000-0000-4000-8000-000000000001").toString().contains("Leave for a wedding"));
        assertTrue(result().completed);
        // Three may approve the leave request: it waits in their pool.
        assertNull(last().StaffID);
        assertEquals(List.of("st-101", "st-103", "st-105"), last().Candidates);

        // Only the finance manager pays an expense claim: it waits for her.
        String check = start("ExpenseClaim", "st-101").Id;
        complete(check, "st-101");
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertTrue(server.store().task(check).Completed);
        assertEquals("Pay the expense claim", last().Name);
        // This time the next step goes straight to st-103 instead of a pool.
        assertEquals("st-103", last().StaffID);
    }

    @Test
    public void withNoStaffKnownTheHoldingStaffCompletes() throws InterruptedException {
        // With no staff known and T4 held by one of the user's staffs, completion goes through
        // without a chooser.
        complete("T4", null);
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_choose_staff"));
        assertTrue(server.store().task("T4").Completed);

        // The last step of the leave request ends its instance.
        server.store().task("T1").Step = 2;
        complete("T1", null);
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertTrue(server.store().task("T1").Completed);
        assertTrue(server.store().instance("I1").Ended);
    }

    @Test
    public void withNoStaffKnownTheUserChoosesWhoTakesAPoolTask() throws InterruptedException {
        // Both of the user's staffs may take the pool task.
        open("T3", 1, null);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_task_form__item_assign);
        // Row 1 of the chooser is expected to be st-102, the second of the user's two staffs.
        choose(1);
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertEquals("st-102", server.store().task("T3").StaffID);
        assertTrue(result().assigned);
    }

    @Test
    public void withNoStaffKnownNoneIsToldOf() throws InterruptedException {
        // None of the user's staffs holds the task.
        server.store().task("T2").StaffID = "st-104";
        complete("T2", null);
        await(() -> activity.getString(R.string.task_completion_empty_staff_list).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.task_completion_empty_staff_list), ShadowToast.getTextOfLatestToast());
        // The refusal leaves T2 incomplete on the server.
        assertFalse(server.store().task("T2").Completed);

        // None of the user's staffs may take the pool task.
        server.store().task("T3").Candidates = new ArrayList<>(Collections.singletonList("st-103"));
        open("T3", 1, null);
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_task_form__item_assign);
        await(() -> activity.getString(R.string.task_assign_empty_staff_list).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.task_assign_empty_staff_list), ShadowToast.getTextOfLatestToast());
        // No assignment was made: T3 stays in the pool.
        assertNull(server.store().task("T3").StaffID);
    }

    @Test
    public void assignTakesAPoolTask() throws InterruptedException {
        // With st-101 known, assign takes the pool task for that staff without a chooser.
        open("T3", 1, "st-101");
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_task_form__item_assign);
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        assertEquals("st-101", server.store().task("T3").StaffID);
        assertTrue(result().assigned);
    }

    @Test
    public void unassignWantsADescription() throws InterruptedException {
        open("T2", 0, "st-101");
        shadowOf(activity).clickMenuItem(R.id.menu_fragment_task_form__item_unassign);
        ShadowLooper.idleMainLooper();
        // The unassign item opens a description dialog, found by its fragment tag.
        FormFieldViewHolder dialog = (FormFieldViewHolder) activity.getSupportFragmentManager().findFragmentByTag("description_dialog_tag");

        // An empty description is refused and the dialog stays.
        dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The empty description gets an input error, the dialog stays open, and the store still
        // has T2 held by st-101.
        assertNotNull(dialog.inputLayout.getError());
        assertTrue(dialog.dialog.isShowing());
        assertEquals("st-101", server.store().task("T2").StaffID);

        dialog.inputView.setText("On leave next week");
        dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        // With a description given, unassigning clears T2's holder and stores the text on the
        // task.
        assertNull(server.store().task("T2").StaffID);
        assertEquals("On leave next week", server.store().task("T2").UnAssignDescription);
        assertFalse(result().assigned);
    }
}
