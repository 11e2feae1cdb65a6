package com.jaltetec.didgah.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.preference.ListPreference;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.preferences.BpmsSettingsActivity;
import com.jaltetec.didgah.common.preferences.SettingsActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import account.AccountUtils;
import calendar.CalendarType;
import provider.CachedConfigProvider;
import standin.BaseAppStandIn;
import standin.StandInServer;

/**
 * Settings and help, each behind the signing check.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = standin.SharedAccountManagerShadow.class)
public class SettingsAndSessionTest {

    private StandInServer server;
    private Application application;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        application = RuntimeEnvironment.getApplication();
        BaseAppStandIn.install(application, server);
        application.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("login_time", AccountUtils.getLoginTime(application)).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends android.app.Activity> T behindSigningCheck(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.create().get();
        assertEquals(application.getString(R.string.error_app_signature_invalid), ShadowToast.getTextOfLatestToast());
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsShowTrialEntryForBaseAndStoreTheCalendar() {
        BpmsSettingsActivity activity = behindSigningCheck(BpmsSettingsActivity.class, new Intent());
        SettingsActivity.MainPreferenceFragment fragment = activity.mainFragment;
        assertTrue(fragment.findPreference(activity.getString(R.string.preference__trial_onboarding_key)).isVisible());
        ListPreference calendar = fragment.findPreference("key_calendar_type");
        calendar.setValue("GREGORIAN");
        assertEquals(CalendarType.GREGORIAN, CachedConfigProvider.getCalendarType(activity));
    }

    @Test
    public void helpOpensItsPage() {
        DidgahHelpActivity activity = behindSigningCheck(DidgahHelpActivity.class, new Intent());
        WebView webView = activity.findViewById(R.id.fragment_didgah_help__web_view);
        assertEquals("http://www.help-site.example/help/mobile/BPMS/android/", shadowOf(webView).getLastLoadedUrl());
    }

}
