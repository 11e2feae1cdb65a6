/*
 * Hosts a dynamic data form view and routes results back into its elements. Activity results with
 * request code 1000 add the chosen tokens to the lookup element whose token view id matches. Date
 * and time picker callbacks update the date picker element whose field key equals the dialog's
 * tag. The done menu item gathers the form values into a DynamicDataOutputModel and passes it to
 * DdmHelper.save. formView is assigned in onViewCreated and read by every other handler, so they
 * rely on that having run first.
 */
package com.jaltetec.didgah.ddm.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.datetimepicker.date.DatePickerDialog;
import com.jaltetec.datetimepicker.time.TimePickerDialog;
import com.jaltetec.didgah.chipsview.AddTokenRunnable;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.chipsview.TokenItem;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.ddm.model.DynamicDataOutputModel;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ddm.DdmForm;
import ddm.DdmHelper;
import ddm.FormRecord;
import ddm.R;
import formelement.DdmLookupFormElement;
import formelement.FormElement;
import formelement.FormSubmitCallback;
import formpicker.DatePickerFormElement;
import util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class DdmFragment extends PermissionFragment
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{
    public static final int initialValue = 0;

    /**
     * Kept across view recreation so onCreateView inflates the layout only once and then returns
     * the same view.
     */
    public View rootView;

    public LordaRioView formView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // Null when the extra is absent; the add loop below guards against that.
            @SuppressWarnings("unchecked") List<TokenItem> selectedTokens = (ArrayList<TokenItem>) data.getSerializableExtra("selected_tokens");
            // Falls back to -1 when the intent carries no view id.
            int viewId = data.getIntExtra("view_id", -1);

            // Only the first lookup element whose token view id matches is updated, because
            // handling returns right after it.
            for (FormElement formElementBase : (ArrayList<FormElement>) formView.formElements) {
                if (formElementBase instanceof DdmLookupFormElement) {
                    DdmLookupFormElement formElementDdmLookup = (DdmLookupFormElement) formElementBase;

                    // An element with no token view is skipped instead of dereferenced.
                    boolean forThis = formElementDdmLookup.tokenView != null && viewId == formElementDdmLookup.tokenView.getId();

                    if (forThis) {
                        TokenCompleteTextView textView = formElementDdmLookup.tokenView;

                        if (textView != null) {
                            // This applies only when O is 1, a non-empty selection arrived and the
                            // view already holds tokens.
                            if (textView.O == 1 && selectedTokens != null && !selectedTokens.isEmpty() && !textView.t.isEmpty()) {
                                // If the first selected token equals the first token already
                                // shown, nothing is added; otherwise o() runs before the new
                                // tokens are posted.
                                if (selectedTokens.get(0).equals(textView.t.get(0)))
                                    return;
                                else
                                    textView.o();
                            }

                            if (selectedTokens != null) {
                                for (TokenItem key : selectedTokens) {
                                    // Each add is posted to the view's queue, so tokens are added
                                    // later, in the order of the selection.
                                    textView.post(new AddTokenRunnable(textView, key));
                                }
                            }
                        }

                        return;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 500 || requestCode == 501 || requestCode == 502 || requestCode == 503)) {
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        h0();
        i0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_ddm, menu);
        // The done item starts hidden; the save path in onOptionsItemSelected only runs once it
        // has been shown and tapped.
        menu.findItem(R.id.menu_fragment_ddm_item_done).setVisible(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container.
            rootView = inflater.inflate(R.layout.fragment_ddm, container, false);
        }
        return rootView;
    }

    @Override
    public final void S()
    {
        N = true;
    }

    @Override
    public final void onPermissionResult(int requestCode, String[] permissions)
    {
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.menu_fragment_ddm_item_done)
        {
            // With no activity attached, the item is still reported as handled but nothing is
            // saved.
            if (getActivity() != null)
            {
                AppUtils.hideKeyboard(getActivity());

                // first holds the main form's values and second a set of related records; a null
                // pair stops the save.
                final Pair formValues = formView.getFormValues();
                if (formValues != null)
                {
                    final DdmForm form = formView.getLordaRio();

                    String recordGuid = form.recordGuid;
                    DynamicDataOutputModel model = new DynamicDataOutputModel();
                    model.DataModelId = null;
                    model.LayoutKey = null;
                    model.RecordGuid = recordGuid;
                    // The three lists start empty so addRecord can append to them.
                    model.Added = new ArrayList<>();
                    model.Modified = new ArrayList<>();
                    model.Deleted = new ArrayList<>();

                    // The main record always lands in Modified with the flag false, whereas
                    // related records are added with true.
                    FormRecord activity = new FormRecord(null, FormRecord.Kind.FORM, (List) formValues.first, FormRecord.State.MODIFIED);
                    DdmHelper.addRecord(model.Modified, activity, false);

                    // Related records are sorted only when that collection is non-empty.
                    if (!AppUtils.isEmpty((Collection) formValues.second))
                    {
                        for (FormRecord relatedActivity : (Set<FormRecord>) formValues.second)
                        {
                            // A related record whose state is not ADDED, MODIFIED or DELETED is
                            // left out of the model.
                            switch (relatedActivity.state)
                            {
                                case ADDED:
                                    DdmHelper.addRecord(model.Added, relatedActivity, true);
                                    break;
                                case MODIFIED:
                                    DdmHelper.addRecord(model.Modified, relatedActivity, true);
                                    break;
                                case DELETED:
                                    DdmHelper.addRecord(model.Deleted, relatedActivity, true);
                                    break;
                            }
                        }
                    }

                    // The activity is checked again just before saving.
                    if (getActivity() != null)
                        DdmHelper.save(model, getActivity(), new FormSubmitCallback(this, model), FormRecord.State.ADDED, 0);
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        view.findViewById(R.id.fragment_ddm__container);
        formView = view.findViewById(R.id.fragment_ddm__ddm_form_view);
        CircularProgressIndicator progressBar = view.findViewById(R.id.fragment_ddm__progress_bar);
    }

    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        for (FormElement formElement : (ArrayList<FormElement>) formView.formElements)
        {
            if (!(formElement instanceof DatePickerFormElement))
                continue;

            DatePickerFormElement formElementDatePicker = (DatePickerFormElement) formElement;

            // A date element is matched when its field key equals the dialog's tag.
            boolean forThis = TextUtils.equals(formElementDatePicker.definition.field.key, view.getTag());

            if (forThis)
            {
                Calendar date = Calendar.getInstance(TimeZone.getDefault());
                // Only year, month and day are set, so the hour, minute, second and millisecond
                // come from the current moment; monthOfYear follows Calendar's zero-based months,
                // so 0 means January.
                date.set(year, monthOfYear, dayOfMonth);

                formElementDatePicker.selectedDate = date.getTimeInMillis();
                // The label text is rebuilt from selectedDate, so the field must be set first.
                formElementDatePicker.dateView.setText(formElementDatePicker.getDisplayText(FormElement.ViewType.DATE_PICKER));
                if (formElementDatePicker.clearView != null)
                    formElementDatePicker.clearView.setVisibility(View.VISIBLE);

                // Only the first matching element is updated.
                break;
            }
        }
    }

    @Override
    public final void onTimeSet(TimePickerDialog view, int hourOfDay, int minute)
    {
        for (FormElement formElement : (ArrayList<FormElement>) formView.formElements)
        {
            if (!(formElement instanceof DatePickerFormElement))
                continue;

            DatePickerFormElement formElementDatePicker = (DatePickerFormElement) formElement;

            boolean forThis = TextUtils.equals(formElementDatePicker.definition.field.key, view.getTag());

            if (forThis)
            {
                // Today's date is kept and only hour and minute replaced; for example hourOfDay 14
                // and minute 30 give today at 14:30 with the current seconds and milliseconds.
                Calendar time = Calendar.getInstance(TimeZone.getDefault());
                time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                time.set(Calendar.MINUTE, minute);

                formElementDatePicker.selectedTime = time.getTimeInMillis();
                formElementDatePicker.timeView.setText(formElementDatePicker.getDisplayText(FormElement.ViewType.TIME_PICKER));
                // timeClearView is shown only when there is no clearView; if clearView exists,
                // only clearView is made visible.
                if (formElementDatePicker.clearView != null)
                    formElementDatePicker.clearView.setVisibility(View.VISIBLE);
                else if (formElementDatePicker.timeClearView != null)
                    formElementDatePicker.timeClearView.setVisibility(View.VISIBLE);

                // The loop ends at the first element whose key matches the tag.
                break;
            }
        }
    }
}
