package com.jaltetec.didgah.ddm.refactore.view;

import androidx.fragment.app.x_2;

import api.ApiResult;
import calendar.CalendarType;
import app.lordario.LordaRio;
import app.log.FormResult;

/**
 * Host that fields call to show pickers, reach the activity and calendar type, and report values,
 * data and errors.
 */
public interface PickerHost {

    void showPicker(LordaRio form, String flag);

    CalendarType getCalendarType();

    x_2 getFragmentActivity();


    void setValueListener(ApiResult result);

    void setDataSource(FormResult result);

    void setError(String error);

    void onReset();
}
