package com.jaltetec.didgah.bpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callbacks.ProcessesFragment;
import account.AccountUtils;
import standin.BaseAppStandIn;
import standin.StandInServer;

/**
 * The main screen behind the signing check: the gate passes with the stand-in base app, the
 * configuration comes from the stand-in server through cache validation, and the drawer switches
 * the shown list.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = standin.SharedAccountManagerShadow.class)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        Application application = RuntimeEnvironment.getApplication();
        BaseAppStandIn.install(application, server);
        // As after an earlier start with this login, so the gate does not log out and restart.
        application.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("login_time", AccountUtils.getLoginTime(application)).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gatePassesConfigurationLoadsAndDrawerSwitchesModes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().get();
        assertEquals(activity.getString(R.string.error_app_signature_invalid), ShadowToast.getTextOfLatestToast());

        // Behind the signing check: the lifecycle goes on.
        controller.start().postCreate(null).resume().visible();
        waitFor(() -> activity.configuration != null);

        assertEquals(2, activity.configuration.staffs.size());
        assertEquals("Accounting expert", activity.currentStaff.title);
        Menu menu = activity.navigationView.getMenu();
        assertNotNull(menu.findItem(R.id.menu_navigation_drawer__item_all_tasks));
        assertNotNull(menu.findItem(R.id.menu_navigation_drawer__item_help));

        // The staff switcher lists "all staffs" and the server's staff.
        activity.toggleStaffList();
        assertEquals(3, menu.size());
        assertEquals(activity.getString(R.string.staff_item_all_staffs), menu.getItem(0).getTitle().toString());
        assertEquals("Head of IT", menu.getItem(2).getTitle().toString());
        activity.toggleStaffList();

        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_processes));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.mode);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_processes") instanceof ProcessesFragment);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
