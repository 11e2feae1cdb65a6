package app.ui.component;

import com.jaltetec.didgah.common.async.AsyncOperationException;

/**
 * Alert dialog that also carries the AsyncOperationException failure it is about.
 */
public class AlertFragmentBase extends AlertDialogFragment {

    public AsyncOperationException failure;
}
