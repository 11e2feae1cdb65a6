/*
 * Backs a form field that lets the user pick a date, a time or both. Each selection is kept as
 * epoch milliseconds in dateMillis and timeMillis, and -1 marks an empty part. createViews builds
 * the picker and remove buttons and adds them to the form. applyConstraints then positions them in
 * the form's ConstraintSet. bind sets their labels and attaches a PickerButtonClickListener with
 * an action code per button. getValue, getDefaultValue and getPickerLabel merge the two
 * millisecond fields back into one value or label, and the widget type decides which parts exist.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintSet;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import app.callback.ListenerAdapter;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.ResourceIds2;
import app.lordario.LayoutItem;
import app.lordario.WidgetType;
import app.util.AppUtils;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateTimePickerField extends CustomInputLayoutItemView {


    // Fields
    public MaterialButton dateButton, timeButton, dateRemoveButton, timeRemoveButton;
    /**
     * Selected date and time as epoch milliseconds. A value of -1 means that part is empty: its
     * remove button stays hidden, and the getters return null or the not-selected label for it.
     */
    public long dateMillis, timeMillis;

    public DateTimePickerField(LayoutItem fieldModel, ListenerAdapter adapter) {
        super(fieldModel, adapter);
    }


    // ItemConfig overrides
    @Override
    public final void bind() {
        // Without a widget type createViews built no buttons, so there is nothing to bind.
        if (widget == null)
            return;

        super.bind();

        if (dateButton != null) {
            dateButton.setText(getPickerLabel(WidgetType.DATE_PICKER));
            // Action codes are read by PickerButtonClickListener: 0 opens the date dialog, 1
            // clears the date, 2 opens the time dialog and 3 clears the time.
            dateButton.setOnClickListener(new PickerButtonClickListener(this, 0));

            if (dateRemoveButton != null) {
                dateRemoveButton.setText(FormStrings.ddm_layout_item_date_time_picker_remove);
                // The remove button only shows once a date has been chosen, and it is hidden again
                // while dateMillis is -1.
                dateRemoveButton.setVisibility(dateMillis == -1 ? View.GONE : View.VISIBLE);
                dateRemoveButton.setOnClickListener(new PickerButtonClickListener(this, 1));
            }
        }

        if (timeButton != null) {
            timeButton.setText(getPickerLabel(WidgetType.TIME_PICKER));
            timeButton.setOnClickListener(new PickerButtonClickListener(this, 2));

            if (timeRemoveButton != null) {
                timeRemoveButton.setText(FormStrings.ddm_layout_item_date_time_picker_remove);
                timeRemoveButton.setVisibility(timeMillis == -1 ? View.GONE : View.VISIBLE);
                timeRemoveButton.setOnClickListener(new PickerButtonClickListener(this, 3));
            }
        }
    }

    @Override
    public final void createViews() {
        if (widget == null) return;
        super.createViews();

        // Non-picker layout types create no buttons here, so every button field stays null for
        // them.
        if (isEditable()) {
            if (widget == WidgetType.DATE_PICKER || widget == WidgetType.DATE_TIME_PICKER) {
                this.dateButton = createPickerButton();
                // A DATE_TIME_PICKER gets only this date remove button, and its action clears both
                // parts.
                dateRemoveButton = createPickerButton();
            }
            if (widget == WidgetType.TIME_PICKER || widget == WidgetType.DATE_TIME_PICKER) {
                this.timeButton = createPickerButton();
                if (widget == WidgetType.TIME_PICKER)
                    this.timeRemoveButton = createPickerButton();
            }

            // Buttons are added to the form here so that the later ConstraintSet connections in
            // applyConstraints have views to act on.
            final LordaRioView form = (LordaRioView) this.adapter.target;
            if (dateButton != null) {
                form.addView(dateButton);
                if (dateRemoveButton != null) form.addView(dateRemoveButton);
            }
            if (timeButton != null) {
                form.addView(timeButton);
                if (timeRemoveButton != null) form.addView(timeRemoveButton);
            }
        }
    }

    @Override
    public final Object getDefaultValue() {
        // Returns the raw Long millis, or null, rather than the formatted text that getValue
        // returns.
        switch (widget) {
            case DATE_PICKER:
                return dateMillis == -1 ? null : dateMillis;
            case TIME_PICKER:
                return timeMillis == -1 ? null : timeMillis;
            case DATE_TIME_PICKER: {
                // Returns null only when both parts are -1; when just one is -1 that part is read
                // from the other, selected value.
                if (dateMillis == -1 && timeMillis == -1) return null;
                Calendar selectedDateCal = Calendar.getInstance();
                Calendar selectedTimeCal = Calendar.getInstance();
                selectedDateCal.setTimeInMillis(dateMillis == -1 ? timeMillis : dateMillis);
                selectedTimeCal.setTimeInMillis(timeMillis == -1 ? dateMillis : timeMillis);
                // Year, month and day come from the date part, and hour and minute come from the
                // time part. The five-argument GregorianCalendar leaves seconds and milliseconds
                // at zero. For example, a date of 5 March 10:20:33 with a time of 7 June 14:45
                // gives 5 March 14:45:00.000 in the default time zone.
                return new GregorianCalendar(
                        selectedDateCal.get(Calendar.YEAR),
                        selectedDateCal.get(Calendar.MONTH),
                        selectedDateCal.get(Calendar.DAY_OF_MONTH),
                        selectedTimeCal.get(Calendar.HOUR_OF_DAY),
                        selectedTimeCal.get(Calendar.MINUTE)).getTimeInMillis();
            }
            default:
                return null;
        }
    }

    @Override
    public final Object getValue() {
        // Returns text built by AppUtils rather than millis, and null for an empty part.
        if (widget == WidgetType.DATE_PICKER)
            return dateMillis == -1 ? null : AppUtils.formatDate(dateMillis);

        if (widget == WidgetType.TIME_PICKER)
            return timeMillis == -1 ? null : AppUtils.formatDateTime(false, timeMillis);

        if (widget == WidgetType.DATE_TIME_PICKER) {
            if (dateMillis == -1 && timeMillis == -1)
                return null;

            Calendar selectedDateCal = Calendar.getInstance();
            Calendar selectedTimeCal = Calendar.getInstance();
            // Same merge as getDefaultValue: an empty part borrows the other part's millis before
            // the date and time fields are combined.
            selectedDateCal.setTimeInMillis(dateMillis == -1 ? timeMillis : dateMillis);
            selectedTimeCal.setTimeInMillis(timeMillis == -1 ? dateMillis : timeMillis);

            return AppUtils.formatDateTime(false, new GregorianCalendar(
                    selectedDateCal.get(Calendar.YEAR),
                    selectedDateCal.get(Calendar.MONTH),
                    selectedDateCal.get(Calendar.DAY_OF_MONTH),
                    selectedTimeCal.get(Calendar.HOUR_OF_DAY),
                    selectedTimeCal.get(Calendar.MINUTE)).getTimeInMillis());
        }

        return null;
    }

    @Override
    public final boolean isEditable() {
        // Checks layoutType rather than widget, and viewer types make this false, so createViews
        // and applyConstraints skip the buttons.
        return layoutType == WidgetType.DATE_PICKER || layoutType == WidgetType.TIME_PICKER || layoutType == WidgetType.DATE_TIME_PICKER;
    }

    @Override
    public final void onDetach() {
        // Refreshes the title and the date button from the current millis; the time button's text
        // is not refreshed here.
        if (titleView != null) {
            titleView.setText(getPickerLabel(widget));
        }
        if (dateButton != null) {
            dateButton.setText(getPickerLabel(WidgetType.DATE_PICKER));
        }
    }

    @Override
    public final void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        // based on its visibility, show its views
        if (dateButton != null)
            dateButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (timeButton != null)
            timeButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Remove buttons stay hidden while their part is empty, even when the field is shown,
        // matching bind.
        if (dateRemoveButton != null)
            dateRemoveButton.setVisibility(isVisible && dateMillis != -1 ? View.VISIBLE : View.GONE);
        if (timeRemoveButton != null)
            timeRemoveButton.setVisibility(isVisible && timeMillis != -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int applyConstraints(int topBarrierId) {
        // No buttons exist without a widget type, so the incoming barrier passes through
        // unchanged.
        if (widget == null) return topBarrierId;
        int barrierId = super.applyConstraints(topBarrierId);
        if (isEditable()) {
            // anchor to the label when present, otherwise to the given barrier
            int labelId = (labelView != null) ? labelView.getId() : topBarrierId;
            // get current constraint form
            ConstraintSet constraintSet = ((LordaRioView) adapter.target).constraintSet;
            // START: apply constraint set
            if (dateButton != null) {
                // Side codes are ConstraintSet constants: 3 TOP, 4 BOTTOM, 6 START and 7 END, with
                // id 0 meaning the parent. A lone date button sits below the label, or at the
                // parent's top when labelId is 0. It also sits at topAnchor's end, and
                // bottomAnchor is pulled below it.
                if (timeButton == null) {
                    constraintSet.connect(dateButton.getId(), 3, (labelId == 0) ? 0 : labelId, (labelId == 0) ? 3 : 4);
                    constraintSet.connect(dateButton.getId(), 6, topAnchor.getId(), 7);
                    constraintSet.connect(bottomAnchor.getId(), 3, dateButton.getId(), 4);
                } else {
                    // With a time button as well, the date button starts a stacked column below
                    // topAnchor at the start guideline, and the time button goes under it.
                    constraintSet.connect(dateButton.getId(), 3, topAnchor.getId(), 4);
                    constraintSet.connect(dateButton.getId(), 6, ResourceIds2.ddm_form_view_start_guideline, 6);
                }
                if (dateRemoveButton != null) {
                    if (timeButton == null)
                        constraintSet.connect(dateRemoveButton.getId(), 3, (labelId == 0) ? 0 : labelId, (labelId == 0) ? 3 : 4);
                    else constraintSet.connect(dateRemoveButton.getId(), 3, topAnchor.getId(), 4);
                    // The remove button is pinned to the end guideline and shares the date
                    // button's top.
                    constraintSet.connect(dateRemoveButton.getId(), 7, ResourceIds2.ddm_form_view_end_guideline, 7);
                }
            }
            if (timeButton != null) {
                if (dateButton == null) {
                    // A time-only field mirrors the lone date layout: below the label and at the
                    // end of topAnchor.
                    constraintSet.connect(timeButton.getId(), 3, (labelId == 0) ? 0 : labelId, (labelId == 0) ? 3 : 4);
                    constraintSet.connect(timeButton.getId(), 6, topAnchor.getId(), 7);
                } else {
                    constraintSet.connect(timeButton.getId(), 3, dateButton.getId(), 4);
                    constraintSet.connect(timeButton.getId(), 6, ResourceIds2.ddm_form_view_start_guideline, 6);
                }
                if (timeRemoveButton != null) {
                    if (dateButton == null)
                        constraintSet.connect(timeRemoveButton.getId(), 3, (labelId == 0) ? 0 : labelId, (labelId == 0) ? 3 : 4);
                    else constraintSet.connect(dateRemoveButton.getId(), 3, dateButton.getId(), 4);
                    constraintSet.connect(timeRemoveButton.getId(), 7, ResourceIds2.ddm_form_view_end_guideline, 6);
                }
                // When a time button exists, bottomAnchor sits below it instead of the date
                // button, since it is the lowest button.
                constraintSet.connect(bottomAnchor.getId(), 3, timeButton.getId(), 4);
            }
            // END: apply constraint set
            // START: define and create new barrier
            int newBarrierId = View.generateViewId();
            // The new bottom barrier spans topAnchor and bottomAnchor, so whatever uses the
            // returned id is placed below whichever of them is lower.
            constraintSet.createBarrier(newBarrierId, Barrier.BOTTOM, 0, topAnchor.getId(), bottomAnchor.getId());
            // END: define and create new barrier
            return newBarrierId;
        }
        return barrierId;
    }

    @Override
    public final int getBottomPadding() {
        // A combined picker gets half the margin with integer division, so 16 gives 8 and 15 gives
        // 7.
        return widget == WidgetType.DATE_TIME_PICKER ? verticalMargin / 2 : verticalMargin;
    }

    @Override
    public final boolean isMaxWidthLabel() {
        return widget != WidgetType.DATE_TIME_PICKER;
    }

    @Override
    public final String getDisplayText() {
        return getPickerLabel(widget);
    }


    public final MaterialButton createPickerButton() {
        MaterialButton button = (MaterialButton)
                View.inflate(this.adapter.getActivity2(), LayoutIds.ddm_text_button, null);
        // A generated id is needed because applyConstraints refers to each button by id.
        button.setId(View.generateViewId());
        // Each side gets half the horizontal margin, with no vertical padding; for example, 24
        // gives 12 at the start and 12 at the end.
        int sideWidth = horizontalMargin / 2;
        button.setPaddingRelative(sideWidth, 0, sideWidth, 0);
        return button;
    }

    /**
     * Formats the part matching type with the CalendarFormatter for the adapter's calendar type,
     * and viewer and picker types share a branch. It falls back to the not_selected string in
     * three cases: the matching part is empty, no branch matches, or formatting throws
     * CalendarFormatException.
     */
    public final String getPickerLabel(WidgetType type) {
        ListenerAdapter adapter = this.adapter;

        try {
            // if we are in date mode
            if ((type == WidgetType.DATE_VIEWER || type == WidgetType.DATE_PICKER) && dateMillis != -1) {
                return CalendarFormatter.getInstance(adapter.getCalendarType()).formatDate(dateMillis);
            }

            // if we are in time mode
            if ((type == WidgetType.TIME_VIEWER || type == WidgetType.TIME_PICKER) && timeMillis != -1) {
                return CalendarFormatter.getInstance(adapter.getCalendarType()).formatTime(adapter.getActivity2(), timeMillis);
            }

            // if we are in datetime mode
            if ((type == WidgetType.DATE_TIME_VIEWER || type == WidgetType.DATE_TIME_PICKER)
                    && (dateMillis != -1 || timeMillis != -1)) {
                // if date is not selected but time is selected
                if (dateMillis == -1)
                    return CalendarFormatter.getInstance(adapter.getCalendarType()).formatTime(adapter.getActivity2(), timeMillis);

                    // if time is not selected but date is selected
                else if (timeMillis == -1)
                    return CalendarFormatter.getInstance(adapter.getCalendarType()).formatDate(dateMillis);

                    // both are selected
                else {
                    // With both parts set, the date's calendar takes the time's hour and minute
                    // but keeps its own seconds and milliseconds, unlike getDefaultValue.
                    Calendar selectedDateCal = Calendar.getInstance();
                    selectedDateCal.setTimeInMillis(dateMillis);
                    Calendar selectedTimeCal = Calendar.getInstance();
                    selectedTimeCal.setTimeInMillis(timeMillis);
                    selectedDateCal.set(Calendar.HOUR_OF_DAY, selectedTimeCal.get(Calendar.HOUR_OF_DAY));
                    selectedDateCal.set(Calendar.MINUTE, selectedTimeCal.get(Calendar.MINUTE));
                    long date = selectedDateCal.getTimeInMillis();
                    return CalendarFormatter.getInstance(adapter.getCalendarType()).formatDateTime(adapter.getActivity2(), date);
                }
            }
        } catch (CalendarFormatException ignored) {
        }
        return ((LordaRioView) adapter.target).getResources().getString(FormStrings.not_selected);
    }

}
