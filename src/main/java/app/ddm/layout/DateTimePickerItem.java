/*
 * Form item that shows a date, a time or both, either as read-only text through TextControl or,
 * for the three picker types, as tappable buttons with optional clear buttons. createViews builds
 * the buttons and adds them, bindHeader sets their text and attaches DateTimeClickListener
 * instances, and constrainTop wires them into the form's ConstraintSet. The chosen value lives in
 * dateMillis and timeMillis, where -1 means unset. setValue fills both from the incoming string,
 * the listeners change them, and getRawValue turns them back into formatted text. The resolved
 * fieldType decides which of these paths run, and bindHeader, createViews and constrainTop add
 * nothing when it is null.
 */
package app.ddm.layout;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintSet;

import app.ddm.FormItem;
import app.ddm.FormStrings;
import app.ddm.FormValue;
import app.ddm.LayoutIds;
import app.ddm.ResourceIds2;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.material.button.MaterialButton;

import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;

public final class DateTimePickerItem extends TextControl {
    /**
     * Buttons stay null unless createViews made them, and every later use null-checks them, so
     * viewer types never touch them.
     */
    public MaterialButton clearDateButton;
    public MaterialButton clearTimeButton;
    public MaterialButton dateButton;
    public MaterialButton timeButton;
    /**
     * Epoch millis of the picked date, or -1 when none is set. It is read by the listener, the
     * formatter and the visibility checks.
     */
    public long dateMillis;
    /**
     * Epoch millis of the picked time, with the same -1 convention. Only its hour and minute are
     * used when it is combined with the date.
     */
    public long timeMillis;

    @Override
    public final void bindHeader() {
        // The whole bind is skipped when no type was resolved, matching createViews, so no buttons
        // get text or listeners.
        if (this.fieldType != null) {
            super.bindHeader();
            if (this.dateButton != null) {
                this.dateButton.setText(getButtonText(FieldType.DATE_PICKER));
                // Action codes map to DateTimeClickListener's switch: 0 picks the date, 1 clears
                // it, 2 picks the time, and 3 falls to its default and clears the time.
                this.dateButton.setOnClickListener(new DateTimeClickListener(this, 0));
                if (this.clearDateButton != null) {
                    this.clearDateButton.setText(FormStrings.ddm_layout_item_date_time_picker_remove);
                    // The clear button shows only while a value is set; for example, dateMillis of
                    // -1 gives GONE.
                    this.clearDateButton.setVisibility(this.dateMillis > -1 ? View.VISIBLE : View.GONE);
                    this.clearDateButton.setOnClickListener(new DateTimeClickListener(this, 1));
                }
            }
            if (this.timeButton != null) {
                this.timeButton.setText(getButtonText(FieldType.TIME_PICKER));
                this.timeButton.setOnClickListener(new DateTimeClickListener(this, 2));
                if (this.clearTimeButton != null) {
                    this.clearTimeButton.setText(FormStrings.ddm_layout_item_date_time_picker_remove);
                    this.clearTimeButton.setVisibility(this.timeMillis > -1 ? View.VISIBLE : View.GONE);
                    this.clearTimeButton.setOnClickListener(new DateTimeClickListener(this, 3));
                }
            }
        }
    }

    @Override
    public final void createViews() {
        final FieldType fieldType = this.fieldType;

        if (fieldType != null) {
            super.createViews();
            // Buttons are made only for the three picker types. Viewer types rely on the views
            // that super.createViews builds.
            if (isMultiSelect()) {
                final boolean hasNumericRule = this.hasNumericRule;
                if (fieldType == FieldType.DATE_PICKER || fieldType == FieldType.DATE_TIME_PICKER) {
                    this.dateButton = createButton();
                    // A numeric rule suppresses every clear button. For example, DATE_TIME_PICKER
                    // without the rule gets date, clear-date and time buttons but no clear-time
                    // button, because that one is made only for TIME_PICKER.
                    if (!hasNumericRule) {
                        this.clearDateButton = createButton();
                    }
                }
                if (fieldType == FieldType.TIME_PICKER || fieldType == FieldType.DATE_TIME_PICKER) {
                    this.timeButton = createButton();
                    if (!hasNumericRule && fieldType == FieldType.TIME_PICKER) {
                        this.clearTimeButton = createButton();
                    }
                }
                final LordaRioView target = this.formContext.target;

                // Views are added to the target in date, clear-date, time, clear-time order. A
                // clear button is added only together with its main button.
                if (this.dateButton != null) {
                    target.addView(this.dateButton);
                    if (this.clearDateButton != null) {
                        target.addView(this.clearDateButton);
                    }
                }
                if (this.timeButton != null) {
                    target.addView(this.timeButton);
                    if (this.clearTimeButton != null) {
                        target.addView(this.clearTimeButton);
                    }
                }
            }
        }
    }

