package drawer;

import androidx.appcompat.widget.Toolbar;

/**
 * The navigation drawer of the main screen.
 */
public interface DrawerController {

    /**
     * Until this has found a DrawerLayout, the other methods of DrawerControllerImpl do nothing.
     */
    void setup(Toolbar toolbar);

    /**
     * Closes an open drawer; returns false when there was nothing to close.
     */
    boolean handleBackPressed();

    void toggle();

    /**
     * Called after the header texts change.
     */
    void refresh();

    void close();
}
