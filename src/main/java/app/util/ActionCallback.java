package app.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Save or share of the PDF viewer's file, and the result of the editor it opens.
 */
public interface ActionCallback extends FragmentResultListener {

    /**
     * Saves the file to Downloads.
     */
    void sendPdf();

    void onSaveResult(Bundle result);

    /**
     * Every fragment result is taken as the save result, whatever its request key.
     */
    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        onSaveResult(result);
    }
}
