/*
 * Runnable that sets up the activity's navigation drawer header. Mode 0 delegates to the
 * activity's static setupViews, and any other mode finds the header views and stores them in the
 * activity's fields. Those fields are what ActionLongClickListener reads later.
 */
package app.main.listener;

import android.widget.TextView;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;

public final class NavigationHeaderInit implements Runnable {

    public final MainActivity activity;
    public final int mode;

    public NavigationHeaderInit(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity.setupViews(this.activity);
                break;
            default:
                // Takes the first header view of the navigation view; every lookup below that uses
                // headerView relies on it existing.
                activity.headerView = activity.navigationView.getHeaderView(0);
                activity.titleContainer = this.activity.headerView.findViewById(R.id.header_container);
                activity.titleText = (TextView) activity.headerView.findViewById(R.id.navigation_drawer_header__text_view_staff_title);
                activity.initialsText = (TextView) activity.headerView.findViewById(R.id.navigation_drawer_header__text_view_avatar);
                // The initials view scales around this point: x comes from a dimension resource
                // and y is the top edge, so scaling stays anchored there.
                activity.initialsText.setPivotX(activity.getResources().getDimensionPixelSize(R.dimen.navigation_drawer_header__avatar_pivot_x));
                activity.initialsText.setPivotY(0.0f);
                // The user name is searched through the whole navigation view, which includes its
                // header, rather than through headerView alone.
                activity.userNameText = (TextView) activity.navigationView.findViewById(R.id.navigation_drawer_header__text_view_user_title);
                break;
        }
    }
}