    @Override
    public final FieldType resolveDefaultType() {
        // The fallback type is the read-only date viewer.
        return FieldType.DATE_VIEWER;
    }

    @Override
    public final FieldType resolveType(String name) throws InvalidValueTypeException {
        // Every picker name maps to its viewer counterpart, so this path never yields a
        // button-based type. Any other name, null included, throws.
        if (FieldType.DATE_VIEWER.getValue().equals(name)) return FieldType.DATE_VIEWER;
        if (FieldType.TIME_VIEWER.getValue().equals(name)) return FieldType.TIME_VIEWER;
        if (FieldType.DATE_TIME_VIEWER.getValue().equals(name)) return FieldType.DATE_TIME_VIEWER;
        if (FieldType.DATE_PICKER.getValue().equals(name)) return FieldType.DATE_VIEWER;
        if (FieldType.TIME_PICKER.getValue().equals(name)) return FieldType.TIME_VIEWER;
        if (FieldType.DATE_TIME_PICKER.getValue().equals(name)) return FieldType.DATE_TIME_VIEWER;
        throw new InvalidValueTypeException();
    }

    @Override
    public final FieldType resolveTypeFromTag(String name) throws InvalidValueTypeException {
        // Unlike resolveType, this keeps picker names as picker types, so only this path yields
        // the button-based variants.
        if (FieldType.DATE_VIEWER.getValue().equals(name)) return FieldType.DATE_VIEWER;
        if (FieldType.TIME_VIEWER.getValue().equals(name)) return FieldType.TIME_VIEWER;
        if (FieldType.DATE_TIME_VIEWER.getValue().equals(name)) return FieldType.DATE_TIME_VIEWER;
        if (FieldType.DATE_PICKER.getValue().equals(name)) return FieldType.DATE_PICKER;
        if (FieldType.TIME_PICKER.getValue().equals(name)) return FieldType.TIME_PICKER;
        if (FieldType.DATE_TIME_PICKER.getValue().equals(name)) return FieldType.DATE_TIME_PICKER;
        throw new InvalidValueTypeException();
    }

    @Override
    public final Object getRawValue() {
        final FieldType fieldType = this.fieldType;

        Object date = null;

        // Only positive millis produce a value. An unset part leaves the result null.
        if (fieldType == FieldType.DATE_PICKER) {
            if (this.dateMillis > 0L) {
                date = AppUtils.formatDate(this.dateMillis);
            }
        } else if (fieldType == FieldType.TIME_PICKER) {
            if (this.timeMillis > 0L) {
                if (this.timeMillis != -1) {
                    final Date date1 = new Date();
                    date1.setTime(this.timeMillis);
                    // Gives 24-hour text in the default time zone with US digits; for example,
                    // 9:05:07 in the evening becomes 21:05:07.
                    date = new SimpleDateFormat("HH:mm:ss", Locale.US).format(date1);
                }
            }
        } else if (fieldType == FieldType.DATE_TIME_PICKER) {
            // Both parts must be set, so a date alone returns null for this type.
            if (this.dateMillis > 0L && this.timeMillis > 0L) {
                final Calendar dayCal = Calendar.getInstance();
                final Calendar timeCal = Calendar.getInstance();

                dayCal.setTimeInMillis(this.dateMillis);
                timeCal.setTimeInMillis(this.timeMillis);

                // Year, month and day come from dateMillis, and hour and minute from timeMillis.
                // The five-argument constructor zeroes seconds and millis, so a time of 14:30:45
                // on day D becomes 14:30:00 on D.
                final GregorianCalendar valueCal = new GregorianCalendar(dayCal.get(Calendar.YEAR), dayCal.get(Calendar.MONTH),
                        dayCal.get(Calendar.DAY_OF_MONTH), timeCal.get(Calendar.HOUR_OF_DAY), timeCal.get(Calendar.MINUTE));

                date = AppUtils.formatDateTime(false, valueCal.getTimeInMillis());
            }
        } else {
            // Viewer types and a null type use TextControl's value.
            date = super.getRawValue();
        }

        return date;
    }

