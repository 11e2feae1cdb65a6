/*
 * Exercises the picker fields of the leave request form hosted by LordaRioFragmentTest.show():
 * token fields searched by a typed keyword, the multi-select token activity, the signature list
 * dialog, and the trips grid with its row form dialog. Fields are found by their field guid.
 * saved() presses the done menu item and reads the host's value under a separate column key,
 * mostly a list of RowModel whose State tells what was added, dropped or modified. Grid tests
 * measure and lay out the RecyclerView so its row views exist before they are clicked.
 */
package ddm.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.chipsview.SelectTokenActivity;

import com.jaltetec.didgah.chipsview.Token;
import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;
import com.jaltetec.didgah.ddm.refactore.view.GridLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.RelationTokenView;
import com.jaltetec.didgah.ddm.refactore.view.SignatureLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.TextLayoutItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import row.RowItem;
import standin.StandInServer;
import testing.MainLooper;
import testing.StandInApp;

/**
 * The fields of the seed's leave request form that pick things: a related city by keyword,
 * visited cities through the token picker, a staff member, a signature, and the rows of the trips
 * grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormPickerFieldsTest {

    /**
     * The same layout and stored row strings that LordaRioFragmentTest.FormFragment loads.
     */
    static final String LAYOUT = "6F1C2A10-0000-4000-8000-000000000011";
    static final String ROW = "B0000000-0000-4000-8000-000000000001";
    static final String SIGNATURE = "6F1C2A10-0000-4000-8000-000000000322";
    static final String SUBSTITUTE = "6F1C2A10-0000-4000-8000-000000000323";
    /**
     * Field guids matched against fieldModel.guid by field(). The keys read back through saved()
     * are different column guids.
     */
    static final String CITY = "6F1C2A10-0000-4000-8000-000000000324";
    static final String TRIPS = "6F1C2A10-0000-4000-8000-000000000325";
    static final String VISITED = "6F1C2A10-0000-4000-8000-000000000326";

    /**
     * Started before each test together with the hosted form, and stopped after it.
     */
    StandInServer server;
    LordaRioFragmentTest.FormFragment fragment;

    @Before
    public void setUp() throws InterruptedException {
        server = StandInApp.start();
        fragment = LordaRioFragmentTest.show();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws AssertionError when no included field has the guid.
     */
    FormFieldBase field(String guid) {
        return LordaRioFragmentTest.field(fragment, guid);
    }

    /**
     * Types into a token field as the user does and returns the server's suggestions.
     */
    List<Token> type(String guid, String keyword) throws InterruptedException {
        RelationTokenView view = (RelationTokenView) field(guid);
        // Focus is given first, as a user's tap would, before the keyword is appended to the token
        // view.
        view.tokenView.requestFocus();
        view.tokenView.append(keyword);
        // Suggestions are answered on the server's threads and reach the adapter through the main
        // looper. The await result is ignored, so a timeout leaves an empty list for the caller's
        // asserts to catch.
        MainLooper.await(() -> view.itemsAdapter.getCount() > 0);
        List<Token> found = new java.util.ArrayList<>();
        for (int i = 0; i < view.itemsAdapter.getCount(); i++)
            found.add(view.itemsAdapter.getItem(i));
        return found;
    }

    /**
     * Erases the field's chosen token, as the delete key does over its chip.
     */
    void erase(String guid) {
        ((RelationTokenView) field(guid)).tokenView.getText().clear();
    }

    /**
     * A separator typed after the text picks the first suggestion.
     */
    List<Token> pickFirst(String guid) {
        RelationTokenView view = (RelationTokenView) field(guid);
        // The comma goes after the typed keyword. The method returns the tokens the view holds
        // afterwards, e.g. the one suggestion for "Shi" becomes the single token.
        view.tokenView.append(",");
        return view.tokenView.getTokens();
    }

    Object saved(String key) {
        // FormFragment.saveValue records the handed-over model only when every validation rule
        // passes, so a null here means some field failed.
        fragment.onOptionsItemSelected(new RoboMenuItem(ddm.R.id.menu_fragment_ddm_item_done));
        SaveValueModel saved = fragment.saved;
        assertNotNull(saved);
        // Only the first row is searched; returns null when no key matches.
        for (KeyValueModel keyValue : saved.Rows.get(0).KeyValues)
            if (key.equals(keyValue.Key))
                return keyValue.Value;
        return null;
    }

    @Test
    public void relationFieldFindsTheServerRowsAndSavesTheChosenOne() throws InterruptedException {
        // The stored row already has a city, so it is erased first. Saving then reports that city
        // as physically deleted and the new pick as added.
        erase(CITY);
        List<Token> found = type(CITY, "Shi");
        assertEquals(1, found.size());
        assertEquals("Shiraz - 071", found.get(0).getText());
        assertEquals(found, pickFirst(CITY));

        // A relation column saves a list of RowModel, kept and dropped rows alike, told apart by
        // PrimaryKey.
        List rows = (List) saved("6F1C2A10-0000-4000-8000-000000000203");
        RowModel chosen = null, dropped = null;
        for (Object row : rows)
            if ("city-3".equals(((RowModel) row).PrimaryKey)) chosen = (RowModel) row;
            else if ("city-2".equals(((RowModel) row).PrimaryKey)) dropped = (RowModel) row;
        assertEquals(RowModel.ROW_STATE_ADDED, chosen.State);
        assertEquals(RowModel.ROW_STATE_PHYSICAL_DELETED, dropped.State);
    }

    @Test
    public void pickerSearchesTheFoundRowsAndReturnsTwoChosenToTheField() throws InterruptedException {
        // Tehran, Shiraz and Tabriz have an r.
        assertEquals(3, type(VISITED, "r").size());
        RelationTokenView visited = (RelationTokenView) field(VISITED);
        // Clicking the label starts the token picker for a result. Robolectric records the intent
        // instead of launching it, so the test builds the picker activity from that recorded
        // intent.
        visited.labelView.performClick();

        ShadowActivity host = shadowOf(fragment.requireActivity());
        Intent request = host.getNextStartedActivityForResult().intent;
        SelectTokenActivity picker = StandInApp.themed(Robolectric.buildActivity(SelectTokenActivity.class, request));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(com.jaltetec.didgah.bpms.R.id.fragment_select_token__list);
        ((SearchView) picker.findViewById(com.jaltetec.didgah.bpms.R.id.fragment_select_token_container__search_view)).setQuery("z", false);
        // Filtering by "z" leaves two of the three found rows, Shiraz and Tabriz; the filtered
        // answer is awaited on the main looper.
        MainLooper.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out at 480 by 800 before children 0 and 1 are clicked to select both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        shadowOf(picker).clickMenuItem(com.jaltetec.didgah.bpms.R.id.menu_fragment_multi_select_token__item_done);
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and intent back to the host as the system would on
        // return, which fills the field's tokens.
        host.receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        List<String> texts = new java.util.ArrayList<>();
        for (Token token : visited.tokenView.getTokens())
            texts.add(token.getText());
        assertEquals(List.of("Shiraz - 071", "Tabriz - 041"), texts);
        // Both picked cities are saved; only the second row's added state is checked.
        List rows = (List) saved("6F1C2A10-0000-4000-8000-000000000206");
        assertEquals(2, rows.size());
        assertEquals(RowModel.ROW_STATE_ADDED, ((RowModel) rows.get(1)).State);
    }

    @Test
    public void staffFieldFindsStaffByNameAndSavesTheChosenOne() throws InterruptedException {
        // Erased first so that the staff member picked here is the one saved as added.
        erase(SUBSTITUTE);
        List<Token> found = type(SUBSTITUTE, "Head");
        assertTrue(found.get(0).getText().contains("Head of IT"));
        pickFirst(SUBSTITUTE);

        RowModel chosen = null;
        for (Object row : (List) saved("6F1C2A10-0000-4000-8000-000000000202"))
            if ("st-102".equals(((RowModel) row).PrimaryKey)) chosen = (RowModel) row;
        assertEquals(RowModel.ROW_STATE_ADDED, chosen.State);
    }

    @Test
    public void signatureIsChosenFromTheUsersSignatures() throws InterruptedException {
        SignatureLayoutItemView signature = (SignatureLayoutItemView) field(SIGNATURE);
        // The user's signatures arrive asynchronously, so items stays null until they are drawn.
        MainLooper.await(() -> signature.items != null);
        assertEquals(2, signature.items.size());

        // The button opens a list dialog; idling shows it so getLatestDialog returns it.
        signature.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 is the "unsigned" entry.
        shadowOf(dialog.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ali Rezaei", signature.button.getText().toString());

        // The chosen signature is saved as a single added row.
        List rows = (List) saved("6F1C2A10-0000-4000-8000-000000000201");
        assertEquals(1, rows.size());
        assertEquals(RowModel.ROW_STATE_ADDED, ((RowModel) rows.get(0)).State);
    }

    /**
     * The destination of a trip's row form, a field of the row layout that the trips grid defines.
     */
    static EditText destination(com.jaltetec.didgah.ddm.refactore.view.LordaRioView rowForm) {
        // Searches the row form's own included items, not the main form's. The cast assumes the
        // destination is a text field.
        for (Object item : rowForm.includedLayoutItems)
            if (((FormFieldBase) item).fieldModel.guid.equals("6F1C2A10-0000-4000-8000-000000000333"))
                return ((TextLayoutItemView) item).editText;
        throw new AssertionError("no destination in the trip's row layout");
    }

    /**
     * Depth-first search that returns the first LordaRioView in the tree, the view itself
     * included, or null when there is none. It reaches the row form drawn inside the grid's
     * dialog.
     */
    static com.jaltetec.didgah.ddm.refactore.view.LordaRioView findForm(android.view.View view) {
        if (view instanceof com.jaltetec.didgah.ddm.refactore.view.LordaRioView)
            return (com.jaltetec.didgah.ddm.refactore.view.LordaRioView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.jaltetec.didgah.ddm.refactore.view.LordaRioView found = findForm(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void gridRowIsAddedShownAndRemoved() {
        GridLayoutItemView trips = (GridLayoutItemView) field(TRIPS);
        // The stored trip starts as the only visible row.
        assertEquals(1, trips.visibleRows.size());

        trips.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        com.jaltetec.didgah.ddm.refactore.view.LordaRioView rowForm = findForm(dialog.getWindow().getDecorView());
        // Idled again after the row form is found, so work it posted runs before its fields are
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        // The destination is required: the row stays open until it is given.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm with no destination leaves the count at 1, because the dialog rejected the
        // row.
        assertEquals(1, trips.visibleRows.size());
        destination(rowForm).setText("Shiraz");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, trips.visibleRows.size());
        // The new row sits after the stored one, at index 1, and is marked added.
        assertEquals(RowModel.ROW_STATE_ADDED, ((RowItem) trips.visibleRows.get(1)).model.State);

        // measure(0, 0) is an UNSPECIFIED spec. The 2000 by 1000 layout creates view holders, so
        // findViewHolderForAdapterPosition(0) is not null.
        trips.recyclerView.measure(0, 0);
        trips.recyclerView.layout(0, 0, 2000, 1000);
        trips.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.jaltetec.didgah.bpms.R.id.list_item_grid__button_remove).performClick();
        // The removed stored row leaves visibleRows but stays in rows marked deleted, so saving
        // can still report it.
        assertEquals(1, trips.visibleRows.size());
        assertEquals(RowModel.ROW_STATE_DELETED, ((RowItem) trips.rows.get(0)).model.State);
    }

    @Test
    public void storedGridRowOpensInItsRowLayoutAndIsSaved() {
        GridLayoutItemView trips = (GridLayoutItemView) field(TRIPS);
        trips.recyclerView.measure(0, 0);
        trips.recyclerView.layout(0, 0, 2000, 1000);
        // Clicking a row's item view opens that row in the grid's row layout dialog.
        trips.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        destination(findForm(dialog.getWindow().getDecorView())).setText("Yazd");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The first saved trip row is the stored one that was just edited.
        RowModel trip = (RowModel) ((List) saved("6F1C2A10-0000-4000-8000-000000000204")).get(0);
        assertEquals(RowModel.ROW_STATE_MODIFIED, trip.State);
        // Gson serializes the whole RowModel, so the new destination is found wherever the row
        // keeps its values.
        assertTrue(new com.google.gson.Gson().toJson(trip).contains("Yazd"));
    }
}
