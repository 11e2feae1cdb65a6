/*
 * Turns the finished result of an AccountManager auth token request into one AuthListener call. It
 * reports success when the bundle holds a non-empty token, and an AsyncOperationException
 * otherwise.
 */
package account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import java.io.IOException;

public final class AuthTokenCallback implements AccountManagerCallback<Bundle> {

    public final AuthListener listener;

    public AuthTokenCallback(AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // The callback runs after the request has finished, so getResult returns at once or
            // throws the request's failure.
            Bundle extras = future.getResult();

            if (!TextUtils.isEmpty(extras.getString(AccountManager.KEY_AUTHTOKEN))) {
                listener.onSuccess();
            } else {
                // A bundle without a token, such as one carrying a login intent instead, is
                // reported with code -1.
                AsyncOperationException result = new AsyncOperationException("Session id is null", -1);
                listener.onError(result);
            }
        } catch (OperationCanceledException | AuthenticatorException | IOException e) {
            // An exception whose message is exactly "LOGIN_IN_PROGRESS" gets code 2000. Any other
            // gets code -1 and is marked as a network error only when its message is
            // "NETWORK_NOT_CONNECTED".
            if (TextUtils.equals(e.getMessage(), "LOGIN_IN_PROGRESS")) {

                AsyncOperationException loginInProgressResult = new AsyncOperationException("LOGIN_IN_PROGRESS", 2000);
                listener.onError(loginInProgressResult);
            } else {
                AsyncOperationException result = new AsyncOperationException(e.getMessage(), -1);
                result.isNetworkError = TextUtils.equals(e.getMessage(), "NETWORK_NOT_CONNECTED");
                listener.onError(result);
            }
        }
    }
}
