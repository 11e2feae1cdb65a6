package app.ui.component;

import app.api.ApiResult;

/**
 * Alert dialog that also carries the ApiResult failure it is about.
 */
public class AlertFragmentBase extends AlertDialogFragment {

    public ApiResult failure;
}
