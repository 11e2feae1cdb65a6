/*
 * Screen for creating or editing one search condition: a column, a condition type valid for that
 * column's data type, and a value typed in, ticked, or picked as a date and time. onCreateView
 * gets the activity-scoped SearchConditionViewModel and reads the edited condition and its parent
 * group from the arguments. onViewCreated binds the views, restores saved selections, fills the
 * column spinner from the view model's builder and, on a first start, preloads an existing
 * condition. ColumnItemSelectedListener and the picker callbacks write into the public fields. The
 * add menu item turns them into a typed value, updates or creates the SearchConditionItem, and
 * navigates back.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.MiscIds;
import app.ddm.ResourceIds2;
import app.lordario.ColumnDataType;
import app.lordario.DdmColumn;
import app.ui.component.ObservingFragment;
import datepicker.DatePickerDialog;
import timepicker.TimePickerDialog;
import com.google.android.material.snackbar.Snackbar;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ConditionFragment extends ObservingFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{

    /**
     * Argument keys; ConditionItemClickListener and ConditionNavigationClickListener write the
     * same literal strings, so these must be changed together with them.
     */
    private static final String KEY_CONDITION              = "key_condition";
    private static final String KEY_PARENT_CONDITION_GROUP = "key_parent_condition_group";

    /**
     * Scoped to the hosting activity, so conditionBuilder and the condition-type lists are shared
     * with the screens that open this fragment.
     */
    public SearchConditionViewModel viewModel;

    /**
     * Condition being edited; null means the add action creates a new item. A newly created item
     * is also stored here.
     */
    public SearchConditionItem condition;
    /**
     * Group that receives a newly created condition; may be null, in which case the new item is
     * attached to no group.
     */
    public ConditionGroup      parentGroup;

    public Spinner              columnsSpinner;
    public Spinner              conditionTypesSpinner;
    public View                 valueContainer;
    public EditText             valueEditText;
    public Button               selectDateButton;
    public CheckBox             booleanCheckBox;
    /**
     * Both indexes use -1 for "nothing chosen"; the add action ignores a click while the column
     * index is -1 or the type index is out of range.
     */
    public int                  selectedConditionTypeIndex = -1;
    public int                  selectedColumnIndex        = -1;
    /**
     * Epoch millis of the picked date; only its date fields (and the seconds left from the pick
     * moment) are used when combining with the time. -1L means not picked, tested as < 0.
     */
    public long                 selectedDate               = -1L;
    public Button               selectTimeButton;
    /**
     * Epoch millis whose hour and minute are copied onto the date when saving; -1L means not
     * picked.
     */
    public long                 selectedTime               = -1L;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this the options menu is never created, so the add item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        inflater.inflate(MiscIds.fragment_condition, menu);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Set here, before onViewCreated and the menu handler, which both dereference viewModel.
        this.viewModel = new ViewModelProvider(requireActivity()).get(SearchConditionViewModel.class);

        if (this.getArguments() != null)
        {
            this.condition = (SearchConditionItem)this.getArguments().getSerializable(KEY_CONDITION);
            this.parentGroup = (ConditionGroup)this.getArguments().getSerializable(KEY_PARENT_CONDITION_GROUP);
        }

        return inflater.inflate(LayoutIds.fragment_condition, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        // Every path for the add item returns true, including those that save nothing, so the
        // click counts as handled; other items return false.
        if (item.getItemId() == ResourceIds2.menu_fragment_condition_item_add_condition)
        {
            // Hide keyboard
            AppUtils.hideKeyboard(this.getActivity());

            // Nothing to save until a column has been chosen or restored.
            if (this.getActivity() == null || this.selectedColumnIndex == -1)
                return true;

            // Get the index of the selected column data and retrieve the relevant data from the builder
            if (this.viewModel.conditionBuilder != null && !this.viewModel.conditionBuilder.conditions.isEmpty())
            {
                // selectedColumnIndex is a position in this same conditions list, which
                // onViewCreated gave to the column spinner, so it maps straight back to the chosen
                // SearchCondition.
                final SearchCondition condition =
                        (SearchCondition)this.viewModel.conditionBuilder.conditions.get(this.selectedColumnIndex);
                final ColumnDataType dataType = condition.column.dataType;

                // Also get the selected condition type
                final SearchConditionType[] conditionTypes = this.viewModel.getConditionTypes(dataType);

                // A type index of -1, or one from another data type's longer list, makes the click
                // do nothing.
                if (this.selectedConditionTypeIndex >= 0 && this.selectedConditionTypeIndex < conditionTypes.length)
                {
                    final SearchConditionType conditionType = conditionTypes[this.selectedConditionTypeIndex];

                    // Create the new value, applying the right type
                    Object value = null;

                    final String stringValue = this.valueEditText.getText().toString();
                    final long longDateValue = this.selectedDate;
                    final long longTimeValue = this.selectedTime;
                    final boolean booleanValue = this.booleanCheckBox.isChecked();

                    // Each case leaves value null when the input is missing or invalid, which
                    // leads to the error message below; BOOLEAN always yields a value.
                    switch (dataType)
                    {
                        case BOOLEAN:
                            value = booleanValue;
                            break;
                        case STRING:
                            // Empty text becomes null, so an empty string is rejected as a value.
                            value = TextUtils.isEmpty(stringValue) ? null : stringValue;
                            break;
                        case INTEGER:
                            // A failed parse leaves value null; for example "12a", or
                            // "3000000000", which exceeds the int range.
                            try
                            {
                                value = Integer.parseInt(stringValue);
                            }
                            catch (final Exception ignored) { }
                            break;
                        case DATE_TIME:
                            // Both a date and a time must have been picked; if either is still
                            // negative, value stays null.
                            if (longDateValue < 0 || longTimeValue < 0)
                                break;

                            // The result takes its day from selectedDate and its hour and minute
                            // from selectedTime. Seconds and millis stay those of the date pick
                            // moment. For example, a date picked for 5 March plus a time of 14:30
                            // gives 5 March 14:30.
                            final Calendar cal = Calendar.getInstance();
                            final Calendar calTime = Calendar.getInstance();

                            cal.setTimeInMillis(longDateValue);
                            calTime.setTimeInMillis(longTimeValue);

                            cal.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
                            cal.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));

                            // Stored as a formatted string, not millis; onViewCreated reads a
                            // String back through AppUtils.parseDateTime when this condition is
                            // edited again.
                            value = AppUtils.formatDateTime(true, cal.getTimeInMillis());
                            break;
                        case BIG_INTEGER:
                            try
                            {
                                value = Long.parseLong(stringValue);
                            }
                            catch (final Exception ignored) { }
                            break;
                        case DECIMAL:
                            try
                            {
                                value = Double.parseDouble(stringValue);
                            }
                            catch (final Exception ignored) { }
                            break;
                    }

                    // Non-empty text in a numeric column means the parse failed, so "invalid
                    // value" is shown. Every other null case gets "empty value": empty text, an
                    // empty string, or a missing date or time. Returning here keeps the screen
                    // open for correction.
                    if (value == null)
                    {
                        // Show error message
                        if (this.getView() != null)
                        {
                            if (this.valueEditText.length() > 0 && (dataType == ColumnDataType.INTEGER
                                    || dataType == ColumnDataType.DECIMAL
                                    || dataType == ColumnDataType.BIG_INTEGER))
                                Snackbar.make(this.getView(), FormStrings.fragment_condition__error_invalid_value, Snackbar.LENGTH_LONG)
                                        .show();
                            else
                                Snackbar.make(this.getView(), FormStrings.fragment_condition__error_empty_value, Snackbar.LENGTH_LONG)
                                        .show();
                        }

                        return true;
                    }

                    // Create the item
                    if (this.condition != null)
                    {
                        final FragmentActivity activity = this.getActivity();
                        this.condition.item = condition;
                        this.condition.conditionType = conditionType;
                        this.condition.value = value;
                        this.condition.buildConditionLabel(activity);
                    }
                    else
                    {
                        final FragmentActivity activity = this.getActivity();
                        final SearchConditionItem newCondition = new SearchConditionItem();
                        newCondition.item = condition;
                        newCondition.conditionType = conditionType;
                        newCondition.value = value;
                        newCondition.buildConditionLabel(activity);
                        // Keeping the new item in this.condition means a repeated add on this
                        // instance updates it instead of creating a second one.
                        this.condition = newCondition;
                        if (this.parentGroup != null)
                        {
                            // The list is created on demand; the contains check (by equals) keeps
                            // the item from being added twice.
                            if (this.parentGroup.conditions == null)
                                this.parentGroup.conditions = new ArrayList();
                            if (!this.parentGroup.conditions.contains(newCondition))
                                this.parentGroup.conditions.add(newCondition);
                        }
                    }

                    // Navigate back
                    this.getActivity().onBackPressed();

                    return true;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Only the two indexes and the picked date and time are saved here; the text and checkbox
     * value are not.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        // These keys must match the reads in onViewCreated, and -1 means unset for every field.
        outState.putInt("key_selected_condition_type_index", this.selectedConditionTypeIndex);
        outState.putInt("key_selected_column_index", this.selectedColumnIndex);
        outState.putLong("key_selected_date", this.selectedDate);
        outState.putLong("key_selected_time", this.selectedTime);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        this.columnsSpinner = view.findViewById(ResourceIds2.fragment_condition__spinner_columns);
        this.conditionTypesSpinner = view.findViewById(ResourceIds2.fragment_condition__spinner_condition_types);
        this.valueContainer = view.findViewById(ResourceIds2.fragment_condition__value_container);
        this.valueEditText = view.findViewById(ResourceIds2.fragment_condition__edit_text_value);
        this.selectDateButton = view.findViewById(ResourceIds2.fragment_condition__button_select_date);
        this.selectTimeButton = view.findViewById(ResourceIds2.fragment_condition__button_select_time);
        this.booleanCheckBox = view.findViewById(ResourceIds2.fragment_condition__checkbox_value);

        // Restored before the spinner gets its adapter and listener, so ColumnItemSelectedListener
        // sees the saved column index as unchanged and keeps the saved condition type.
        if (savedInstanceState != null)
        {
            this.selectedConditionTypeIndex = savedInstanceState.getInt("key_selected_condition_type_index", -1);
            this.selectedColumnIndex = savedInstanceState.getInt("key_selected_column_index", -1);
            this.selectedDate = savedInstanceState.getLong("key_selected_date", -1L);
            this.selectedTime = savedInstanceState.getLong("key_selected_time", -1L);
        }

        this.requireActivity().setTitle(FormStrings.fragment_condition__title);

        // After recreation the saved state is used instead of preloading the edited condition
        // again.
        final boolean firstStart = savedInstanceState == null;

        if (this.getActivity() == null)
            return;

        // Without a builder or with no columns, the spinner stays empty and no date, time or
        // checkbox listeners are attached.
        if (this.viewModel.conditionBuilder == null)
            return;

        final ArrayList conditions = this.viewModel.conditionBuilder.conditions;

        if (conditions.isEmpty())
            return;

        //region populate columnsSpinner

        final ArrayAdapter adapter =
                new ArrayAdapter(this.getActivity(), LayoutIds.custom_spinner_item, android.R.id.text1, conditions);
        adapter.setDropDownViewResource(LayoutIds.custom_spinner_deop_down_item);
        this.columnsSpinner.setAdapter(adapter);

        //endregion

        // If we are editing an existing item, apply previous values
        if (firstStart && condition != null)
        {
            // indexOf compares with equals; -1 when the edited item's column is not in the
            // builder's list, and then nothing is preloaded.
            this.selectedColumnIndex = conditions.indexOf(this.condition.item);

            if (this.selectedColumnIndex != -1)
            {
                this.columnsSpinner.setSelection(this.selectedColumnIndex);

                // Apply condition type
                final SearchConditionType[] conditionTypes =
                        this.viewModel.getConditionTypes(this.condition.item.column.dataType);

                // Condition types are compared by identity. The found index is applied later by
                // ColumnItemSelectedListener, which keeps it because the column index it then
                // receives is unchanged.
                for (int i = 0; i < conditionTypes.length; i++)
                {
                    if (conditionTypes[i] == this.condition.conditionType)
                    {
                        this.selectedConditionTypeIndex = i;
                        break;
                    }
                }

                // Apply value
                final DdmColumn column = this.condition.item.column;
                final Object value = this.condition.value;

                if (value != null)
                {
                    switch (column.dataType)
                    {
                        case INTEGER:
                        case BIG_INTEGER:

                            // Double values are shown truncated, e.g. 7.9 appears as "7".
                            if (value instanceof Integer || value instanceof Long)
                                this.valueEditText.setText(value.toString());
                            if (value instanceof Double)
                                this.valueEditText.setText(Long.toString(((Double)value).longValue()));
                            break;

                        case DECIMAL:
                            // Any value that is not a Double clears the field.
                            if (value instanceof Double)
                                this.valueEditText.setText(AppUtils.formatDecimal(
                                        (Double)value,
                                        false,
                                        false,
                                        -1,
                                        -1));
                            else
                                this.valueEditText.setText("");
                            break;

                        case STRING:
                            this.valueEditText.setText((CharSequence)value);
                            break;

                        case BOOLEAN:
                            this.booleanCheckBox.setChecked((Boolean)value);
                            break;

                        case DATE_TIME:
                            // The stored string holds both date and time, so the same parsed
                            // millis fill both fields; updateDateText and updateTimeText below
                            // display them.
                            if (value instanceof String)
                                this.selectedTime = this.selectedDate = AppUtils.parseDateTime(
                                        (String)value,
                                        "DdmSearch",
                                        false);
                            break;
                    }
                }
            }
        }

        // Attached only after the preload, so the first selection callback sees the preset column
        // and type indexes.
        this.columnsSpinner.setOnItemSelectedListener(new ColumnItemSelectedListener(this, conditions));

        // true also installs the button click listeners; the picker callbacks pass false and only
        // refresh the text.
        this.updateDateText(true);
        this.updateTimeText(true);

        this.booleanCheckBox.setOnCheckedChangeListener(new BooleanValueCheckedListener(this));

        // The initial label is set here because the listener was attached after any setChecked
        // during preload and fires only on later changes.
        final boolean checked = this.booleanCheckBox.isChecked();
        this.booleanCheckBox.setText(
                checked ? FormStrings.fragment_condition__boolean_on : FormStrings.fragment_condition__boolean_off);
    }

    @Override
    public final void onTimeSet(final TimePickerDialog view, final int hour, final int minute)
    {
        // Only hour and minute are set, so the date part is today's; when saving, only hour and
        // minute are taken from it.
        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        this.selectedTime = cal.getTimeInMillis();

        this.updateTimeText(false);
    }

    @Override
    public final void onDateSet(final DatePickerDialog view, final int year, final int month, final int dayOfMonth)
    {
        // The three fields go straight to Calendar.set, which expects a zero-based month. The time
        // of day stays that of the current moment until saving overwrites hour and minute.
        final Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);

        this.selectedDate = cal.getTimeInMillis();

        this.updateDateText(false);
    }

    /**
     * Shows the picked date, or the placeholder while the date is negative. A
     * CalendarFormatException leaves the button's previous text. Action 1 for PickerOpenListener
     * is the one used for the date button.
     */
    public final void updateDateText(final boolean initListeners)
    {
        if (this.selectedDate >= 0)
        {
            try
            {
                this.selectDateButton.setText(CalendarFormatter.getInstance(this.accessConfiguration)
                        .format(this.selectedDate));
            }
            catch (CalendarFormatException ignored) {}
        }
        else
        {
            this.selectDateButton.setText(FormStrings.fragment_condition__select_date_title);
        }

        // Set listener
        if (initListeners)
        {
            this.selectDateButton.setOnClickListener(new PickerOpenListener(this, 1));
        }
    }

    /**
     * Returns early without an activity, which formatTime needs as its context. Action 0 for
     * PickerOpenListener is the one used for the time button.
     */
    public final void updateTimeText(final boolean initListeners)
    {
        if (this.getActivity() == null)
            return;

        if (this.selectedTime >= 0)
        {
            this.selectTimeButton.setText(CalendarFormatter.getInstance(this.accessConfiguration)
                    .formatTime(this.getActivity(), this.selectedTime));
        }
        else
        {
            this.selectTimeButton.setText(FormStrings.fragment_condition__select_time_title);
        }

        // Set listener
        if (initListeners)
        {
            this.selectTimeButton.setOnClickListener(new PickerOpenListener(this, 0));
        }
    }
}
