/*
 * Shows the list of processes and anchors the start-process flow. onViewCreated builds a
 * TrialOnBoardingBinding that groups this fragment, its list, an error handler and a
 * ListenerAdapter, and loadProcesses asks that binding for page 1. selectedPosition holds the row
 * being started. ProcessItemClickListener sets it, startProcess reads it to build the validation
 * task, and ProcessCallback answers through processCallback and clears it. The instance is
 * retained across configuration changes, so these fields survive activity re-creation.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import app.model.TrialOnBoardingBinding;
import app.action.SelectableAdapter;
import app.callback.ListenerAdapter;
import app.network.ProgressDismissMode;
import app.ui.component.AlertDialogFragment;
import app.ui.component.ObservingFragment;
import config.BpmsConfiguration;
import app.error.ServerErrorMessages;

public class ProcessesFragment extends ObservingFragment {

    /**
     * Shows validation and execution errors for ProcessCallback mode 1. It is attached to the
     * activity on every onViewCreated.
     */
    public final ServerErrorMessages errorHandler = new ServerErrorMessages();
    /**
     * Created once, on the first load, for the current staff id and page 1.
     */
    public ProcessListRequest listRequest;
    public TrialOnBoardingBinding processController;
    /**
     * -1 when no row is being started.
     */
    public int selectedPosition = -1;
    /**
     * The mode 1 callback shared by every validation and execution task this fragment starts.
     */
    public final ProcessCallback processCallback = new ProcessCallback(1, this);
    public CustomRecyclerView recyclerView;
    public View rootView;
    /**
     * Set when the first load starts. After that, loadProcesses returns at once on every call.
     */
    public boolean loadRequested;
    public static int requestCodeProcesses;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps loadRequested, the cached rootView and selectedPosition
        // when the activity is re-created.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused on later calls, so with a retained instance it is inflated
        // only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_processes, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.fragment_processes__custom_recycler_view_processes);

        // A new binding is built on every view creation and replaces processController. Its slots,
        // first to fourth, hold this fragment, the list, a ServerErrorMessages and a
        // ListenerAdapter built around the binding itself.
        TrialOnBoardingBinding binding = new TrialOnBoardingBinding();
        binding.third = new ServerErrorMessages();
        binding.fourth = new ListenerAdapter(14, binding);
        binding.first = this;
        binding.second = recyclerView;
        processController = binding;

        // The divider and listener are installed only while the list has no listener, so a reused
        // root view does not get a second divider. The adapter's loadEnabled is switched off and
        // the progress indicator is shown.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            androidx.recyclerview.widget.RecyclerView list = this.recyclerView.getRecyclerView();
            androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(this.requireActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
            list.addItemDecoration(decoration);
            this.recyclerView.setCustomRecyclerViewListener((ListenerAdapter) processController.fourth);
            CustomRecyclerView customRecyclerView = this.recyclerView;
            SelectableAdapter adapter = customRecyclerView.adapter;
            if (adapter != null)
                adapter.loadEnabled = false;
            customRecyclerView.showProgress();
        }
        Bundle bundle = getArguments();
        // Processes load here only when arguments exist and do not set key_should_wait_for_init.
        // Otherwise this method loads nothing.
        if (bundle != null) {
            if (!bundle.getBoolean("key_should_wait_for_init", false))
                loadProcesses(getSession());
        }
        this.requireActivity().setTitle(R.string.menu_navigation_drawer__item_processes_title);
        errorHandler.attach(getActivity());
    }

    /**
     * Returns null while the fragment is detached, and loadProcesses treats a null configuration
     * as an empty list.
     */
    public final BpmsConfiguration getSession() {
        return getActivity() != null ? ((MainActivity) this.getActivity()).configuration : null;
    }

    public final void loadProcesses(BpmsConfiguration info) {
        // The call does nothing if the fragment is detached or a load was already requested.
        // Without configuration the list is shown empty and loadRequested stays false, so a later
        // call can still load.
        if (this.getActivity() == null || this.loadRequested)  {
            return;
        }
        else if (info == null) {
            this.recyclerView.showList();
            this.recyclerView.addItems(null, true);
            this.recyclerView.setRefreshing(false);
        }
        else {
            // The staff id is read from the activity's current staff at the first load only.
            if (this.listRequest == null)
                this.listRequest = new ProcessListRequest(((MainActivity) this.getActivity()).currentStaff.encId, 1);
            this.recyclerView.setPageNumber(1);
            this.recyclerView.showProgress();
            this.processController.loadPage(1);
            this.loadRequested = true;
        }
    }

    /**
     * Shows a one-button dialog with the given message; the button has no listener and only closes
     * it.
     */
    public final void showValidationError(int errorResId) {
        if (getActivity() != null) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.messageResId = errorResId;
            alertDialogFragment.message = null;
            alertDialogFragment.positiveButtonText = getActivity().getString(R.string.dialog__negative_button_title_return);
            alertDialogFragment.positiveListener = null;
            alertDialogFragment.show(getActivity().getSupportFragmentManager(), "tag_fragment_dialog_process_validation_response");
        }
    }

    /**
     * Validation runs only for a selectedPosition inside the list. true selects
     * DISMISS_AUTOMATICALLY_ONLY_ON_ERROR and false the WITHOUT_SHOWING variant, which the
     * single-staff path in ProcessCallback uses.
     */
    public final void startProcess(String staffId, boolean shouldDismissProgressDialog) {
        if (getActivity() != null) {
            int i = selectedPosition;
            if (i >= 0 && i <= recyclerView.getItems().size() - 1) {
                ProcessItem processItem = (ProcessItem) recyclerView.getItem(selectedPosition);
                FragmentActivity activity = getActivity();
                new ProcessApiTask(processItem, activity, shouldDismissProgressDialog ? ProgressDismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR : ProgressDismissMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING, activity, staffId, processCallback).updateAccountData();
            }
        }
    }

}
