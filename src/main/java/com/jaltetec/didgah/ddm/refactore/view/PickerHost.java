/*
 * Declares the callbacks a picker host supplies: showing a picker for a form, providing the
 * calendar type and fragment used for dialogs, and receiving a value, a data source, an error or a
 * reset.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import calendar.CalendarType;
import app.lordario.LordaRio;
import app.log.FormResult;

public interface PickerHost {

    void showPicker(LordaRio form, String flag);

    CalendarType getCalendarType();

    Fragment getFragmentActivity();


    void setValueListener(AsyncOperationException result);

    void setDataSource(FormResult result);

    void setError(String error);

    void onReset();
}
