/*
 * Shows the task list of the current cartable for the tab chosen in MainActivity, and writes back
 * edits made to a row. U wires the recycler view to a TaskListPresenter. loadTasks sets the title
 * from tabIndex and asks the presenter for page 1, using a TaskRequest built by initTaskRequest.
 * searchTasks rebuilds that request with a filter and forces a reload. selectedPosition names the
 * row being edited, and both F and taskCallback pass the changed item to updateItem and then clear
 * it.
 */
package com.jaltetec.didgah.bpms.task.cartable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import adapters.CustomAdapter;

import cartables.Cartable;

import errors.ErrorHandler;

import taskcallbacks.TaskCallback;

import tasks.TaskItem;
import tasks.TaskListPresenter;
import tasks.TaskRequest;

/**
 * Fragment for Tasks list
 */
public class TasksFragment extends BaseFragment {

    public static int sessionRefreshCount = 0;

    public CustomRecyclerView recyclerView;
    public TaskRequest taskRequest;
    public boolean isLoading;

    /**
     * Row being edited, where -1 means none.
     */
    public int selectedPosition = -1;
    public final ErrorHandler errorHandler = new ErrorHandler();
    public TaskListPresenter taskPresenter;

    // views
    public View rootView;

    public TasksFragment() {
    }

    @Override
    public void H(Bundle savedInstanceState) {
        super.H(savedInstanceState);
        this.i0();
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.fragment_tasks, container, false);
        return this.rootView;
    }

    @Override
    public void U(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.fragment_tasks__custom_recycler_view_tasks);
        this.taskPresenter = new TaskListPresenter(this);

        // Runs only on the first setup, since J reuses rootView and the listener is then already
        // set.
        if (this.recyclerView.getCustomRecyclerViewListener() == null) {
            this.recyclerView.getRecyclerView().g(new l_2(this.c0()));

            this.recyclerView.setCustomRecyclerViewListener(this.taskPresenter.listener);

            CustomAdapter adapter = this.recyclerView.adapter;
            if (adapter != null) {
                adapter.loadingItemVisible = false;
            }

            this.recyclerView.reset();
        }

        // Loads only when o is present and its key_should_wait_for_init flag is false.
        if (this.o != null && !this.o.getBoolean("key_should_wait_for_init", false)) {
            this.loadTasks(getCartableData());
        }

        this.errorHandler.attachActivity(this.u());
    }

    @Override
    public void F(int requestCode, int resultCode, Intent data) {
        // For request code 2, any result that carries data updates the row from key_updated_task;
        // code 3 also needs RESULT_OK and uses key_task_item.
        if (requestCode == 2 && data != null) {
            this.taskPresenter.updateItem(selectedPosition, (TaskItem) data.getSerializableExtra("key_updated_task"));
        }
        else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            this.taskPresenter.updateItem(this.selectedPosition, (TaskItem) data.getSerializableExtra("key_task_item"));
        }
        // The selection is cleared for every request code, including results that updated nothing.
        this.selectedPosition = -1;
    }

    public void initTaskRequest(String accessToken) {
        if (this.u() == null) {
            return;
        }

        // A new request replaces the old one, so settings made on it earlier, such as filter, are
        // dropped.
        this.taskRequest = new TaskRequest(accessToken);

        // is favorite tab?
        if (((MainActivity) this.u()).tabIndex == 2) {
            this.taskRequest.favoritesOnly = true;
        }
    }

    public Cartable getCartableData() {
        return this.u() != null ? ((MainActivity) this.u()).cartableData : null;
    }

    /**
     * refreshes the task list for the given cartable
     */
    public void loadTasks(Cartable cartable) {
        if (this.u() == null)
            return;

        if (this.u() != null) {
            // The title follows tabIndex: 0, 1 and 2 each pick their own title, and any other
            // value leaves the title unchanged.
            int tabIndex = ((MainActivity) this.u()).tabIndex;
            if (tabIndex == 0) {
                this.u().setTitle(R.string.menu_navigation_drawer__item_my_tasks_title);
            } else if (tabIndex == 1) {
                this.u().setTitle(R.string.menu_navigation_drawer__item_all_tasks_title);
            } else if (tabIndex == 2) {
                this.u().setTitle(R.string.menu_navigation_drawer__item_favorites_title);
            }
        }

        // While a load is running, no new request starts; when m0() is true, the adapter's e() is
        // called before returning.
        if (this.isLoading) {
            if (this.m0()) {
                RecyclerView.f_2 adapter = this.recyclerView.adapter;
                if (adapter != null) {
                    adapter.e();
                }
            }
            return;
        }

        if (cartable == null) { // no cartable
            this.recyclerView.clearItems();
            this.recyclerView.addItems(null, true);
            this.recyclerView.setRefreshing(false);
        } else {
            if (this.taskRequest == null)
                this.initTaskRequest(((MainActivity) this.u()).currentUser.encId);

            this.recyclerView.setPageNumber(1);
            this.recyclerView.reset();

            this.taskPresenter.loadPage(1);

            this.isLoading = true;
        }
    }

    /**
     * search tasks with specified filter
     */
    public void searchTasks(String filter) {
        if (this.u() == null) {
            return;
        }

        // Rebuilding the request drops any previous filter before the new one is set.
        this.initTaskRequest(((MainActivity) this.u()).currentUser.encId);
        taskRequest.filter = filter;

        // isLoading is cleared so the search reloads even when a load was already running.
        this.isLoading = false;

        this.loadTasks(this.getCartableData());
    }

    public final TaskCallback taskCallback = new TaskCallback() {
        @Override
        public void onTaskChanged() {
            // The item currently at selectedPosition is passed back to the presenter for that row,
            // and then the selection is cleared.
            taskPresenter.updateItem(selectedPosition, (TaskItem) recyclerView.getItem(selectedPosition));
            selectedPosition = -1;
        }

        @Override
        public void onExceptionOccurred(int exceptionId, @NonNull AsyncOperationException ex) {
            errorHandler.handleException(u(), ex, "TaskFragmentmCallback.ExceptionOccurred()");
            // Cleared after the error is handled, so the next action starts with no row selected.
            selectedPosition = -1;
        }
    };

}
