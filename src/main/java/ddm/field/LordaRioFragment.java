package ddm.field;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jaltetec.didgah.chipsview.Token;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;
import com.jaltetec.didgah.ddm.refactore.view.DateTimePickerField;
import com.jaltetec.didgah.ddm.refactore.view.GridLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.callbacks.ProcessApiTask;
import app.lordario.DdmLayoutItem;
import app.lordario.FormMode;
import app.lordario.LordaRio;
import app.lordario.WidgetType;
import app.model.SafeLazy;
import app.ui.component.AddFileHelper;
import app.util.AppUtils;
import app.util.DocumentInfo;
import datepicker.DatePickerDialog;
import ddm.R;
import timepicker.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Host screen for one form of the form engine: it loads the layout and row given by formInfo,
 * draws them in a LordaRioView, routes picker and row form results back to the fields, and hands
 * the valid row to {@link #saveValue(SaveValueModel)} on done.
 */
public abstract class LordaRioFragment extends Fragment
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Request code of the token picker, whose result carries selected_tokens and view_id.
     */
    public static final int REQUEST_CODE_SELECT_TOKENS = 1000;

    /**
     * Key of formInfo in the saved state, where a re-created fragment finds it again.
     */
    public static final String KEY_FORM_INFO = "key_form_info";

    /**
     * Layout guid (initializer) and primary key (cachedValue) of the form.
     */
    public SafeLazy formInfo;

    /**
     * One FormState per fragment. It is handed to the load task, to every row dialog and to file
     * attaching, and it holds the pending permission action and the allowed file types.
     */
    public final FormState formConnector = new FormState(this);

    /**
     * Null until onViewCreated. loadForm returns at once while it is null, and findGrid needs it
     * set.
     */
    public LordaRioView formView;
    /**
     * Its visibility doubles as the "load in flight" flag that loadForm checks.
     */
    public CircularProgressIndicator progressBar;

    /**
     * False in view mode: the done action stays hidden.
     */
    public boolean editable;

    /**
     * True once the form is drawn, so its actions may show.
     */
    public boolean actionsVisible;

    /**
     * Guid of the file field that asked for files.
     */
    public String attachmentTarget;

    /**
     * Where the camera writes the photo asked for with request code 500.
     */
    public Uri pendingPhotoUri;

    /**
     * State the fields saved before the fragment was re-created; given back to them once the
     * form is drawn again.
     */
    public Bundle savedFieldState;

    /**
     * formInfo must be set before onCreate. Without a saved state, nothing else sets it.
     */
    public LordaRioFragment(SafeLazy formInfo) {
        this.formInfo = formInfo;
    }

    /**
     * Used by the fragment manager when it re-creates the fragment; formInfo then comes back
     * from the saved state in onCreate.
     */
    public LordaRioFragment() {
    }

    /**
     * Mode the form opens in; EDIT unless a subclass says otherwise.
     */
    public FormMode getMode() {
        return FormMode.EDIT;
    }

    /**
     * Title of the screen, or null to keep the activity's own.
     */
    public String getTitle() {
        return null;
    }

    /**
     * Receives the valid row of the form, wrapped for its layout.
     */
    public abstract void saveValue(SaveValueModel value);

    /**
     * Receives a failure of the form load (code 5) or an error reported by a field.
     */
    public abstract void onItemSelected(int requestCode, AsyncOperationException response);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a saved state that carries the key replaces formInfo, so a first creation keeps the
        // constructor's value.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_FORM_INFO))
            formInfo = (SafeLazy) savedInstanceState.getSerializable(KEY_FORM_INFO);
        if (savedInstanceState != null) {
            // The camera writes its photo here, and its result (500) may reach a re-created
            // fragment. That fragment reads the address from here because the result carries none.
            pendingPhotoUri = savedInstanceState.getParcelable("key_pending_photo_uri");
            attachmentTarget = savedInstanceState.getString("key_attachment_target");
        }
        // The whole bundle is kept, not only the fields' part. It is null on a first creation, so
        // no field is restored then.
        savedFieldState = savedInstanceState;
        // Read once here, so a subclass whose mode depends on its arguments needs them set before
        // the fragment is created.
        editable = getMode() != FormMode.VIEW;
        // Without this, onCreateOptionsMenu is never called and the done action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ddm, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // formInfo goes into the bundle as Serializable, matching the cast in onCreate.
        outState.putSerializable(KEY_FORM_INFO, formInfo);
        outState.putParcelable("key_pending_photo_uri", pendingPhotoUri);
        outState.putString("key_attachment_target", attachmentTarget);
        // Fields save their state only once a form is drawn. Every included item is taken as a
        // FormFieldBase.
        if (formView != null && formView.getLordaRio() != null)
            for (Object item : formView.includedLayoutItems)
                ((FormFieldBase) item).onSaveState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        formView = view.findViewById(R.id.fragment_ddm__ddm_form_view);
        progressBar = view.findViewById(R.id.fragment_ddm__progress_bar);
        // getTitle is called twice, so it must give the same value both times.
        if (getTitle() != null)
            requireActivity().setTitle(getTitle());

        // The form is loaded once per view; the request draws it through formConnector.
        loadForm();
    }

    /**
     * Requests the form unless it is drawn or on its way; the host activity calls it again once
     * its checks pass, which then does nothing.
     */
    public void loadForm() {
        // This is a no-op before the view exists, while a request is running and once a form is
        // drawn, so repeated calls start at most one load per view.
        if (formView == null || progressBar.getVisibility() == View.VISIBLE || formView.getLordaRio() != null)
            return;
        // The progress is shown before the request starts, so a call made meanwhile returns at the
        // check above.
        progressBar.setVisibility(View.VISIBLE);
        new ProcessApiTask(requireActivity(), requireActivity(), formInfo, formConnector, getMode()).updateAccountData();
    }

    /**
     * The load ended: the progress goes, and a drawn form shows its actions.
     */
    public void onFormShown() {
        // It may run after the view is gone, when progressBar can be null.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        // A failed load leaves no LordaRio, so the actions stay hidden and done never sees an
        // undrawn form.
        actionsVisible = formView != null && formView.getLordaRio() != null;
        // Field state is given back once and then dropped, so a later load does not overwrite the
        // user's input with old values.
        if (actionsVisible && savedFieldState != null) {
            for (Object item : formView.includedLayoutItems)
                ((FormFieldBase) item).onRestoreState(savedFieldState);
            savedFieldState = null;
        }
        // The menu is rebuilt so that onCreateOptionsMenu reads the new actionsVisible. This is
        // skipped when detached.
        if (getActivity() != null)
            requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_ddm, menu);
        // Done shows only when a form is drawn and the mode is not VIEW.
        menu.findItem(R.id.menu_fragment_ddm_item_done).setVisible(actionsVisible && editable);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.menu_fragment_ddm_item_done)
            return super.onOptionsItemSelected(item);

        // A detached fragment still consumes the click but does nothing.
        if (getActivity() == null)
            return true;
        // The keyboard is hidden before validation, so that field messages are not covered by it.
        AppUtils.hideKeyboard(getActivity());

        // Null means a field is invalid; each invalid field shows its message.
        RowModel formValues = formView.getFormValues();
        if (formValues == null)
            return true;
        // The root row takes its State from the loaded LordaRio.
        formValues.State = formView.getLordaRio().state;
        ArrayList<RowModel> rows = new ArrayList<>();
        rows.add(formValues);
        // saveValue always gets exactly one row, keyed by the layout guid held in
        // formInfo.initializer.
        saveValue(new SaveValueModel((String) formInfo.initializer, rows));
        return true;
    }

    /**
     * The token picker's result: its tokens go into the token field whose input has view_id; a
     * field limited to one token takes the first in place of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo (500), picked image (501) or file (502) or a recorded voice (503) goes to the
        // file field that asked for it.
        if (requestCode >= 500 && requestCode <= 503 && resultCode == Activity.RESULT_OK && getActivity() != null) {
            // The camera (500) returns no Uri, so the address saved before launch is used. The
            // others take the Uri from the result, and a missing result gives null.
            Uri uri = requestCode == 500 ? pendingPhotoUri : data == null ? null : data.getData();
            // A result without a file attaches nothing.
            if (uri == null)
                return;
            DocumentInfo documentInfo = new DocumentInfo(requireActivity(), uri);
            // A file of a type the server does not allow gets the add-file sheet's dialog instead.
            if (AddFileHelper.validateFileType(requireActivity(), documentInfo.displayName, true, formConnector.getAllowedFileTypes()))
                return;
            documentInfo.selected = requestCode == 503;
            AddFileHelper.attachFileWhenReady(requireActivity(), documentInfo, formConnector);
            return;
        }
        // From here on, only an OK token picker result with data counts, and only while a form
        // view exists.
        if (requestCode != REQUEST_CODE_SELECT_TOKENS || resultCode != Activity.RESULT_OK || data == null || formView == null)
            return;
        // May be null. A null or empty list leaves the field as it is.
        List tokens = (List) data.getSerializableExtra("selected_tokens");
        // This is -1 when the result carries no view_id.
        int viewId = data.getIntExtra("view_id", -1);
        // Only the first token field whose view id matches takes the tokens.
        for (Object item : formView.includedLayoutItems) {
            if (!(item instanceof TokenFieldBase) || ((TokenFieldBase) item).tokenView == null || ((TokenFieldBase) item).tokenView.getId() != viewId)
                continue;
            TokenCompleteTextView tokenView = ((TokenFieldBase) item).tokenView;
            if (tokens != null && !tokens.isEmpty()) {
                // A one-token field is replaced by the first token. Other fields merge the tokens,
                // skipping ones they hold. Holding [A] and picking [A, B] gives [A, B].
                if (tokenView.tokenLimit == 1)
                    tokenView.setTokens(tokens.subList(0, 1));
                else
                    for (Object token : tokens)
                        if (!tokenView.getTokens().contains(token))
                            tokenView.addObject((Token) token, "");
            }
            // The loop stops at the matched field even when no tokens were applied.
            return;
        }
    }

    /**
     * Asks for permissions; a file action asked for again after they are granted then runs.
     */
    public void requestPermissionThroughDialog(int requestCode, String[] permissions) {
        // The answer comes to onRequestPermissionsResult of this fragment with the same request
        // code.
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as on a cancelled request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults)
            granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
        // The pending file action runs only for the storage code with every permission granted.
        if (requestCode == FormState.REQUEST_CODE_STORAGE && granted && formConnector.pendingResult != null) {
            formConnector.pendingResult.execute();
        }
        // It is cleared on every answer, so a stale action never runs on a later, unrelated grant.
        formConnector.pendingResult = null;
    }

    /**
     * Finds the date/time field whose picker dialog carries this tag (its column guid).
     */
    public DateTimePickerField findPickerField(String tag) {
        // This gives null before the view exists, so a dialog answered then is ignored.
        if (formView == null)
            return null;
        for (Object item : formView.includedLayoutItems) {
            // Only fields whose model is a DdmLayoutItem are matched. TextUtils.equals also lets a
            // null tag match a null column guid.
            if (item instanceof DateTimePickerField && ((DateTimePickerField) item).fieldModel instanceof DdmLayoutItem
                    && TextUtils.equals(((DdmLayoutItem) ((DateTimePickerField) item).fieldModel).column.guid, tag))
                return (DateTimePickerField) item;
        }
        return null;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // A dialog whose tag matches no field, such as one left from an earlier form, changes
        // nothing.
        DateTimePickerField field = findPickerField(dialog.getTag());
        if (field == null)
            return;
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        // clear() drops the time of day and milliseconds, so dateMillis is local midnight of the
        // chosen day.
        date.clear();
        // Calendar takes the month zero-based (0 is January), so monthOfYear is passed as is.
        date.set(year, monthOfYear, dayOfMonth);
        field.dateMillis = date.getTimeInMillis();
        field.dateButton.setText(field.getPickerLabel(WidgetType.DATE_PICKER));
        if (field.dateRemoveButton != null)
            field.dateRemoveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute) {
        DateTimePickerField field = findPickerField(dialog.getTag());
        if (field == null)
            return;
        // Only hour, minute and second are set. The date part is today's, and the milliseconds are
        // those of the moment of picking.
        Calendar time = Calendar.getInstance(TimeZone.getDefault());
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        field.timeMillis = time.getTimeInMillis();
        field.timeButton.setText(field.getPickerLabel(WidgetType.TIME_PICKER));
        if (field.timeRemoveButton != null)
            field.timeRemoveButton.setVisibility(View.VISIBLE);
        else if (field.dateRemoveButton != null)
            // A date-time field has one remove button, which clears its time too.
            field.dateRemoveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Opens one row of a grid in a dialog; a valid edit goes back into the grid: a new row is
     * added, an opened one is replaced.
     */
    public void showRowForm(final LordaRio rowForm, final String gridGuid) {
        if (getActivity() == null)
            return;
        // The row view shares formConnector, so its fields report to this fragment like the main
        // form's do.
        final LordaRioView rowView = new LordaRioView(requireContext());
        rowView.setLordaRio(rowForm, formConnector);
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(rowView);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(scrollView);
        // A VIEW row is only shown. OK closes it with no validation and no grid change.
        if (rowForm.formMode == FormMode.VIEW) {
            builder.setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        // getButton returns a button only after show(). Its listener is replaced below, so the
        // builder's dismiss on OK never runs.
        final AlertDialog dialog = builder.setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).show();
        // The dialog stays open while the row is invalid.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            RowModel row = rowView.getFormValues();
            if (row == null)
                return;
            // The grid is looked up when OK is pressed. If none matches, the valid row is dropped
            // and the dialog still closes.
            GridLayoutItemView grid = findGrid(gridGuid);
            if (grid != null)
                grid.setRow(row, rowForm.formMode == FormMode.ADD);
            dialog.dismiss();
        });
    }

    /**
     * Grid field of the main form with this guid, or null. It needs formView set, unlike
     * findPickerField.
     */
    public GridLayoutItemView findGrid(String guid) {
        for (Object item : formView.includedLayoutItems)
            if (item instanceof GridLayoutItemView && TextUtils.equals(((GridLayoutItemView) item).fieldModel.guid, guid))
                return (GridLayoutItemView) item;
        return null;
    }
}
