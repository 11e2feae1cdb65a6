package standin;

import android.accounts.AccountManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Stands in for the device's single account store: on a device every context of the app sees the
 * same accounts, while Robolectric gives each context its own AccountManager. All contexts get
 * the application's one, where {@link BaseAppStandIn} adds the account. Every test runs with it
 * (src/test/resources/robolectric.properties).
 */
@Implements(AccountManager.class)
public class SharedAccountManagerShadow extends ShadowAccountManager {

    @Implementation
    protected static AccountManager get(Context context) {
        return (AccountManager) context.getApplicationContext().getSystemService(Context.ACCOUNT_SERVICE);
    }
}
