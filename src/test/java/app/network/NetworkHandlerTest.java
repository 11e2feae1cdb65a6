/*
 * Starts Configuration calls against the server from StandInApp and checks what the callback
 * receives and what the server's store counted. setUp also points BaseAppAuthenticatorShadow at
 * that server. tearDown clears the static field before stopping the server, so later tests do not
 * reach a stopped one. Each request test waits through MainLooper.await until the callback sets
 * doneRequestId or failure.
 */
package app.network;

import static testing.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkResponse;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import app.error.ErrorMessageProvider;
import app.error.ServerErrorMessages;
import app.ui.component.AlertFragmentBase;
import config.ConfigEntry;
import standin.BaseAppAuthenticatorShadow;
import standin.StandInServer;
import testing.StandInApp;

/**
 * Request tasks started as the settings and trial screens start them, against the stand-in
 * server: Volley, the account's cookie, the server's error text, and a new token after a 401.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BaseAppAuthenticatorShadow.class)
public class NetworkHandlerTest {

    private StandInServer server;
    private FragmentActivity activity;
    /**
     * Boxed so that null means no success yet; the waits poll this field and failure.
     */
    private Integer doneRequestId;
    private AsyncOperationException failure;

    /**
     * Records only failures and finished reconfigurations. The tests tell which call finished by
     * the request id passed back.
     */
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
        server = StandInApp.start();
        // Static, so it must be reset in tearDown.
        BaseAppAuthenticatorShadow.server = server;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaseAppAuthenticatorShadow.server = null;
        server.stop();
    }

    @Test
    public void requestReachesTheServerWithTheAccountsCookie() throws InterruptedException {
        Configuration.reConfiguration(7, activity, callback);
        // Waits for either outcome, so a failure shows up in the asserts below instead of as a
        // hang.
        await(() -> doneRequestId != null || failure != null);

        assertNull(failure);
        assertEquals(Integer.valueOf(7), doneRequestId);
        // The stand-in answers 401 to a request without the session of the account.
        assertTrue(ApiClient.buildCookieHeader().contains(StandInServer.SESSION_COOKIE));
    }

    @Test
    public void serverErrorBecomesTheMessageShown() throws InterruptedException {
        Configuration.registerUserTrial(3, activity, callback, ConfigEntry.BPMS);
        await(() -> failure != null);

        // The server's RegisterTrial always throws a 403 with this text. That text is the message
        // the dialog must show.
        assertEquals(403, failure.errorCode);
        new ServerErrorMessages().showError(activity, failure, "NetworkHandlerTest");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(ErrorMessageProvider.ERROR_DIALOG_TAG) != null);

        AlertFragmentBase dialog = (AlertFragmentBase) activity.getSupportFragmentManager()
                .findFragmentByTag(ErrorMessageProvider.ERROR_DIALOG_TAG);
        assertEquals("trial registration is not offered", dialog.message);
        // Checks the rendered TextView as well as the fragment's field, so the text really reached
        // the dialog.
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("trial registration is not offered", message.getText().toString());
    }

    @Test
    public void unauthorizedRefreshesTheTokenAndResends() throws InterruptedException {
        // The server forgets the session: the next request is answered 401.
        server.store().sessions.clear();

        // The cleared session brings a 401 from sessionUser. Success under id 9 means a new login
        // and a resend followed.
        Configuration.reConfiguration(9, activity, callback);
        await(() -> doneRequestId != null || failure != null);

        assertNull(failure);
        assertEquals(Integer.valueOf(9), doneRequestId);
        // Exactly one new session in the cleared map, and it is the one the client now sends.
        assertEquals(1, server.store().sessions.size());
        String session = server.store().sessions.keySet().iterator().next();
        assertTrue(ApiClient.buildCookieHeader().contains(session));
    }

    @Test
    public void clearCacheIsAskedForOnce() throws InterruptedException {
        // While the flag is set, every fault carries a ClearCache header. The
        // ClearSessionAbandonFlag call resets the flag and counts up sessionAbandonClears.
        server.store().clearCache = true;
        Configuration.registerUserTrial(3, activity, callback, ConfigEntry.BPMS);
        // The app clears its data and then the server's flag, instead of reporting the error.
        await(() -> server.store().sessionAbandonClears == 1);
        assertNull(failure);

        // With the flag off, the second call gets the plain 403, and the count stays at 1.
        Configuration.registerUserTrial(4, activity, callback, ConfigEntry.BPMS);
        await(() -> failure != null);
        assertNotNull(failure);
        assertEquals(1, server.store().sessionAbandonClears);
    }

    @Test
    public void aServerThatKeepsTimingOutIsReportedAfterOneResend() throws InterruptedException {
        // Every authenticated request now fails with 408 and counts up timedOutRequests.
        server.store().timingOut = true;
        Configuration.reConfiguration(5, activity, callback);
        await(() -> failure != null);

        assertNotNull(failure);
        assertEquals(408, failure.errorCode);
        // Two requests: the first one and a single resend.
        assertEquals(2, server.store().timedOutRequests);
    }

    @Test
    public void aPlainActivityMayStartARequest() throws InterruptedException {
        // The splash screen is a plain Activity: hiding the progress needs no fragment manager.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        server.store().clearCache = true;
        // The same clear-cache flow as above, started from a plain Activity.
        Configuration.registerUserTrial(3, plain, callback, ConfigEntry.BPMS);
        await(() -> server.store().sessionAbandonClears == 1);
        assertNull(failure);
    }

    @Test
    public void aJsonBodyWithoutACharsetIsReadAsUtf8() {
        // The Content-Type has no charset. Volley's HttpHeaderParser falls back to ISO-8859-1,
        // which would garble the non-ASCII title, so both request classes must decode it as UTF-8.
        NetworkResponse response = new NetworkResponse("{\"Title\":\"مرخصی\"}".getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json"));

        JsonRequest request = new JsonRequest(server.url(), null, new HashMap(), null, null, false);
        assertEquals("{\"Title\":\"مرخصی\"}", request.parseNetworkResponse(response).result);
        NetworkStringRequest configuration = new NetworkStringRequest(0, server.url(), (NetworkHandler) null, null);
        assertEquals("{\"Title\":\"مرخصی\"}", configuration.parseNetworkResponse(response).result);
    }
}
