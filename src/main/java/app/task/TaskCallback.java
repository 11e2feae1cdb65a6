package app.task;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.slider.LabelFormatter;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.callback.DataCallback;
import app.holder.AppLogger;

/**
 * Small callbacks chosen by kind: 1 pads a screen's content by the system bars, 17 labels the PDF
 * page slider with whole page numbers; as a DataCallback it logs a failed background task.
 */
public final class TaskCallback implements DataCallback, LabelFormatter, OnApplyWindowInsetsListener {
    /**
     * kind is used only in the log tag; every interface method works the same whatever its value.
     */
    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounds to a whole number: 3.6 shows as 4, and 2.5 shows as 3.
        return String.valueOf(Math.round(value));
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Replaces any padding from the layout. Cutouts are included, so content also clears a
        // notch.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public void onExceptionOccurred(int requestId, AsyncOperationException result) {
        AppLogger.getInstance().logException("TaskCallback(" + kind + ")", result);
    }
}
