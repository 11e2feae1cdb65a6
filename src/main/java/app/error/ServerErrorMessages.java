/*
 * Turns a server error into a localized message when it comes from one reference software,
 * identified by a fixed GUID, and has a reference code from 10 to 21. Every other failure goes to
 * the base ErrorMessageProvider.
 */
package app.error;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.bpms.R;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.util.AppUtils;

/**
 * Server error messages
 */

public final class ServerErrorMessages extends ErrorMessageProvider
{
    @Override
    public String getErrorMessage(FragmentActivity activity, AsyncOperationException failResponse)
    {
        // All three checks must pass before the switch. The activity must be non-null because
        // getString needs it, a server error must be present, and its reference software GUID must
        // match the fixed one, ignoring case. A null GUID fails, since isSameIgnoreCase returns
        // false for null. failResponse itself is dereferenced whenever activity is non-null.
        if (activity != null && failResponse.serverError != null && AppUtils.isSameIgnoreCase(failResponse.serverError.referenceSoftwareGuid, "2CC1539A-9C27-49F8-8202-F2E8AD960C8B"))
            switch (failResponse.serverError.referenceCode)
            {
                // Each code from 10 to 21 maps to the string resource with the same number, so
                // code 15 returns error_15. Any other code falls out of the switch.
                case 10:
                    return activity.getString(R.string.error_10);
                case 11:
                    return activity.getString(R.string.error_11);
                case 12:
                    return activity.getString(R.string.error_12);
                case 13:
                    return activity.getString(R.string.error_13);
                case 14:
                    return activity.getString(R.string.error_14);
                case 15:
                    return activity.getString(R.string.error_15);
                case 16:
                    return activity.getString(R.string.error_16);
                case 17:
                    return activity.getString(R.string.error_17);
                case 18:
                    return activity.getString(R.string.error_18);
                case 19:
                    return activity.getString(R.string.error_19);
                case 20:
                    return activity.getString(R.string.error_20);
                case 21:
                    return activity.getString(R.string.error_21);
            }

        // Reached for a null activity, a missing server error, a different software GUID, or a
        // code outside 10 to 21.
        return super.getErrorMessage(activity, failResponse);
    }
}