    @Override
    public final boolean isMultiSelect() {
        final FieldType fieldType = this.fieldType;
        // True exactly for the three picker types; createViews and constrainTop use it to decide
        // whether buttons exist.
        return fieldType == FieldType.DATE_PICKER || fieldType == FieldType.TIME_PICKER || fieldType == FieldType.DATE_TIME_PICKER;
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        if (this.dateButton != null) {
            this.dateButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (this.timeButton != null) {
            this.timeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (this.clearDateButton != null) {
            // A clear button needs both visibility and a set value, so showing the item does not
            // reveal a clear button for an empty part.
            this.clearDateButton.setVisibility(visible && this.dateMillis > -1 ? View.VISIBLE : View.GONE);
        }
        if (this.clearTimeButton != null) {
            this.clearTimeButton.setVisibility(visible && this.timeMillis > -1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final int constrainTop(int constraintTop) {
        if (this.fieldType == null) {
            return constraintTop;
        }
        // The base layout is always applied so the label and error views get placed. Its result is
        // returned only for viewer types.
        final int superTop = super.constrainTop(constraintTop);
        // When there is a single button, it sits beside the label below the previous item. The
        // reference is the parent top (side 3 to 3) when constraintTop is 0, otherwise the bottom
        // of that view (3 to 4). When there are two buttons, they stack under the label from the
        // start guideline.
        if (isMultiSelect()) {
            // When a divider exists, the buttons anchor to it instead of the reference passed in.
            if (this.divider != null) constraintTop = this.divider.getId();

            final ConstraintSet constraintSet = this.formContext.target.constraintSet;

            if (this.dateButton != null) {
                if (this.timeButton == null) {
                    constraintSet.connect(this.dateButton.getId(), 3, constraintTop != 0 ? constraintTop : 0, constraintTop == 0 ? 3 : 4);
                    constraintSet.connect(this.dateButton.getId(), 6, this.label.getId(), 7);
                    // With a single date button, the error view sits directly below it.
                    constraintSet.connect(this.errorView.getId(), 3, this.dateButton.getId(), 4);
                } else {
                    constraintSet.connect(this.dateButton.getId(), 3, this.label.getId(), 4);
                    constraintSet.connect(this.dateButton.getId(), 6, ResourceIds2.ddm_form_view_start_guideline, 6);
                }
                if (this.clearDateButton != null) {
                    if (this.timeButton == null) {
                        constraintSet.connect(this.clearDateButton.getId(), 3, constraintTop != 0 ? constraintTop : 0, constraintTop == 0 ? 3 : 4);
                    } else {
                        constraintSet.connect(this.clearDateButton.getId(), 3, this.label.getId(), 4);
                    }
                    // Clear buttons are pinned to the end guideline, on the opposite side from the
                    // picker buttons.
                    constraintSet.connect(this.clearDateButton.getId(), 7, ResourceIds2.ddm_form_view_end_guideline, 7);
                }
            }
            if (this.timeButton != null) {
                if (this.dateButton == null) {
                    constraintSet.connect(this.timeButton.getId(), 3, constraintTop != 0 ? constraintTop : 0, constraintTop == 0 ? 3 : 4);
                    constraintSet.connect(this.timeButton.getId(), 6, this.label.getId(), 7);
                } else {
                    constraintSet.connect(this.timeButton.getId(), 3, this.dateButton.getId(), 4);
                    constraintSet.connect(this.timeButton.getId(), 6, ResourceIds2.ddm_form_view_start_guideline, 6);
                }
                if (this.clearTimeButton != null) {
                    if (this.dateButton == null) {
                        constraintSet.connect(this.clearTimeButton.getId(), 3, constraintTop != 0 ? constraintTop : 0, constraintTop == 0 ? 3 : 4);
                    } else {
                        constraintSet.connect(this.clearDateButton.getId(), 3, this.dateButton.getId(), 4);
                    }
                    constraintSet.connect(this.clearTimeButton.getId(), 7, ResourceIds2.ddm_form_view_end_guideline, 6);
                }
                // For both single-time and stacked layouts, the error view ends up below the time
                // button, the lowest button.
                constraintSet.connect(this.errorView.getId(), 3, this.timeButton.getId(), 4);
            }
            // The label and error views are grouped under a new view id. That id is returned so
            // the next item can be constrained below it.
            final int unique = View.generateViewId();
            // The barrier uses margin 0 and follows whichever of the label and the error view
            // reaches lower.
            constraintSet.createBarrier(unique, Barrier.BOTTOM, 0, new int[]{this.label.getId(), this.errorView.getId()});
            return unique;
        }
        return superTop;
    }

    @Override
    public final void setValue(FormValue value) {
        // The value is stored first because the parse calls read it back through this.value.
        this.value = value;
        if (value.value instanceof String) {
            // The same string is parsed twice with the same arguments, so both parts start from
            // one instant.
            this.dateMillis = AppUtils.parseDateTime((String) this.value.value, "LabeledDateTimeLayoutItemView " + this.value.name, false);
            this.timeMillis = AppUtils.parseDateTime((String) this.value.value, "LabeledDateTimeLayoutItemView " + this.value.name, false);
        } else {
            // Non-string values, null included, reset both parts to unset.
            this.timeMillis = this.dateMillis = -1;
        }
    }

    @Override
    public final int getVerticalMargin() {
        final int margin = this.verticalMargin;
        // Date-time items stack two buttons, so half the margin is used: 16 becomes 8, and 15
        // becomes 7 by integer division.
        return this.fieldType == FieldType.DATE_TIME_PICKER ? margin / 2 : margin;
    }

    @Override
    public final String getStringValue() {
        // Unset or unformattable values give the "not selected" text rather than raw millis.
        return getButtonText(this.fieldType);
    }

    public final MaterialButton createButton() {
        // The button is inflated without a parent; createViews adds it to the target.
        final MaterialButton button = (MaterialButton) View.inflate(this.formContext.target.getContext(), LayoutIds.ddm_text_button, null);

        // A generated id is needed because the ConstraintSet connections refer to views by id.
        button.setId(View.generateViewId());
        // Horizontal padding is half the item's horizontal margin on each side; for example, 24
        // gives 12.
        button.setPaddingRelative(this.horizontalMargin / 2, 0, this.horizontalMargin / 2, 0);

        return button;
    }

    /**
     * Returns formatted text for the given type, or the "not selected" string when the matching
     * part is unset or formatting throws. Date-time text is formatted from dateMillis alone.
     */
    public final String getButtonText(FieldType type) {
        final FormContext formContext = this.formContext;
        final LordaRioView formView = formContext.target;

        try {
            if (type == FieldType.DATE_VIEWER || type == FieldType.DATE_PICKER) {
                if (this.dateMillis > -1L) {
                    // The formatter follows the form's calendar type, so the same millis render in
                    // that calendar.
                    return CalendarFormatter.forType(formContext.getFormState()).formatDate(this.dateMillis);
                }
            } else if (type == FieldType.TIME_VIEWER || type == FieldType.TIME_PICKER) {
                if (this.timeMillis > -1L) {
                    return CalendarFormatter.forType(formContext.getFormState()).formatTime(formView.getContext(), this.timeMillis);
                }
            } else if (type == FieldType.DATE_TIME_VIEWER || type == FieldType.DATE_TIME_PICKER) {
                if (this.dateMillis > -1L) {
                    return CalendarFormatter.forType(formContext.getFormState()).formatDateTime(formView.getContext(), this.dateMillis);
                }
            }
        } catch (CalendarFormatException ignored) {
            // falls back to the "not selected" text
        }
        return formView.getResources().getString(FormStrings.not_selected);
    }

    public DateTimePickerItem(FormItem fieldModel, FormContext formContext) {
        super(fieldModel, formContext);
    }
}
