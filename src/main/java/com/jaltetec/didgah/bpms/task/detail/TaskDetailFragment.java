/*
 * Shows the details of one task and lets the user toggle its star. The arguments carry a
 * TaskDetailRequest and a mode, and the views are looked up in onViewCreated. Once
 * callback.onTaskLoaded stores a Task, bindTask fills every view and reveals the content. Mode 1
 * hides the star item, the group of own-task views, the staff names and the color dots. The star
 * operation reports back through the same callback, which rebuilds the menu, and the back key
 * returns the current task to the calling activity.
 */
package com.jaltetec.didgah.bpms.task.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import utils.AppUtils;

import errors.ErrorHandler;

import taskmodel.Task;
import taskmodel.TaskCallback;

import taskoperation.SetStarTaskOperation;

import taskrequest.TaskDetailRequest;

import dateformat.DateFormatException;
import dateformat.DateFormatter;

import async.AsyncOperation;

public class TaskDetailFragment extends BaseFragment {

    public static final int DEFAULT_ID = 0;

    /**
     * Kept across view destruction: onCreateView inflates only while this is null, so a recreated
     * view reuses the same tree and whatever it already shows.
     */
    public View rootView;

    // views

    public View contentView;
    public TextView titleTextView;
    public TextView processNameTextView;
    public ExpandableTextView descriptionTextView;
    public TextView priorityTextView;
    public TextView starterStaffTextView;
    public TextView lastInteractorStaffTextView;
    public TextView processStartDateTextView;
    public TextView taskStartDateTextView;
    public TextView deadlineDateTextView;
    public TextView labelsTextView;
    public TextView coloredLabelsTextView;
    public ImageView colorFirstImageView;
    public ImageView colorSecondImageView;
    public ImageView colorThirdImageView;
    public ImageView colorFourthImageView;
    public Group myTaskOnlyGroup;
    public CircularProgressIndicator progressBar;

    // data

    public int mode;
    public TaskDetailRequest request;
    /**
     * Stays null until callback.onTaskLoaded runs, so the menu and binding code check it before
     * use.
     */
    public Task task;
    public final ErrorHandler errorHandler = new ErrorHandler();

