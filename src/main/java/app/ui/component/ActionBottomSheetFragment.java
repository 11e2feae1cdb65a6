/*
 * Bottom sheet that lists actions in a RecyclerView under an optional header, with one column when
 * columnCount is at most 1 and a grid otherwise. Callers set actions, columnCount, headerText and
 * hasHeader before the view is created, because onCreateView and updateHeader read them then. The
 * instance is retained across configuration changes. Its dialog gets a DialogShowListener of type
 * 0, which sets the sheet's peek height from the list and header heights once the dialog is shown.
 */
package app.ui.component;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaltetec.didgah.common.onboarding.OnBoardingAdapter;

import java.util.ArrayList;

import app.resources.IdResources;
import app.resources.LayoutResources;

public class ActionBottomSheetFragment extends BottomSheetDialogFragment {

    public AddFileHelper adapter;
    public ArrayList actions;
    public int columnCount;
    public String headerText;
    public boolean hasHeader;

    public View rootView;
    public RecyclerView actionList;
    public TextView headerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps the caller's fields when the activity is recreated, so the rebuilt view
        // shows the same actions.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent; the returned view becomes the dialog's content.
        rootView = View.inflate(getContext(), LayoutResources.dialog_action_bottom_sheet, null);
        headerView = (TextView) rootView.findViewById(IdResources.dialog_action_bottom_sheet__text_view_header);
        actionList = (RecyclerView) rootView.findViewById(IdResources.dialog_action_bottom_sheet__recycler_view_actions);

        // The header is styled before the list is configured; updateHeader returns early if the
        // layout has no header view.
        updateHeader();

        if (actionList != null) {
            // A columnCount of 0 or less also falls to the single-column list, while a value of 3,
            // for example, gives a three-column grid.
            if (columnCount <= 1) {
                actionList.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            else {
                actionList.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            }

            // Tells RecyclerView that changes to the adapter's items do not change the list's own
            // size.
            actionList.setHasFixedSize(true);
        }

        OnBoardingAdapter adapter;

        adapter = new OnBoardingAdapter(
                3,
                this
        );

        actionList.setAdapter(adapter);

        return rootView;
    }

    // ###########################
    // Methods: Overrides
    // ###########################

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message of a retained dialog keeps view destruction during a
        // configuration change from sending the dismissal that would close it.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    // ############################
    // Methods: Lifecycle
    // ############################

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Type 0 selects the action-sheet sizing branch of DialogShowListener.
        dialog.setOnShowListener(
                new DialogShowListener(
                        this,
                        0
                )
        );

        return dialog;
    }

    // ###########################
    // Methods: Helpers
    // ###########################

    public final void updateHeader() {
        if (headerView == null)
            return;

        // One column gets 12 sp start-aligned text and a grid gets 14 sp centered text, matching
        // the layout manager chosen in onCreateView.
        if (columnCount <= 1) {
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            headerView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        else {
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            headerView.setGravity(Gravity.CENTER);
        }
        headerView.setText(headerText);
        // A null or empty headerText sets the header to GONE, so it takes no space.
        headerView.setVisibility(!TextUtils.isEmpty(headerText) ? View.VISIBLE : View.GONE);
    }
}
