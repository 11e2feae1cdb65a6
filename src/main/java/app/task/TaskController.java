package app.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.action.SelectableAdapter;
import app.callback.ListenerAdapter;
import ddmfield.WidgetException;
import app.lordario.ColumnDataType;
import app.lordario.FormMode;
import app.lordario.WidgetType;
import app.error.ServerErrorMessages;
import app.model.TrialOnBoardingBinding;
import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ddm.refactore.model.WidgetSettingModel;

import java.util.HashSet;

/**
 * One holder class reused for several unrelated roles; kind records which constructor ran and
 * decides how owner, container, paint, state and listener must be cast. Calling a method meant for
 * a different kind fails with a ClassCastException.
 */
public final class TaskController {

    public final int kind;
    public final Object owner;
    public final Object container;
    public final Object paint;
    public Object state;
    public Object listener;

    public TaskController(WidgetSettingModel widgetSettingModel, ColumnDataType columnDataType, FormMode formMode) throws WidgetException {
        this.kind = 1;
        // View mode, or a display or disabled widget, picks the display widget when one is set;
        // otherwise edit mode with an edit widget picks the edit widget. Any other combination is
        // rejected.
        if ((formMode == FormMode.VIEW || "DisplayWidget".equals(widgetSettingModel.Widget) || "DisabledWidget".equals(widgetSettingModel.Widget)) && widgetSettingModel.DisplayWidget != null) {
            this.owner = WidgetType.get(columnDataType, false, widgetSettingModel.DisplayWidget.Id);
        } else if (formMode != FormMode.VIEW && "EditWidget".equals(widgetSettingModel.Widget) && widgetSettingModel.EditWidget != null) {
            this.owner = WidgetType.get(columnDataType, true, widgetSettingModel.EditWidget.Id);
        } else {
            throw new WidgetException("Invalid widget: " + widgetSettingModel.Widget);
        }
        // WidgetType.get may find no match for the data type and id; that is reported as the same
        // invalid-widget error.
        if (this.owner == null) {
            throw new WidgetException("Invalid widget: " + widgetSettingModel.Widget);
        }
        String direction = widgetSettingModel.Direction;
        this.container = widgetSettingModel.Tooltip;
        this.paint = widgetSettingModel.ItemList;
        this.state = widgetSettingModel.DefaultValue;
    }

    public TaskController(TaskListFragment taskListFragment) {
        this.kind = 0;
        this.paint = new ServerErrorMessages();
        this.state = new HashSet();
        this.listener = new ListenerAdapter(29, this);
        this.owner = taskListFragment;
        this.container = taskListFragment.recyclerView;
    }


    public final void loadPage(int pageNumber) {
        TaskListFragment taskListFragment = (TaskListFragment) this.owner;
        if (taskListFragment.getActivity() != null) {
            // Page 1 starts a fresh listing, so the set kept in state is emptied first.
            if (pageNumber == 1) {
                ((HashSet) this.state).clear();
            }
            if (taskListFragment.getActivity() != null) {
                TaskFilter taskFilter = taskListFragment.filter;
                // With no filter yet, a new one is built for the current staff and starts at page
                // 1; the requested page number is applied only to an existing filter.
                if (taskFilter == null) {
                    taskListFragment.createFilter(((MainActivity) taskListFragment.getActivity()).currentStaff.encId);
                } else {
                    taskFilter.pageNumber = pageNumber;
                }
            }
            TaskCallbacks taskCallbacks = new TaskCallbacks(0, this);
            if (((MainActivity) taskListFragment.getActivity()).mode == 0 || ((MainActivity) taskListFragment.getActivity()).mode == 2) {
                // Each request gets the next value of a shared static counter, so the callback can
                // tell which request a response belongs to.
                int requestId = TaskListFragment.requestCounter + 1;
                TaskListFragment.requestCounter = requestId;
                FragmentActivity fragmentActivity = (FragmentActivity) taskListFragment.getActivity();
                TaskFilter taskFilter2 = taskListFragment.filter;
                new TasksCallback(fragmentActivity, fragmentActivity, taskFilter2, taskCallbacks, requestId, 0).execute();
                return;
            }
            // Mode 1 loads with the last TasksCallback argument set to 1; modes 0 and 2 use 0. Any
            // other mode sends no request.
            if (((MainActivity) taskListFragment.getActivity()).mode == 1) {
                int requestId = TaskListFragment.requestCounter + 1;
                TaskListFragment.requestCounter = requestId;
                FragmentActivity fragmentActivity2 = (FragmentActivity) taskListFragment.getActivity();
                TaskFilter taskFilter3 = taskListFragment.filter;
                new TasksCallback(fragmentActivity2, fragmentActivity2, taskFilter3, taskCallbacks, requestId, 1).execute();
            }
        }
    }


    /**
     * position must be the adapter index of task. A completed task closes the contextual action
     * bar and leaves the row as it is.
     */
    public final void updateItem(int position, Task task) {
        CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.container;
        TaskListFragment taskListFragment = (TaskListFragment) this.owner;
        if (taskListFragment.getActivity() != null && task != null) {
            if (task.completed) {
                ((ListenerAdapter) this.listener).onCabClosed();
                return;
            }
            // Removes rows that no longer fit the current mode: unstarred tasks in mode 2,
            // unassigned tasks in modes 0 and 2, assigned tasks in mode 1. Otherwise the row is
            // replaced and refreshed.
            if (((MainActivity) taskListFragment.getActivity()).mode == 2 && !task.starred) {
                customRecyclerView.removeItem(position);
                return;
            }
            if (!task.assigned && (((MainActivity) taskListFragment.getActivity()).mode == 2 || ((MainActivity) taskListFragment.getActivity()).mode == 0)) {
                customRecyclerView.removeItem(position);
                return;
            }
            if (((MainActivity) taskListFragment.getActivity()).mode == 1 && task.assigned) {
                customRecyclerView.removeItem(position);
                return;
            }
            SelectableAdapter selectableAdapter = customRecyclerView.adapter;
            if (selectableAdapter != null) {
                selectableAdapter.items.set(position, task);
                selectableAdapter.f(position);
            }
        }
    }

}
