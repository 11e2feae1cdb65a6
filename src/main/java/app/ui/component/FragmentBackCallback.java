package app.ui.component;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

/**
 * Back press of a screen that asks before leaving, chosen by kind: 4 is the voice recorder.
 */
public final class FragmentBackCallback extends OnBackPressedCallback {
    public final Fragment e;
    public final int kind;

    public FragmentBackCallback(Fragment fragment, int kind) {
        // Enabled from the start, so back presses reach confirmExit instead of leaving the screen
        // at once.
        super(true);
        this.e = fragment;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        ((VoiceRecorderFragment) e).confirmExit();
    }
}
