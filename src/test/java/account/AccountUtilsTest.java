package account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import config.ConfigEntry;

/**
 * The subscription the account's "availableModules" gives an app: the trial offer and the
 * settings' trial entry depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountUtilsTest {

    @Test
    public void subscriptionTypeComesFromTheAccountsModules() {
        Application application = RuntimeEnvironment.getApplication();
        // With no account at all, the subscription is BASE.
        assertEquals(SubscriptionType.BASE, AccountUtils.getSubscriptionType(application, ConfigEntry.BPMS));

        AccountManager accountManager = AccountManager.get(application);
        // Registers the account type, so the shadow manager knows an authenticator for the account
        // added next.
        shadowOf(accountManager).addAuthenticator("ir.jaltetec.didgah");
        Account account = new Account("user", "ir.jaltetec.didgah");
        accountManager.addAccountExplicitly(account, null, null);

        // subscriptionTypes maps each app to its subscription; mobileAvailableModules lists its
        // modules.
        accountManager.setUserData(account, "availableModules",
                "{\"mobileAvailableModules\":{\"BPMS\":[\"KERNEL\",\"BPMS\"]},\"subscriptionTypes\":{\"BPMS\":\"STANDARD\"}}");
        assertEquals(SubscriptionType.STANDARD, AccountUtils.getSubscriptionType(application, ConfigEntry.BPMS));
        // An app missing from an existing map has no paid subscription.
        assertEquals(SubscriptionType.BASE, AccountUtils.getSubscriptionType(application, ConfigEntry.ESS));

        // Module data without any subscription map is taken as STANDARD for every app.
        accountManager.setUserData(account, "availableModules", "{\"mobileAvailableModules\":{}}");
        // Replacing the user data takes effect on the next lookup; nothing is cached between the
        // calls.
        assertEquals(SubscriptionType.STANDARD, AccountUtils.getSubscriptionType(application, ConfigEntry.ESS));
    }
}