    @Override
    public final void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        h0();
        i0();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle state) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_task_detail, container, false);

        return rootView;
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_task_detail, menu);

        final MenuItem setStarMenuItem = menu.findItem(R.id.menu_fragment_task_detail__item_set_star);
        // The star item appears only after a task has loaded and never in mode 1.
        setStarMenuItem.setVisible(
            task != null && mode != 1);

        if (task != null) {
            // This method runs again after every invalidateOptionsMenu call, so the icon and title
            // follow task.favorite as it changes.
            setStarMenuItem.setIcon(task.favorite
                ? R.drawable.ic_favorite_active_task_detail :
                R.drawable.ic_favorite_inactive_task_detail);

            setStarMenuItem.setTitle(task.favorite
                ? R.string.menu_fragment_task_detail__item_set_start_inactive_title :
                R.string.menu_fragment_task_detail__item_set_start_active_title);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // With no attached activity no operation can be started, so the item is reported as not
        // handled.
        if (getActivity() == null)
            return false;

        if (item.getItemId() == R.id.menu_fragment_task_detail__item_set_star) {
            // The operation manages its own dialog, and its result comes back through callback,
            // where onTaskUpdated rebuilds the menu.
            new SetStarTaskOperation(task, getActivity(), AsyncOperation.DialogMode.DISMISS_AUTOMATICALLY,
                getActivity(), callback).execute();

            return true;
        }

        return false;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // The keys include the view id, and onViewCreated reads them back with the same keys.
        outState.putBoolean("key_last_expanded_state" + descriptionTextView.getId(), descriptionTextView.expanded);
        outState.putInt("key_last_collapsed_height" + descriptionTextView.getId(), descriptionTextView.collapsedHeight);
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle state) {
        // Views and arguments are looked up on every view creation, including after recreation.
            contentView = rootView.findViewById(R.id.fragment_task_detail__scroll_view_content_view);
            titleTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_title);
            processNameTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_process_name);
            descriptionTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_description);
            priorityTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_priority);
            starterStaffTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_starter_staff);
            lastInteractorStaffTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_last_interactor_staff);
            processStartDateTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_process_start_date);
            taskStartDateTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_task_start_date);
            deadlineDateTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_deadline_date);
            labelsTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_labels);
            coloredLabelsTextView = rootView.findViewById(R.id.fragment_task_detail__text_view_colored_labels);
            colorFirstImageView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_first);
            colorSecondImageView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_second);
            colorThirdImageView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_third);
            colorFourthImageView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_fourth);
            myTaskOnlyGroup = rootView.findViewById(R.id.fragment_task_detail__group_my_task_only_components);
            progressBar = view.findViewById(R.id.fragment_task_detail__progress_bar);

            final Bundle arguments = getArguments();
            if (arguments != null) {
                request = (TaskDetailRequest) arguments.getSerializable(
                    "key_task_detail_request");
                // Reads the same bundle a second time, and the mode defaults to 0 when the key is
                // absent.
                mode = getArguments().getInt("key_mode");
            }

        if (state != null) {
            // restore the expanded state of the description view
            if (!state.isEmpty()) {
                descriptionTextView.expanded = state.getBoolean("key_last_expanded_state" + descriptionTextView.getId());
                descriptionTextView.collapsedHeight = state.getInt("key_last_collapsed_height" + descriptionTextView.getId());
                descriptionTextView.stateRestored = true;
                // Marks the view as restored and lets its height wrap its content, then sets the
                // toggle label and icon to match the restored expanded flag.
                descriptionTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                descriptionTextView.toggleView.setText(descriptionTextView.expanded
                    ? descriptionTextView.expandedStateText : descriptionTextView.collapsedStateText);
                descriptionTextView.toggleView.setCompoundDrawablesWithIntrinsicBounds(descriptionTextView.expanded
                    ? descriptionTextView.expandedStateDrawable : descriptionTextView.collapsedStateDrawable, null, null, null);
            }
        }

        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed, so a recreated view does not stack a second one. Back reports RESULT_CANCELED
        // but still returns the task, so the caller can see a changed star.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getActivity() == null)
                    return;

                getActivity().setResult(Activity.RESULT_CANCELED, new Intent()
                    .putExtra("key_updated_task", task));
                getActivity().finish();
            }
        });
    }

    /**
     * Does nothing until both an activity and a task exist, and is called from onTaskLoaded once
     * the task has been stored.
     */
    public final void bindTask() {
        if (getActivity() == null || task == null)
            return;

        myTaskOnlyGroup.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);

        titleTextView.setText(task.title);
        processNameTextView.setText(task.processName);
        descriptionTextView.setText(task.description);
        priorityTextView.setText(task.priority);
        // priorityColor must be a string that Color.parseColor accepts, such as "#FF0000";
        // otherwise it throws and the rest of the binding is skipped.
        priorityTextView.setTextColor(Color.parseColor(task.priorityColor));
        starterStaffTextView.setText(task.starterStaff);
        lastInteractorStaffTextView.setText(task.lastInteractorStaff);

        if (mode != 1) {
            // Joins the staff names with the comma_space string: staffs A, B and C give A, the
            // separator, B, the separator, C. When the list is null or empty the view keeps its
            // earlier text.
            if (task.staffs != null && !task.staffs.isEmpty()) {
                final StringBuilder staffNamesStringBuilder = new StringBuilder(task.staffs.get(0).name);
                final String comma = getString(R.string.comma_space);

                for (int i = 1; i < task.staffs.size(); i++) {
                    staffNamesStringBuilder.append(comma).append(task.staffs.get(i).name);
                }

                labelsTextView.setText(staffNamesStringBuilder.toString());
            }
        }

        updateColorViews();

        // Rebuilds the menu so the star item appears now that the task is set.
        getActivity().invalidateOptionsMenu();

        // The dates are formatted in this order, so a DateFormatException on the task start date
        // leaves both later views unchanged.
        try {
            taskStartDateTextView.setText(DateFormatter.getInstance(appState).format(getActivity(), task.taskStartDate));
            processStartDateTextView.setText(DateFormatter.getInstance(appState).format(getActivity(), task.processStartDate));
            deadlineDateTextView.setText(DateFormatter.getInstance(appState).format(getActivity(), task.deadlineDate));
        } catch (DateFormatException e) {
            // ignore
        }

        progressBar.b();
        // The content becomes visible only after the fields above are filled.
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills up to four color dots from task.labels, and only bindTask calls it, after checking
     * that task is not null. With no labels every dot is hidden and coloredLabelsTextView is shown
     * instead.
     */
    public final void updateColorViews() {
        if (mode == 1)
            return;

        if (AppUtils.isEmpty(task.labels)) {
            colorFourthImageView.setVisibility(View.GONE);
            colorThirdImageView.setVisibility(View.GONE);
            colorSecondImageView.setVisibility(View.GONE);
            colorFirstImageView.setVisibility(View.GONE);
            coloredLabelsTextView.setVisibility(View.VISIBLE);
            return;
        }

        coloredLabelsTextView.setVisibility(View.GONE);

        // Slots past the end of the list get a null color and are hidden. With two labels, slots 0
        // and 1 are colored and slots 2 and 3 are hidden, and any labels after the fourth are
        // never shown.
        for (int colorIndex = 3; colorIndex >= 0; colorIndex--) {
            String labelColor = null;

            if (colorIndex < task.labels.size()) {
                labelColor = task.labels.get(colorIndex).color;
            }

            switch (colorIndex) {
                case 0:
                    applyColor(colorFirstImageView, labelColor);
                    break;
                case 1:
                    applyColor(colorSecondImageView, labelColor);
                    break;
                case 2:
                    applyColor(colorThirdImageView, labelColor);
                    break;
                case 3:
                    applyColor(colorFourthImageView, labelColor);
                    break;
            }

        }

    }

    /**
     * A null or empty color hides the dot.
     */
    public static void applyColor(ImageView imageView, String color) {
        if (TextUtils.isEmpty(color)) {
            imageView.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);

        try {
            // mutate() gives this view its own drawable state, so setting the color does not
            // change other views that load the same drawable. A drawable that is not a
            // GradientDrawable, or a color that fails to parse, hides the dot.
            final GradientDrawable mutableBackgroundDrawable =
                (GradientDrawable) imageView.getDrawable().mutate();
            mutableBackgroundDrawable.setColor(Color.parseColor(color));
        } catch (Exception ignored) {
            // the color could not be applied
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the task load and by SetStarTaskOperation: a load stores the task and binds it, an
     * update only rebuilds the menu, and errors go to errorHandler under a fixed tag.
     */
    public final TaskCallback callback = new TaskCallback() {
        @Override
        public void onTaskLoaded(Task task) {
            TaskDetailFragment.this.task = task;
            bindTask();
        }

        @Override
        public void onTaskUpdated() {
            if (getActivity() == null)
                return;

            getActivity().invalidateOptionsMenu();
        }

        @Override
        public void onExceptionOccurred(int requestCode, AsyncOperationException exception) {
            errorHandler.handle(getActivity(), exception, "TaskDetailFragment$TaskCallback.onExceptionOccurred()");
        }
    };
}
