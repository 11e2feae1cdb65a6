/*
 * Shows the details of one task and lets the user star or unstar it from the options menu. The
 * instance is retained, so onCreateView reuses the inflated root and onViewCreated binds views and
 * reads the request and mode arguments only when they are not already held. Once taskDetail is
 * assigned, setupView fills texts, labels, color indicators and dates, swaps the progress bar for
 * the content and rebuilds the menu so the star matches the task. In mode 1 the own-task group,
 * label text, label colors and star item are left out.
 */
package app.taskdetail;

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

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;

import app.error.ServerErrorMessages;

import app.holder.AppLogger;

import app.model.ColorItem;
import app.model.TagItem;
import app.model.TaskDetail;

import app.network.ProgressDismissMode;

import app.callbacks.DdmCallTask;

import app.task.TaskCallbacks;

import app.ui.component.ObservingFragment;

import app.util.AppUtils;

public class TaskDetailFragment extends ObservingFragment {

    public final ServerErrorMessages stateHolder = new ServerErrorMessages();
    /**
     * Passed to the star request in onOptionsItemSelected, holding this fragment.
     */
    public final TaskCallbacks        favoriteCallback   = new TaskCallbacks(2, this);
    public       View                 rootView;
    public       View                 scrollContentView;
    public       TextView             titleView;
    public       TextView             processNameView;
    public       ExpandableTextView   descriptionView;
    public       TextView             priorityView;
    public       TextView             starterStaffView;
    public       TextView             lastInteractorStaffView;
    public       TextView             processStartDateView;
    public       TextView             taskStartDateView;
    public       TextView             deadlineDateView;
    public       TextView             labelsView;
    public       TextView             coloredLabelsView;
    public       ImageView            colorFirstView;
    public       ImageView            colorSecondView;
    public       ImageView            colorThirdView;
    public       ImageView            colorFourthView;
    public       Group                myTaskOnlyGroup;
    public       CircularProgressIndicator progressBar;
    /**
     * Read from the arguments under key_task_detail_request; stays null when there are no
     * arguments.
     */
    public       TaskDetailRequest request;
    /**
     * Read from key_mode; the value 1 suppresses the own-task group, the star item, label text and
     * label colors.
     */
    public       int                  mode;

    /**
     * Assigned outside this class; while null the star item is hidden and setupView does nothing.
     */
    public TaskDetail taskDetail;

