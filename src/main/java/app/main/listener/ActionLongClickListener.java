/*
 * Long-press listener that shows the current text of one navigation header field in a long Toast.
 * The mode given at construction picks the field.
 */
package app.main.listener;

import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.bpms.MainActivity;

public final class ActionLongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;
    public final int mode;

    public ActionLongClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Mode 0 shows the staff title and any other mode shows the user name. Both read activity
        // fields that NavigationHeaderInit fills, so those fields must be bound first. Returning
        // true consumes the press, so no click follows it.
        switch (this.mode) {
            case 0:
                Toast.makeText(this.activity, this.activity.titleText.getText(), Toast.LENGTH_LONG).show();
                return true;
            default:
                Toast.makeText(this.activity, this.activity.userNameText.getText(), Toast.LENGTH_LONG).show();
                return true;
        }
    }
}
