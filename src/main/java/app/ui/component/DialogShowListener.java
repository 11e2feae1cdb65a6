/*
 * Runs when a dialog appears and finishes its layout according to type. Type 0 sizes an
 * ActionBottomSheetFragment's sheet so its peek height ends at a whole row within half the screen.
 * Type 1 restyles an AlertDialogFragment's title and message, then tells it the dialog is ready.
 * Any other value expands an AudioPlayerDialog's sheet. The fragment passed in must be the class
 * its type expects, or the cast fails. On landscape tablets the bottom-sheet cases let the window
 * wrap its content.
 */
package app.ui.component;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.resources.BooleanResources;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int type;

    public final DialogFragment fragment;

    public DialogShowListener(DialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int displayHeight;
        switch (this.type) {
            case 0: {
                ActionBottomSheetFragment actionBottomSheetFragment = (ActionBottomSheetFragment) this.fragment;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                    // The peek height starts at half the screen, for example 1000 px on a 2000 px
                    // display, and the branches below may change it.
                    displayHeight = actionBottomSheetFragment.getResources().getDisplayMetrics().heightPixels / 2;

                    // With a header, a list taller than half the screen is cut at a row, and a
                    // shorter list shows the whole root view.
                    if (actionBottomSheetFragment.hasHeader) {
                        if (actionBottomSheetFragment.actionList.getHeight() > displayHeight) {
                            ArrayList arrayList = actionBottomSheetFragment.actions;
                            // With no action data to count rows, the peek is half the screen or
                            // the root height, whichever is smaller.
                            if (arrayList == null || arrayList.isEmpty()) {
                                displayHeight = Math.min(displayHeight, actionBottomSheetFragment.rootView.getHeight());
                            } else {
                                // Cut the sheet at the last whole row that fits in half the screen
                                final int rowCount = (int) Math.ceil(actionBottomSheetFragment.actions.size() * 1.0 / actionBottomSheetFragment.columnCount);
                                // Rows are taken as equal in height. For example, 7 actions in 3
                                // columns give 3 rows, and a 1500 px list gives 500 px rows. Then
                                // (1000 − 80 px header) / 500 truncates to 1.
                                final int itemHeight = actionBottomSheetFragment.actionList.getHeight() / rowCount;
                                int itemCount = (int) ((displayHeight - actionBottomSheetFragment.headerView.getHeight()) * 1.0 / itemHeight);

                                do {
                                    // Each pass looks at the first item of row itemCount, capped
                                    // at the last action, so the example tries position 3 and then
                                    // 0. findViewByPosition returns null for items that are not
                                    // laid out, and those passes are skipped.
                                    View childAt = actionBottomSheetFragment.actionList.getLayoutManager().findViewByPosition(Math.min(actionBottomSheetFragment.columnCount * itemCount, actionBottomSheetFragment.actions.size() - 1));
                                    if (childAt != null) {
                                        int bottom = childAt.getBottom();
                                        // The child's bottom is measured inside the list, so the
                                        // header height is added to it. In the example, position 3
                                        // ends at 1000 px, which is within the limit, so the peek
                                        // becomes 1080. If no row fits, the half-screen value
                                        // stays.
                                        if (bottom <= displayHeight) {
                                            displayHeight = actionBottomSheetFragment.headerView.getHeight() + bottom;
                                            break;
                                        }
                                    }
                                } while (--itemCount >= 0);
                            }
                        } else {
                            displayHeight = actionBottomSheetFragment.rootView.getHeight();
                        }
                    }
                    else {
                        // Without a header the peek is the list height capped at half the screen,
                        // plus the header height; for example, min(600, 1000) + 80 = 680.
                        displayHeight = Math.min(actionBottomSheetFragment.actionList.getHeight(), displayHeight) + actionBottomSheetFragment.headerView.getHeight();
                    }

                    bottomSheetBehavior.setPeekHeight(displayHeight);
                }
                if (actionBottomSheetFragment.getResources().getBoolean(BooleanResources.device_is_tablet)) {
                    if (actionBottomSheetFragment.getResources().getBoolean(BooleanResources.app_is_landscape) && bottomSheetDialog.getWindow() != null) {
                        // -2 is WRAP_CONTENT for both width and height, so the window sizes to its
                        // content.
                        bottomSheetDialog.getWindow().setLayout(-2, -2);
                        break;
                    }
                }
                break;
            }
            case 1: {
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) this.fragment;
                TextView titleTextView = (TextView) alertDialogFragment.alertDialog.findViewById(androidx.appcompat.R.id.alertTitle);
                if (titleTextView != null) {
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                TextView messageTextView = (TextView) alertDialogFragment.alertDialog.findViewById(android.R.id.message);
                if (messageTextView != null) {
                    messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // Text direction 4 is right-to-left and 3 is left-to-right, chosen by the
                    // locale flag resource.
                    messageTextView.setTextDirection(alertDialogFragment.getResources().getBoolean(BooleanResources.locale_is_rtl) ? 4 : 3);
                }
                // Called after the text styling, so the fragment sees the dialog in its final
                // form.
                alertDialogFragment.onDialogReady();
                break;
            }
            default: {
                // Only Fragment methods are used below, but the cast still requires an
                // AudioPlayerDialog.
                Fragment fragment = (AudioPlayerDialog) this.fragment;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                final FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null && bottomSheetDialog.getWindow() != null) {
                    // The sheet is expanded first, then its peek height is set to the window's
                    // height attribute.
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheetDialog.getWindow().getAttributes().height);
                }
                if (fragment.getResources().getBoolean(BooleanResources.device_is_tablet) && fragment.getResources().getBoolean(BooleanResources.app_is_landscape) && bottomSheetDialog.getWindow() != null) {
                    bottomSheetDialog.getWindow().setLayout(-2, -2);
                    break;
                }
                break;
            }
        }
    }
}
