/*
 * Hides a help block when a finger lifts over its close icon. The touch must fall within the band
 * from the top of the content view down to maxTouchY, and horizontally within the icon's width. In
 * right-to-left layouts the icon sits on the left drawable slot; otherwise it sits on the right.
 */
package app.ddm.layout;

import android.view.MotionEvent;
import android.view.View;

import com.jaltetec.didgah.chipsview.R;
import com.jaltetec.didgah.ddm.view.LordaRioView;

public final class ClearIconTouchListener implements View.OnTouchListener {

    public final HelpBlockControl owner;
    public final int maxTouchY;

    public ClearIconTouchListener(HelpBlockControl owner, int maxTouchY) {
        this.owner = owner;
        this.maxTouchY = maxTouchY;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // Every event except ACTION_UP is consumed by returning true, so the view keeps getting
        // the gesture and only the final lift is tested.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;

        // a tap on the close icon hides the help block
        if (event.getY() <= maxTouchY) {
            HelpBlockControl x = owner;
            LordaRioView ffv = (LordaRioView) x.formContext.target;
            boolean isRtl = ffv.getResources().getBoolean(R.bool.isRtl);
            // In right-to-left layouts the close icon is drawable slot 0 (left), so any x within
            // its width counts as a hit. Otherwise the icon is slot 2 (right), and the hit zone is
            // the strip that ends at the view's right edge.
            if (isRtl && event.getX() <= owner.contentView.getCompoundDrawables()[0].getBounds().width()) {
                owner.setVisible(false);
                return true;
            } else if (!isRtl && event.getX() + owner.contentView.getLeft() >= owner.contentView.getRight() - owner.contentView.getCompoundDrawables()[2].getBounds().width()) {
                owner.setVisible(false);
                return true;
            }
        }

        // An ACTION_UP outside the icon is returned as unhandled, so the view's own handling still
        // runs.
        return false;
    }

}
