package app.model;

import app.callbacks.ProcessCallTask;
import app.callbacks.ProcessCallback;
import app.callbacks.ProcessesFragment;

import com.jaltetec.didgah.ddm.refactore.model.SaveValueModel;

/**
 * Holder with three roles. As the view binding of fragment_trial_on_boarding it holds the close
 * button, register button, features list and description. As the process list controller, first
 * is the ProcessesFragment, second its CustomRecyclerView, third its ServerErrorMessages and
 * fourth the list callback. As a process execution request it holds staffId, processKey, the
 * start form's values and business key.
 */
public final class TrialOnBoardingBinding {
    public Object closeButton;
    public Object registerTrialButton;
    public Object featuresView;
    public Object descriptionView;

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public String staffId;
    public String processKey;
    public SaveValueModel saveValueChanges;
    public String businessKey;

    /**
     * Loads one page of released processes for the fragment's current request; each request gets
     * the next shared request code, so a late answer of an older request is dropped.
     */
    public final void loadPage(int page) {
        // first must hold a ProcessesFragment here, or the cast throws.
        ProcessesFragment fragment = (ProcessesFragment) this.first;
        // Without an activity the fragment is not attached, and neither the page index nor the
        // request code changes.
        if (fragment.getActivity() != null) {
            fragment.listRequest.pageIndex = page;
            // Incremented before the task is built, so the task carries the new code. The field is
            // static, so the count is shared by every ProcessesFragment.
            ProcessesFragment.requestCodeProcesses++;
            new ProcessCallTask(fragment.getActivity(), fragment.getActivity(), fragment.listRequest, new ProcessCallback(0, this), ProcessesFragment.requestCodeProcesses).updateAccountData();
        }
    }
}