    /**
     * Shows the view tinted with colorCode, or hides it when the code is empty or cannot be
     * applied. mutate() gives this view its own drawable state, so tinting one indicator does not
     * change other views sharing the same drawable resource. A code parseColor rejects, such as
     * "#12", or a drawable that is not a GradientDrawable hides the view.
     */
    public static void applyColorIndicator(ImageView view, String colorCode) {
        if (TextUtils.isEmpty(colorCode)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            try {
                GradientDrawable gradientDrawable = (GradientDrawable) view.getDrawable().mutate();
                gradientDrawable.setColor(Color.parseColor(colorCode));
            } catch (Exception e) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called for the fragment.
        setHasOptionsMenu(true);
        // Keeps field values across configuration changes, which the rootView reuse and the null
        // check in onViewCreated rely on.
        setRetainInstance(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_task_detail, menu);

        MenuItem menuItemSetStar = menu.findItem(R.id.menu_fragment_task_detail__item_set_star);
        // The star item appears only once details are loaded and mode is not 1; setupView calls
        // invalidateOptionsMenu so this runs again.
        menuItemSetStar.setVisible(taskDetail != null && mode != 1);
        if (taskDetail != null) {
            // A starred task shows the active icon with the unstar title, an unstarred one the
            // inactive icon with the star title.
            menuItemSetStar.setIcon(taskDetail.starred ? R.drawable.ic_favorite_active_task_detail : R.drawable.ic_favorite_inactive_task_detail);
            menuItemSetStar.setTitle(taskDetail.starred ? R.string.menu_fragment_task_detail__item_set_start_inactive_title : R.string.menu_fragment_task_detail__item_set_start_active_title);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A retained instance keeps rootView, so later calls return the same hierarchy instead of
        // inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task_detail, container, false);
        }

        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns false while detached, leaving the item unhandled.
        if (getActivity() == null)
            return false;
        int id = item.getItemId();
        if (id == R.id.menu_fragment_task_detail__item_set_star) {
            FragmentActivity activity = getActivity();
            // Sends the star toggle for taskDetail with the progress dismissed automatically,
            // passing favoriteCallback to the task.
            new DdmCallTask(taskDetail, activity, ProgressDismissMode.DISMISS_AUTOMATICALLY, activity, favoriteCallback, 4).updateAccountData();
            return true;
        }
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        ExpandableTextView descTextView = descriptionView;
        // Keys include the description view's id so they match the keys read back in
        // onViewCreated; descriptionView must already be bound.
        outState.putBoolean("key_last_expanded_state" + descTextView.getId(), descTextView.expanded);
        outState.putInt("key_last_collapsed_height" + descTextView.getId(), descTextView.collapsedHeight);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Views and arguments are bound on a fresh start, and on restore when the retained fields
        // are gone because the instance was recreated.
        if (savedInstanceState == null || descriptionView == null) {
            scrollContentView = rootView.findViewById(R.id.fragment_task_detail__scroll_view_content_view);
            titleView = rootView.findViewById(R.id.fragment_task_detail__text_view_title);
            processNameView = rootView.findViewById(R.id.fragment_task_detail__text_view_process_name);
            descriptionView = rootView.findViewById(R.id.fragment_task_detail__text_view_description);
            priorityView = rootView.findViewById(R.id.fragment_task_detail__text_view_priority);
            starterStaffView = rootView.findViewById(R.id.fragment_task_detail__text_view_starter_staff);
            lastInteractorStaffView = rootView.findViewById(R.id.fragment_task_detail__text_view_last_interactor_staff);
            processStartDateView = rootView.findViewById(R.id.fragment_task_detail__text_view_process_start_date);
            taskStartDateView = rootView.findViewById(R.id.fragment_task_detail__text_view_task_start_date);
            deadlineDateView = rootView.findViewById(R.id.fragment_task_detail__text_view_deadline_date);
            labelsView = rootView.findViewById(R.id.fragment_task_detail__text_view_labels);
            coloredLabelsView = rootView.findViewById(R.id.fragment_task_detail__text_view_colored_labels);
            colorFirstView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_first);
            colorSecondView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_second);
            colorThirdView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_third);
            colorFourthView = rootView.findViewById(R.id.fragment_task_detail__image_view_color_fourth);
            myTaskOnlyGroup = rootView.findViewById(R.id.fragment_task_detail__group_my_task_only_components);
            // Found through view, which is the rootView returned by onCreateView.
            progressBar = view.findViewById(R.id.fragment_task_detail__progress_bar);
            Bundle arguments = getArguments();
            if (arguments != null) {
                // With no arguments, request and mode keep their previous values.
                request = (TaskDetailRequest) arguments.getSerializable("key_task_detail_request");
                mode = arguments.getInt("key_mode");
            }
        }
        if (savedInstanceState != null) {
            // Restore the description's expanded/collapsed state
            ExpandableTextView descTextView = descriptionView;
            // An empty bundle holds no description state, so the view keeps its current state.
            if (!savedInstanceState.isEmpty()) {
                descTextView.expanded = savedInstanceState.getBoolean("key_last_expanded_state" + descTextView.getId());
                descTextView.collapsedHeight = savedInstanceState.getInt("key_last_collapsed_height" + descTextView.getId());
                // Flags the state as coming from the bundle, and WRAP_CONTENT lets the text size
                // itself to its content.
                descTextView.stateRestored = true;
                descTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The toggle offers the opposite action: collapse text and icon while expanded,
                // expand text and icon while collapsed.
                descTextView.toggleView.setText(descTextView.expanded ? descTextView.collapseText : descTextView.expandText);
                descTextView.toggleView.setCompoundDrawablesWithIntrinsicBounds(descTextView.expanded ? descTextView.collapseDrawable : descTextView.expandDrawable, null, null, null);
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and a
        // new one is added on each view creation.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new TaskDetailBackCallback(this));
    }

    /**
     * Needs taskDetail to be non-null unless mode is 1.
     */
    public final void updateLabelColors() {
        if (mode == 1) return;
        // With no colors the four indicators are hidden and coloredLabelsView is shown in their
        // place.
        if (AppUtils.isNullOrEmpty(taskDetail.colors)) {
            colorFourthView.setVisibility(View.GONE);
            colorThirdView.setVisibility(View.GONE);
            colorSecondView.setVisibility(View.GONE);
            colorFirstView.setVisibility(View.GONE);
            coloredLabelsView.setVisibility(View.VISIBLE);
        } else {
            coloredLabelsView.setVisibility(View.GONE);
            // Walks slots 3 down to 0; slots past the list size get null and are hidden. With two
            // colors the fourth and third are hidden while the first and second are tinted; colors
            // beyond the fourth are not shown.
            for (int i = 3; i >= 0; i--) {
                String color = i < taskDetail.colors.size() ?
                        ((ColorItem) taskDetail.colors.get(i)).color :
                        null;
                switch (i) {
                    case 0:
                        applyColorIndicator(colorFirstView, color);
                        break;
                    case 1:
                        applyColorIndicator(colorSecondView, color);
                        break;
                    case 2:
                        applyColorIndicator(colorThirdView, color);
                        break;
                    case 3:
                        applyColorIndicator(colorFourthView, color);
                        break;
                }
            }
        }
    }

    public final void setupView() {
        // Does nothing while detached or before details arrive, so it must be called again once
        // taskDetail is set.
        if (getActivity() == null) return;
        if (taskDetail == null) {
            return;
        }
        // Mode 1 hides the components shown only for the user's own tasks
        myTaskOnlyGroup.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        titleView.setText(taskDetail.name);
        processNameView.setText(taskDetail.process);
        descriptionView.setText(taskDetail.description);
        priorityView.setText(taskDetail.priorityTitle);
        try {
            // An unparseable priority color is logged and the text keeps its current color.
            int color = Color.parseColor(taskDetail.priorityColor);
            priorityView.setTextColor(color);
        } catch (Exception exception) {
            AppLogger.getInstance().logException("TaskDetailFragment.setupView()", exception);
        }
        starterStaffView.setText(taskDetail.starterStaff);
        lastInteractorStaffView.setText(taskDetail.lastInteractorStaff);
        // Titles are joined with the comma_space string, so three labels give first, separator,
        // second, separator, third; in mode 1 or with no labels, labelsView keeps its text.
        if (mode != 1 &&
                taskDetail.labels != null &&
                !taskDetail.labels.isEmpty()) {
            StringBuilder labelBuilder = new StringBuilder(((TagItem) taskDetail.labels.get(0)).title);
            String separator = getString(R.string.comma_space);
            for (int i = 1; i < taskDetail.labels.size(); i++) {
                labelBuilder.append(separator).append(((TagItem) taskDetail.labels.get(i)).title);
            }
            labelsView.setText(labelBuilder.toString());
        }
        updateLabelColors();
        // Rebuilds the options menu so the star item reflects the loaded task.
        getActivity().invalidateOptionsMenu();
        // Dates use the calendar chosen by accessConfiguration; a CalendarFormatException stops at
        // the failing date, leaving it and the later ones unset.
        try {
            taskStartDateView.setText(CalendarFormatter.getInstance(accessConfiguration).format(getActivity(), taskDetail.createdOn));
            processStartDateView.setText(CalendarFormatter.getInstance(accessConfiguration).format(getActivity(), taskDetail.processStartDate));
            deadlineDateView.setText(CalendarFormatter.getInstance(accessConfiguration).format(getActivity(), taskDetail.deadlineDate));
        } catch (CalendarFormatException e) {
        }
        // Reached even when date formatting fails, so the spinner is hidden and the content shown
        // either way.
        progressBar.hide();
        scrollContentView.setVisibility(View.VISIBLE);
    }
}
