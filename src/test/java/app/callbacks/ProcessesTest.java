/*
 * Drives the main activity's process list under Robolectric against a local test server, checking
 * the list, the search and each way a process starts. Setup logs in, waits for the configuration,
 * opens the process list and waits for rows. Each test then reads row keys through processes() and
 * taps rows through start(). It checks the server's task store, the dialog fragments found by tag,
 * and the toasts or started activities. tearDown stops the server and sets the saved locale as the
 * default again.
 */
package app.callbacks;

import static testing.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ListItem;
import app.ui.component.AlertDialogFragment;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.process.form.ProcessFormActivity;
import com.jaltetec.didgah.bpms.process.form.ProcessFormFragment;
import com.jaltetec.didgah.ddm.refactore.view.TextLayoutItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;
import standin.StandInStore;
import testing.StandInApp;

/**
 * The process list of the main screen behind the signing check, against the stand-in server:
 * list and search, and starting a process (at once, refused, or through its start form).
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessesTest {

    StandInServer server;
    Locale locale;
    MainActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        // The locale is kept so that tearDown can set it as the default once the test ends.
        locale = StandInApp.persianLocale();
        server = StandInApp.start();
        StandInApp.noteLogin();
        // The activity is taken through its whole start-up to visible, so its fragments, menus and
        // search view exist before the waits below.
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        // The process list is opened only after the activity's configuration has been set.
        await(() -> activity.configuration != null);
        activity.showProcessesFragment(3, false);
        // Setup ends only once at least one process row is shown, so every test starts from a
        // loaded list.
        await(() -> !processes().isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }


    /**
     * Returns the keys of the process rows now in the fragment's list, in display order, and skips
     * other list items. It returns an empty list while the fragment, its list or its items do not
     * exist yet, so it can be polled safely inside await.
     */
    List<String> processes() {
        List<String> keys = new ArrayList<>();
        ProcessesFragment fragment = activity.processesFragment;
        if (fragment == null || fragment.recyclerView == null || fragment.recyclerView.getItems() == null)
            return keys;
        for (ListItem item : fragment.recyclerView.getItems())
            if (item instanceof ProcessItem)
                keys.add(((ProcessItem) item).processKey);
        return keys;
    }

    /**
     * Taps the start button of a process row and says yes to the confirmation.
     */
    void start(String processKey) {
        // The list is measured and laid out at a fixed 1080 by 4000 pixels so that its rows get
        // bound view holders. Without a layout pass, findViewHolderForAdapterPosition finds no
        // holder to click.
        RecyclerView list = activity.processesFragment.recyclerView.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The key's index among the process rows is used as the adapter position of its row.
        int position = processes().indexOf(processKey);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_process__image_button_start_process).performClick();
        // Runs the work posted by the click, so the confirmation dialog fragment has been added
        // before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        AlertDialogFragment confirm = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_start_process_confirm");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTheReleasedProcessesAndSearchesThem() throws InterruptedException {
        // The list holds five processes in this order.
        assertEquals(List.of("LeaveRequest", "ExpenseClaim", "EquipmentRequest", "ParkingPermit", "OldTravelRequest"), processes());

        // Typing in the toolbar's search reloads the list once the typing pauses.
        activity.searchView.setQuery("parking", false);
        // The filtered list arrives later, so the test waits until it shrinks to the single match.
        // The lowercase query still finds ParkingPermit.
        await(() -> processes().equals(List.of("ParkingPermit")));
        assertEquals(List.of("ParkingPermit"), processes());
    }

    @Test
    public void aProcessWithoutFormStartsAtOnce() throws InterruptedException {
        // The task count is taken before the tap, so the wait below can see the one task that the
        // start adds.
        int tasksBefore = server.store().tasks.size();
        start("EquipmentRequest");
        await(() -> server.store().tasks.size() > tasksBefore);

        // The newest task is the last one in the store. It carries the process's display title and
        // the id of the current staff.
        StandInStore.Task first = server.store().tasks.get(server.store().tasks.size() - 1);
        assertEquals("Equipment request", first.Process);
        assertEquals("st-101", first.StaffID);
        // The success toast can come after the task is stored, so the test waits for its text
        // before asserting it.
        await(() -> activity.getString(R.string.process_execution_response__execution_successful, "Equipment request").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.process_execution_response__execution_successful, "Equipment request"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValidationThatReturnsAfterTheSelectionWasClearedStartsNothing() {
        int tasksBefore = server.store().tasks.size();
        // A successful validation is handed straight to the callback, without any request to the
        // server.
        ProcessValidateResult valid = new ProcessValidateResult();
        valid.validationStatus = ValidationStatus.SUCCESS;
        // The list was refreshed while the validation ran, which cleared the selection.
        activity.processesFragment.selectedPosition = -1;
        activity.processesFragment.processCallback.onValidateResponse(valid);
        ShadowLooper.idleMainLooper();

        // The selection stays cleared and no task is added, so a successful validation with no
        // selected row starts nothing.
        assertEquals(-1, activity.processesFragment.selectedPosition);
        assertEquals(tasksBefore, server.store().tasks.size());
    }

    @Test
    public void anOutOfDateProcessIsRefusedWithItsDialog() throws InterruptedException {
        int tasksBefore = server.store().tasks.size();
        start("OldTravelRequest");
        // The refusal comes back as a dialog fragment under this tag, and its message resource
        // tells which refusal it is.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_process_validation_response") != null);

        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_process_validation_response");
        assertNotNull(dialog);
        assertEquals(R.string.process_validation_response__validation_error_out_of_date, dialog.messageResId);
        assertEquals(tasksBefore, server.store().tasks.size());
    }

    @Test
    public void aProcessWithAStartFormStartsFromIt() throws InterruptedException {
        start("LeaveRequest");
        // A process with a start form opens the form screen instead of executing at once. The
        // started intent carries the process item and the validation result.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessFormActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("LeaveRequest", ((ProcessItem) intent.getSerializableExtra("key_process_item")).processKey);
        ProcessValidateResult result = (ProcessValidateResult) intent.getSerializableExtra("key_process_validate_response");
        assertTrue(result.startByForm);
        assertEquals("6F1C2A10-0000-4000-8000-000000000011", result.startForm.initializer);

        // Done on the start form executes the process with the form's values.
        ProcessFormActivity form = Robolectric.buildActivity(ProcessFormActivity.class, intent).create().start().resume().visible().get();
        // The form fragment is found under its root tag.
        ProcessFormFragment fragment = (ProcessFormFragment) form.getSupportFragmentManager().findFragmentByTag("tag_root");
        // The fields exist only after the form's layout has loaded, so the test waits for it
        // before filling a field.
        await(() -> fragment.formView.getLordaRio() != null);
        // Finds the text field with this guid among the included layout items and types the reason
        // into it.
        for (Object item : fragment.formView.includedLayoutItems)
            if (((ddm.field.FormFieldBase) item).fieldModel.guid.equals("6F1C2A10-0000-4000-8000-000000000310"))
                ((TextLayoutItemView) item).editText.setText("Leave for a wedding");
        // The count is taken after the form has loaded, so only the task that Done adds is
        // measured.
        int tasksBefore = server.store().tasks.size();
        assertTrue(shadowOf(form).getOptionsMenu().findItem(R.id.menu_fragment_ddm_item_done).isVisible());
        shadowOf(form).clickMenuItem(R.id.menu_fragment_ddm_item_done);
        // The test waits until the form activity is finishing before it checks the server.
        await(form::isFinishing);

        assertEquals(tasksBefore + 1, server.store().tasks.size());
        // The stored row, looked up by this id and by the start form's cached value, must hold the
        // typed text. This shows that the form's values reached the server.
        assertTrue(server.store().row("6F1C2A10-0000-4000-8000-000000000001", (String) result.startForm.cachedValue).toString().contains("Leave for a wedding"));
    }

    @Test
    public void forAllStaffsTheStartingStaffIsChosen() throws InterruptedException {
        // Opening the staff list and choosing menu item 0 switches to all staffs, which shows as a
        // current staff with no encId. The list again holds all five processes.
        activity.toggleStaffList();
        activity.navigationView.getMenu().performIdentifierAction(0, 0);
        await(() -> activity.currentStaff.encId == null && processes().size() == 5);

        // Both staffs may start it: the user chooses.
        int tasksBefore = server.store().tasks.size();
        start("EquipmentRequest");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_choose_staff") != null);
        AlertDialogFragment chooser = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_choose_staff");
        // The chooser lists both staffs in this order.
        assertEquals(List.of("Accounting expert", "Head of IT"), List.of(chooser.items[0].toString(), chooser.items[1].toString()));
        // Tapping row 1 picks the second staff.
        shadowOf(((AlertDialog) chooser.getDialog()).getListView()).performItemClick(1);
        await(() -> activity.getString(R.string.process_execution_response__execution_successful, "Equipment request").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tasksBefore + 1, server.store().tasks.size());
        // The new task belongs to the second staff, st-102.
        assertEquals("st-102", server.store().tasks.get(server.store().tasks.size() - 1).StaffID);

        // Only one staff may start it: it starts for that staff without asking.
        start("ExpenseClaim");
        // The start form opens with the one allowed staff's id, and no staff chooser was added.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("st-101", ((ProcessValidateResult) intent.getSerializableExtra("key_process_validate_response")).staffId);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_dialog_choose_staff"));
    }
}
