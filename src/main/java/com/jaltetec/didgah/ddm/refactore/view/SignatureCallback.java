/*
 * Handles the result of loading signatures for a `SignatureLayoutItemView`. Errors are only
 * logged. On success each `Signature` is wrapped in a `SignatureRow` tagged with the display name
 * of the device account, the list is stored in the owner's `items`, and the owner's selection is
 * updated.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.accounts.Account;
import android.accounts.AccountManager;

import androidx.fragment.app.FragmentActivity;

import account.AccountUtils;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.signature.Signature;
import app.holder.AppLogger;
import model.SignatureRow;

import java.util.ArrayList;
import java.util.List;

public final class SignatureCallback implements signatures.SignatureCallback {

    public final SignatureLayoutItemView owner;

    public SignatureCallback(SignatureLayoutItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onExceptionOccurred(int code, AsyncOperationException result) {
        AppLogger.getInstance().logException("SignatureLayoutItemView$SignatureCallback.onExceptionOccurred()", result);
    }

    @Override
    public final void onLoaded(List mediaList) {
        String currentAccountDisplayName;
        // Without an activity, or without a stored account name, the display name is null.
        FragmentActivity activity = owner.listener.getActivity2();
        if (activity == null)
            currentAccountDisplayName = null;
        else {
            String accountName = AccountUtils.getAccountName(activity);
            if (accountName != null) {
                Account account = new Account(accountName, "ir.jaltetec.didgah");
                AccountManager accountManager = AccountManager.get(activity);
                // The display name is read from the account's user data under the key
                // `displayName`; the account is built from the stored name and a fixed account
                // type.
                currentAccountDisplayName = accountManager.getUserData(account, "displayName");
            } else
                currentAccountDisplayName = null;
        }

        ArrayList<SignatureRow> displayModels = null;

        // A null media list sets the owner's `items` to null rather than to an empty list.
        if (mediaList != null) {
            displayModels = new ArrayList<>(mediaList.size());
            for (Object obj : mediaList) {
                Signature signature = (Signature) obj;
                SignatureRow displayModel = new SignatureRow();
                displayModel.signature = signature;
                displayModel.accountName = currentAccountDisplayName;
                displayModels.add(displayModel);
            }
        }

        // The list is set before updating the views, which read it.
        owner.items = displayModels;
        owner.updateSelection();
    }
}
