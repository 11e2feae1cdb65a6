/*
 * Shows a paged task list whose contents depend on the host MainActivity's mode: 0 my tasks, 1 all
 * tasks, 2 favourites. onViewCreated builds a TaskController over the recycler view, then
 * loadTasks sets the title, ensures a filter exists and asks the controller for page 1. isLoaded
 * stops later calls from fetching again until setSearchText resets it. Edited tasks come back
 * through onActivityResult and are applied at pendingRequestCode. The instance is retained across
 * configuration changes, so rootView and filter survive recreation.
 */
package app.task;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.action.SelectableAdapter;
import app.callback.ListenerAdapter;
import app.ui.component.ObservingFragment;
import config.BpmsConfiguration;
import app.error.ServerErrorMessages;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

public class TaskListFragment extends ObservingFragment {

    public final ServerErrorMessages pendingCallbacks;
    /**
     * Shared by every instance; TaskController.loadPage increments it before each request and uses
     * the new value as that request's id.
     */
    public static int requestCounter;
    public boolean isLoaded;
    /**
     * Adapter position waiting for an activity result; -1 means none, and it is reset to -1 after
     * every result.
     */
    public int pendingRequestCode;
    public CustomRecyclerView recyclerView;
    public View rootView;
    public final TaskCallbacks taskCallback;
    public TaskController controller;
    public TaskFilter filter;

    public TaskListFragment() {
        super();
        this.pendingCallbacks = new ServerErrorMessages();
        this.isLoaded = false;
        this.pendingRequestCode = -1;
        this.taskCallback = new TaskCallbacks(1, this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 2 applies the returned task whatever the result code, while code 3 requires
        // RESULT_OK (-1). The two codes read different extra keys.
        if (requestCode == 2 && intent != null) {
            controller.updateItem(this.pendingRequestCode, (Task) intent.getSerializableExtra("key_updated_task"));
        } else if (requestCode == 3 && resultCode == -1 && intent != null) {
            controller.updateItem(this.pendingRequestCode, (Task) intent.getSerializableExtra("key_task_item"));
        }
        this.pendingRequestCode = -1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps rootView, filter and isLoaded across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Reuses the retained view instead of inflating a new one.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_tasks, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.recyclerView = (CustomRecyclerView) view.findViewById(R.id.fragment_tasks__custom_recycler_view_tasks);
        this.controller = new TaskController(this);
        // A null listener means the recycler view is not set up yet, which keeps the divider from
        // being added twice. Paging is off and a progress view shows until the first page arrives.
        if (this.recyclerView.getCustomRecyclerViewListener() == null) {
            this.recyclerView.getRecyclerView().addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
            this.recyclerView.setCustomRecyclerViewListener((ListenerAdapter) this.controller.listener);
            CustomRecyclerView customRecyclerView = this.recyclerView;
            SelectableAdapter selectableAdapter = customRecyclerView.adapter;
            if (selectableAdapter != null) {
                selectableAdapter.loadEnabled = false;
            }
            customRecyclerView.showProgress();
        }
        BaseBundle arguments = getArguments();
        // Skips loading when there are no arguments or the caller asks to wait for initialisation.
        if (arguments != null && !arguments.getBoolean("key_should_wait_for_init", false)) {
            loadTasks(getSearchParams());
        }
        this.pendingCallbacks.attach(getActivity());
    }

    /**
     * Always replaces the current filter, starting at page 1, so any earlier search text is
     * dropped. In favourites mode the filter is limited to favourites.
     */
    public final void createFilter(String staffEncId) {
        if (getActivity() != null) {
            TaskFilter taskFilter = new TaskFilter();
            taskFilter.encId = staffEncId;
            taskFilter.pageNumber = 1;
            this.filter = taskFilter;
            if (((MainActivity) getActivity()).mode == 2) {
                this.filter.favoritesOnly = true;
            }
        }
    }

    public final BpmsConfiguration getSearchParams() {
        if (getActivity() != null) {
            return ((MainActivity) getActivity()).configuration;
        }
        return null;
    }

    /**
     * A null configuration shows an empty list and stops the refresh indicator. After the first
     * load, later calls only redraw the list when refreshAccessConfiguration returns true.
     */
    public final void loadTasks(BpmsConfiguration searchParams) {
        if (getActivity() != null) {
            if (getActivity() != null) {
                int mode = ((MainActivity) getActivity()).mode;
                if (mode == 0) {
                    getActivity().setTitle(R.string.menu_navigation_drawer__item_my_tasks_title);
                } else if (mode == 1) {
                    getActivity().setTitle(R.string.menu_navigation_drawer__item_all_tasks_title);
                } else if (mode == 2) {
                    getActivity().setTitle(R.string.menu_navigation_drawer__item_favorites_title);
                }
            }
            if (!this.isLoaded) {
                if (searchParams == null) {
                    this.recyclerView.showList();
                    this.recyclerView.addItems(null, true);
                    this.recyclerView.setRefreshing(false);
                    return;
                }
                if (this.filter == null) {
                    createFilter(((MainActivity) getActivity()).currentStaff.encId);
                }
                this.recyclerView.setPageNumber(1);
                this.recyclerView.showProgress();
                this.controller.loadPage(1);
                this.isLoaded = true;
                return;
            }
            if (refreshAccessConfiguration()) {
                SelectableAdapter adapter = this.recyclerView.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a fresh filter and clears isLoaded so that loadTasks fetches page 1 again with the
     * new text.
     */
    public final void setSearchText(String searchText) {
        if (getActivity() == null) {
            return;
        }
        createFilter(((MainActivity) getActivity()).currentStaff.encId);
        this.filter.searchText = searchText;
        this.isLoaded = false;
        loadTasks(getSearchParams());
    }
}
