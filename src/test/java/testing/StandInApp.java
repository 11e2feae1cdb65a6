package testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.bpms.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.Map;

import account.AccountUtils;
import standin.BaseAppStandIn;
import standin.StandInServer;

/**
 * The app as the tests run it: against the stand-in server and base app, in its locale and theme, and behind the
 * signing check.
 */
public final class StandInApp {

    private StandInApp() {
    }

    /**
     * Starts the stand-in server and installs the stand-in base app with the seed's user signed in to it.
     */
    public static StandInServer start() {
        // FileProvider keeps each authority's folders for the process; every test has new ones.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        StandInServer server = StandInServer.start(0);
        BaseAppStandIn.install(RuntimeEnvironment.getApplication(), server);
        return server;
    }

    /**
     * Notes the account's login_time as the app does on a start, so the gate sees no new login.
     */
    public static void noteLogin() {
        Application application = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; this is the same file and key that the running app uses for the
        // login time.
        application.getSharedPreferences("client_persist_config", 0).edit().putString("login_time", AccountUtils.getLoginTime(application)).commit();
    }

    /**
     * Sets the locale the base app gives, fa-IRN unless set otherwise; returns the locale to set back.
     */
    public static Locale persianLocale() {
        // Locale.setDefault is process-wide and outlives the test, so the caller must set the
        // returned locale back.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa", "IRN"));
        return locale;
    }

    /**
     * Sets up the activity in the app's theme.
     */
    public static <T extends Activity> T themed(ActivityController<T> controller) {
        // The theme must be set before setup runs onCreate, because AppCompat views refuse to
        // inflate without an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * Hosts the fragment in a plain activity in the app's theme.
     */
    public static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = themed(Robolectric.buildActivity(AppCompatActivity.class));
        // commitNow, so the fragment and its view exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Drives the activity's lifecycle on after onCreate, where the signing check refuses the test build.
     */
    public static <T extends Activity> T behindSigningCheck(ActivityController<T> controller) {
        // Only create runs here, so the check's toast can be asserted before the rest of the
        // lifecycle.
        T activity = controller.create().get();
        assertEquals(activity.getString(R.string.error_app_signature_invalid), ShadowToast.getTextOfLatestToast());
        // The check finished the test build's screen; the test goes on behind it as if it had passed.
        shadowOf(activity).resetIsFinishing();
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
