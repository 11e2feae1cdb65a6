/*
 * Connects the activity's root DrawerLayout to the toolbar and to the header fade, then handles
 * back presses, toggles, refreshes and closes against that layout. setup must run first, because
 * it finds the layout. Before that, or when the root is not a DrawerLayout, every other method
 * does nothing and handleBackPressed returns false.
 */
package drawer;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;

/**
 * Mode 0 (phone): the drawer slides over the content and opens from the toolbar's home button;
 * its header fades in as it slides. Mode 1 (tablet): the drawer stays open beside the content.
 */
public final class DrawerControllerImpl implements DrawerController {

    public final MainActivity activity;
    public final int mode;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    public DrawerControllerImpl(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void setup(Toolbar toolbar) {
        // The content view's first child is taken as the drawer layout; any other kind of root
        // leaves drawerLayout null.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (root instanceof DrawerLayout)
            drawerLayout = (DrawerLayout) root;

        if (mode == 0 && drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // The super call keeps the toggle icon animating. The offset, 0 when closed
                    // and 1 when fully open, then becomes the header's alpha, so a half-open
                    // drawer gives 0.5.
                    super.onDrawerSlide(drawerView, slideOffset);
                    activity.setHeaderAlpha(slideOffset);
                }
            };
            drawerLayout.addDrawerListener(drawerToggle);
            // syncState makes the home icon match the drawer's current state, and the header then
            // starts hidden.
            drawerToggle.syncState();
            activity.setHeaderAlpha(0f);
        } else if (drawerLayout != null) {
            // The drawer is locked open and the scrim color is zero, so it cannot be swiped shut
            // and the content beside it is not dimmed.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            drawerLayout.setScrimColor(0);
        }
    }

    @Override
    public final boolean handleBackPressed() {
        if (mode == 0 && drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public final void toggle() {
        if (mode != 0 || drawerLayout == null)
            return;
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public final void refresh() {
        // Only a closed phone drawer gives alpha 0; an open one, or any tablet drawer, gives 1.
        if (drawerLayout != null)
            activity.setHeaderAlpha(mode == 0 && !drawerLayout.isDrawerOpen(GravityCompat.START) ? 0f : 1f);
    }

    @Override
    public final void close() {
        if (mode == 0 && drawerLayout != null)
            drawerLayout.closeDrawer(GravityCompat.START);
    }
}
