/*
 * Checks the changes-history screen against the server that StandInApp.start() runs. setUp starts
 * that server and records a login, then the test drives ChangeHistoryActivity through its
 * lifecycle and waits for the release list to fill. It then walks the list in header/release pairs
 * and compares each release's version number with the installed versionCode. tearDown stops the
 * server. The walk relies on the list holding two items per release, with the header first.
 */
package app.gartevan;

import static testing.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.res.Ids;
import app.update.Release;
import standin.StandInServer;
import testing.StandInApp;

/**
 * Changes history: the releases the update site lists, each under its header, the ones newer than
 * the installed app marked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangesHistoryTest {

    /**
     * Started in setUp and stopped in tearDown, so each test reads a freshly started server's
     * store.
     */
    private StandInServer server;
    private Application application;

    @Before
    public void setUp() throws Exception {
        server = StandInApp.start();
        application = RuntimeEnvironment.getApplication();
        StandInApp.noteLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheReleasesAndMarksTheNewerOnes() throws Exception {
        // The installed versionCode is the threshold: a release counts as new only when its
        // versionNumber is strictly greater, so an equal number is not new.
        int installed = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        ActivityController<ChangeHistoryActivity> controller = Robolectric.buildActivity(ChangeHistoryActivity.class,
                new Intent(application, ChangeHistoryActivity.class));
        // The signing check finishes the screen in onCreate; its lifecycle is driven on behind it
        controller.create().start().postCreate(null).resume().visible();
        ChangeHistoryActivity activity = controller.get();
        CustomRecyclerView list = activity.findViewById(Ids.fragment_changes_history__custom_recycler_view_releases);
        // Polls until the adapter holds exactly twice as many items as the store has releases, one
        // header and one release each; with three releases it waits for six items.
        assertTrue(await(() -> list.getItems() != null && list.getItems().size() == 2 * server.store().releases.size()));

        // Steps by two: even positions are headers, and position + 1 is the release that header
        // introduces.
        for (int position = 0; position < list.getItems().size(); position += 2) {
            Release release = (Release) list.getItems().get(position + 1);
            assertEquals(release.versionNumber > installed, release.isNewVersion);
            // findViewHolderForAdapterPosition only finds rows that are laid out, so this relies
            // on every header being bound on screen.
            ReleaseHeaderViewHolder header = (ReleaseHeaderViewHolder) list.getRecyclerView()
                    .findViewHolderForAdapterPosition(position);
            assertEquals(release.isNewVersion ? View.VISIBLE : View.GONE, header.newVersionAvailableText.getVisibility());
        }
        // The get-new-version item is asserted visible whatever the releases hold, so the store is
        // expected to list at least one release newer than the installed app.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(Ids.menu_fragment_changes_history__item_get_new_version).isVisible());
    }
}
