package ui;

/**
 * Told on each measure pass whether the soft keyboard covers part of the window.
 */
public interface OnKeyboardVisibilityChangeListener {

    /**
     * heightDiff is the height hidden below the visible frame, in pixels.
     */
    void onKeyboardVisibilityChange(boolean visible, int heightDiff);
}
