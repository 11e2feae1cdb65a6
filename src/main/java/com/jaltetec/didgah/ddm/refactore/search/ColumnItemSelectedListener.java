/*
 * Reacts to a choice in a ConditionFragment's column spinner by rebuilding the condition-type
 * spinner for that column's data type and by choosing which value input is visible. It reads and
 * writes the fragment's public selection fields directly. A newly chosen column resets the
 * condition type to -1. Reporting the already-stored position keeps the type and reapplies it to
 * the new adapter. For numeric and text columns it also sets the EditText input type. Only on a
 * real column change does it clear text that does not parse as the new numeric type.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.ddm.LayoutIds;
import app.lordario.ColumnDataType;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ColumnItemSelectedListener implements AdapterView.OnItemSelectedListener
{

    /**
     * Fragment whose public views and selection fields this listener reads and overwrites on every
     * selection.
     */
    public final ConditionFragment fragment;
    /**
     * SearchCondition entries in spinner order; the spinner position indexes this list directly,
     * so it must be the same list the column adapter was built from (ConditionFragment passes its
     * builder's conditions list).
     */
    public final List              columns;

    public ColumnItemSelectedListener(final ConditionFragment fragment, final ArrayList columns)
    {
        this.fragment = fragment;
        this.columns = columns;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        boolean columnChanged = false;

        // When the spinner reports the index already stored, for example one restored from saved
        // state or preset while loading an existing condition, the condition type is kept rather
        // than reset to -1.
        if (this.fragment.selectedColumnIndex != position)
        {
            columnChanged = true;
            this.fragment.selectedColumnIndex = position;
            this.fragment.selectedConditionTypeIndex = -1;
        }

        final SearchCondition condition = (SearchCondition)this.columns.get(position);
        final ColumnDataType valueType = condition.column.dataType;

        // Building the adapter and loading titles need an attached activity; without one the type
        // spinner is left as it was, but the value inputs below are still switched.
        if (this.fragment.getActivity() != null)
        {
            // Update condition types
            final SearchConditionType[] conditionTypes = this.fragment.viewModel.getConditionTypes(valueType);

            final String[] titles = new String[conditionTypes.length];
            for (int i = 0; i < conditionTypes.length; i++)
                titles[i] = this.fragment.getResources().getString(conditionTypes[i].titleResourceId);
            final ArrayAdapter adapter =
                    new ArrayAdapter(this.fragment.getActivity(), LayoutIds.custom_spinner_item, android.R.id.text1, titles);
            adapter.setDropDownViewResource(LayoutIds.custom_spinner_deop_down_item);
            this.fragment.conditionTypesSpinner.setAdapter(adapter);

            this.fragment.conditionTypesSpinner.setOnItemSelectedListener(new ConditionTypeSelectedListener(this.fragment));

            // Only an unchanged column still has a type index here; after a change the index is -1
            // and the spinner keeps the selection it gets from the new adapter.
            if (this.fragment.selectedConditionTypeIndex != -1)
                this.fragment.conditionTypesSpinner.setSelection(this.fragment.selectedConditionTypeIndex);
        }

        // Hide keyboard
        AppUtils.hideKeyboard(this.fragment.getActivity());

        // Boolean columns use only the checkbox; returning early leaves the EditText's input type
        // and text untouched.
        if (valueType == ColumnDataType.BOOLEAN)
        {
            this.fragment.valueContainer.setVisibility(View.GONE);
            this.fragment.selectDateButton.setVisibility(View.GONE);
            this.fragment.selectTimeButton.setVisibility(View.GONE);
            this.fragment.booleanCheckBox.setVisibility(View.VISIBLE);
            return;
        }

        // Date-time values come from the date and time picker buttons, so the text field is
        // hidden.
        if (valueType == ColumnDataType.DATE_TIME)
        {
            this.fragment.valueContainer.setVisibility(View.GONE);
            this.fragment.selectDateButton.setVisibility(View.VISIBLE);
            this.fragment.selectTimeButton.setVisibility(View.VISIBLE);
            this.fragment.booleanCheckBox.setVisibility(View.GONE);
            return;
        }

        // If we get here, we need to show the "Value" EditText.
        this.fragment.valueContainer.setVisibility(View.VISIBLE);
        this.fragment.selectDateButton.setVisibility(View.GONE);
        this.fragment.selectTimeButton.setVisibility(View.GONE);
        this.fragment.booleanCheckBox.setVisibility(View.GONE);

        switch (valueType)
        {
            case INTEGER:
            case BIG_INTEGER:
                this.fragment.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // The check runs only on a column change. For example, moving from a DECIMAL
                // column holding "2.5" to an INTEGER column makes Integer.parseInt throw, so the
                // text is cleared, while "42" is kept. "3000000000" passes Long.parseLong for
                // BIG_INTEGER but fails for INTEGER. Empty text also throws, which just sets ""
                // again.
                if (columnChanged)
                    try
                    {
                        //check text is int
                        if (valueType == ColumnDataType.INTEGER)
                            Integer.parseInt(this.fragment.valueEditText.getText().toString());
                        else
                            Long.parseLong(this.fragment.valueEditText.getText().toString());
                    }
                    catch (Exception e)
                    {
                        this.fragment.valueEditText.setText("");
                    }

                break;
            case DECIMAL:
                this.fragment.valueEditText.setInputType(
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // Text such as "abc" fails Double.parseDouble and is cleared; any integer text
                // passes and is kept.
                if (columnChanged)
                    try
                    {
                        //check text is double
                        Double.parseDouble(this.fragment.valueEditText.getText().toString());
                    }
                    catch (Exception e)
                    {
                        this.fragment.valueEditText.setText("");
                    }

                break;
            // STRING columns keep whatever text is already present, even after a column change.
            case STRING:
                this.fragment.valueEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {
    }
}
