package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.error.ErrorMessageProvider;
import app.error.ServerErrorMessages;
import app.ui.component.AlertFragmentBase;
import config.ConfigEntry;
import standin.BaseAppAuthenticatorShadow;
import standin.BaseAppStandIn;
import standin.StandInServer;

/**
 * Request tasks started as the settings and trial screens start them, against the stand-in
 * server: Volley, the account's cookie, the server's error text, and a new token after a 401.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BaseAppAuthenticatorShadow.class)
public class NetworkHandlerTest {

    private StandInServer server;
    private FragmentActivity activity;
    private Integer doneRequestId;
    private AsyncOperationException failure;

    private final ConfigurationCallbackWrapper callback = new ConfigurationCallbackWrapper() {
        @Override
        public void onExceptionOccurred(int requestId, AsyncOperationException apiResult) {
            failure = apiResult;
        }

        @Override
        public void onReConfigurationDone(int requestId) {
            doneRequestId = requestId;
        }
    };

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        BaseAppAuthenticatorShadow.server = server;
        BaseAppStandIn.install(RuntimeEnvironment.getApplication(), server);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaseAppAuthenticatorShadow.server = null;
        server.stop();
    }

    @Test
    public void requestReachesTheServerWithTheAccountsCookie() {
        Configuration.reConfiguration(7, activity, callback);
        waitFor(() -> doneRequestId != null || failure != null);

        assertNull(failure);
        assertEquals(Integer.valueOf(7), doneRequestId);
        // The stand-in answers 401 to a request without the session of the account.
        assertTrue(ApiClient.buildCookieHeader().contains(StandInServer.SESSION_COOKIE));
    }

    @Test
    public void serverErrorBecomesTheMessageShown() {
        Configuration.registerUserTrial(3, activity, callback, ConfigEntry.BPMS);
        waitFor(() -> failure != null);

        assertEquals(403, failure.errorCode);
        new ServerErrorMessages().showError(activity, failure, "NetworkHandlerTest");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ErrorMessageProvider.ERROR_DIALOG_TAG) != null);

        AlertFragmentBase dialog = (AlertFragmentBase) activity.getSupportFragmentManager()
                .findFragmentByTag(ErrorMessageProvider.ERROR_DIALOG_TAG);
        assertEquals("trial registration is not offered", dialog.message);
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("trial registration is not offered", message.getText().toString());
    }

    @Test
    public void unauthorizedRefreshesTheTokenAndResends() {
        // The server forgets the session: the next request is answered 401.
        server.store().sessions.clear();

        Configuration.reConfiguration(9, activity, callback);
        waitFor(() -> doneRequestId != null || failure != null);

        assertNull(failure);
        assertEquals(Integer.valueOf(9), doneRequestId);
        assertEquals(1, server.store().sessions.size());
        String session = server.store().sessions.keySet().iterator().next();
        assertTrue(ApiClient.buildCookieHeader().contains(session));
    }

    /**
     * Runs the main looper, where Volley delivers, until the condition holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
