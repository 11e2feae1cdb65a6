package standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Stands in for the base app's account authenticator in a Robolectric run: when the app asks for
 * the "Full access" token of the account after invalidating the old one (its answer to a 401), it
 * signs in to the stand-in server again, as the base app's authenticator does, and hands back the
 * new session cookie. Use with {@code @Config(shadows = BaseAppAuthenticatorShadow.class)} and set
 * {@link #server} to the server the account belongs to.
 */
@Implements(AccountManager.class)
public class BaseAppAuthenticatorShadow extends ShadowAccountManager {

    /**
     * The server the authenticator signs in to; null signs in nowhere.
     */
    public static StandInServer server;

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
                                                        boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback,
                                                        Handler handler) {
        if (server != null && BaseAppStandIn.ACCOUNT_TYPE.equals(account.type) && peekAuthToken(account, authTokenType) == null) {
            StandInStore store = server.store();
            setAuthToken(account, authTokenType, store.login(store.user.UserName, store.user.Password));
        }
        return super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler);
    }
}
