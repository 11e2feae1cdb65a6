/*
 * Drives the form's file field under Robolectric against the server that StandInApp.start()
 * returns, one flow per test: adding a file by picker, gallery, camera or voice recorder, refusing
 * a file type, failing an upload, removing a row, and opening or saving a listed file. The helpers
 * chain together: showForm hosts a FormFragment and finds the field by ATTACHMENTS, and
 * chooseAction taps an add-file action and returns the intent started for a result. pick writes a
 * file behind a FileProvider Uri, and attach hands the result back, waits until the new row has a
 * guid, then fetches the stored file by that guid. setUp starts the server and tearDown stops it.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.view.FileLayoutItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.lordario.FormMode;
import app.ui.component.AddFileHelper;
import app.ui.component.AlertDialogFragment;
import app.ui.component.AudioPlayerDialog;
import app.ui.component.VoiceRecorderFragment;
import ddm.field.FormFieldBase;
import ddm.field.LordaRioFragment;
import ddm.field.LordaRioFragmentTest;
import file.list.FileViewHolder;
import provider.CachedConfigProvider;
import standin.StandInServer;
import standin.StandInStore;
import testing.MainLooper;
import testing.StandInApp;

/**
 * The file field of the seed's leave request form: a picked file or a recorded voice is uploaded
 * to the stand-in server, saved as a distributed file and listed; a listed file is downloaded
 * with its token to open it or to save it in Downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class FileFieldTest {

    /**
     * Guid of the form field under test. showForm keeps the included layout item whose field model
     * carries it; if none matches, field stays null and every helper that touches it throws.
     */
    static final String ATTACHMENTS = "6F1C2A10-0000-4000-8000-000000000321";

    /**
     * Chooses the mode from whether arguments were set. showForm(true) sets an empty Bundle,
     * giving VIEW, while no arguments gives EDIT. fileNotUploadedKeepsTheFormFromBeingSaved casts
     * back to this type to read saved.
     */
    public static final class FormFragment extends LordaRioFragmentTest.FormFragment {
        @Override
        public FormMode getMode() {
            return getArguments() != null ? FormMode.VIEW : FormMode.EDIT;
        }
    }

    /**
     * The tests read its store to check what was uploaded and saved.
     */
    StandInServer server;
    AppCompatActivity activity;
    LordaRioFragment fragment;
    /**
     * The file field found by showForm; null before showForm runs.
     */
    FileLayoutItemView field;

    @Before
    public void setUp() {
        server = StandInApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Must run first in every test that uses field, activity or fragment, since the helpers below
     * read all three.
     */
    void showForm(boolean viewMode) throws InterruptedException {
        fragment = new FormFragment();
        // Any Bundle, even an empty one, makes getMode answer VIEW.
        if (viewMode)
            fragment.setArguments(new android.os.Bundle());
        activity = (AppCompatActivity) StandInApp.host(fragment).requireActivity();
        // Reads the layout items only after the fragment reports its actions visible. Reading them
        // earlier could miss the attachments field.
        MainLooper.await(() -> fragment.actionsVisible);
        // Casts every included item to FormFieldBase, so an item of another type throws
        // ClassCastException. If several items carry the guid, the last one wins.
        for (Object item : fragment.formView.includedLayoutItems)
            if (ATTACHMENTS.equals(((FormFieldBase) item).fieldModel.guid))
                field = (FileLayoutItemView) item;
    }

    /**
     * Runs the add-file sheet's action at the given position and returns the activity it asks for.
     */
    ShadowActivity.IntentForResult chooseAction(int position) {
        field.addButton.performClick();
        // Runs the posted work so the bottom sheet is added to the child fragment manager before
        // it is looked up by tag.
        ShadowLooper.idleMainLooper();
        AddFileHelper sheet = (AddFileHelper) fragment.getChildFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog");
        // Gives the RecyclerView a 500 by 1000 size so its holders get bound. Without a layout,
        // findViewHolderForAdapterPosition returns null and the click throws. The tests use
        // positions 0 gallery, 1 camera, 2 document picker and 3 voice recorder.
        sheet.actionList.layout(0, 0, 500, 1000);
        sheet.actionList.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Consumes the intent the shadow recorded, so a second call returns the next one, or null
        // if the click started nothing.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * The adapter's backing list. Position 0 holds the file the seeded form already has, so a new
     * upload lands at index 1, and a second one at index 2.
     */
    List<BaseFile> listed() {
        return field.fileRecycler.getFileAdapter().files;
    }

    FileViewHolder row(int position) {
        // Lays the list out first, as in chooseAction. Without that, the cast below yields null
        // for any position.
        field.fileRecycler.layout(0, 0, 500, 1000);
        return (FileViewHolder) field.fileRecycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * Writes the text as UTF-8 into the cache directory and returns a content Uri through the
     * app's FileProvider authority, so the form reads the file as it would read one from a picker
     * app.
     */
    Uri pick(String name, String text) throws Exception {
        File picked = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".didgahfile.fileprovider", picked);
    }

    /**
     * Hands the chosen file back to the form and waits until the server saved it.
     */
    StandInStore.StoredFile attach(ShadowActivity.IntentForResult request, Intent result) throws InterruptedException {
        // The shadow matches the result to the pending request by its intent, so the form's result
        // handler runs with RESULT_OK and the given data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The guid is the Id that the DistributedFile/Save call returned, which is also the key of
        // distributedFiles. That is why the lookup below finds the uploaded bytes.
        MainLooper.await(() -> listed().size() == 2 && listed().get(1).guid != null);
        // Checks the count the RecyclerView adapter reports, not only its list.
        assertEquals(2, field.fileRecycler.getAdapter().getItemCount());
        return server.store().distributedFiles.get(listed().get(1).guid);
    }

    /**
     * Every filter gets CATEGORY_DEFAULT, which an implicit start needs in order to match, plus
     * one optional category. A malformed MIME type throws.
     */
    static IntentFilter filter(String action, String type, String category) throws IntentFilter.MalformedMimeTypeException {
        IntentFilter filter = new IntentFilter(action, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null)
            filter.addCategory(category);
        return filter;
    }

    /**
     * Registers an activity with the filter in the shadow package manager, so the intent the form
     * builds resolves to a handler.
     */
    static void installApp(Context context, String name, IntentFilter filter) {
        ComponentName component = new ComponentName("org.example." + name, name);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void pickedFileIsUploadedSavedAndListed() throws Exception {
        showForm(false);
        // Matches what action 2 starts: OPEN_DOCUMENT of any type with CATEGORY_OPENABLE.
        installApp(activity, "Picker", filter(Intent.ACTION_OPEN_DOCUMENT, "*/*", Intent.CATEGORY_OPENABLE));
        ShadowActivity.IntentForResult request = chooseAction(2);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());

        StandInStore.StoredFile saved = attach(request, new Intent().setData(pick("minutes.txt", "Minutes of the meeting")));

        assertEquals("minutes.txt", listed().get(1).fileName);
        // The stored bytes are exactly the picked file's, decoded back as UTF-8.
        assertEquals("Minutes of the meeting", new String(saved.Bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void fileOfATypeTheServerDoesNotAllowIsRefused() throws Exception {
        showForm(false);
        // The configuration, as the main screen loads it, gives the allowed types.
        Configuration.getConfiguration(0, activity, activity.getApplication(), new ConfigurationCallbackWrapper() {
            @Override
            public void onExceptionOccurred(int requestId, AsyncOperationException apiResult) {
            }
        }, null);
        // The allowed types are read from the cached configuration. The callback ignores failures,
        // so only this wait shows that the load finished.
        MainLooper.await(() -> CachedConfigProvider.loadConfiguration(activity) != null);
        installApp(activity, "Picker", filter(Intent.ACTION_OPEN_DOCUMENT, "*/*", Intent.CATEGORY_OPENABLE));
        // Counted before the refused pick, so the check below shows that nothing new was saved.
        int stored = server.store().distributedFiles.size();

        shadowOf(activity).receiveResult(chooseAction(2).intent, Activity.RESULT_OK, new Intent().setData(pick("setup.exe", "Program")));
        ShadowLooper.idleMainLooper();
        AlertDialogFragment refusal = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_dialog_invalid_file_type");
        // endsWith checks only the tail, which lists the allowed extensions from the
        // configuration.
        assertTrue(refusal.message, refusal.message.endsWith("not allowed\nAllowed file types: pdf, doc, docx, xls, xlsx, txt, jpg, jpeg, png, tif, tiff, aac"));
        // Only the seeded row is left, so the refused file was never listed.
        assertEquals(1, listed().size());
        assertEquals(stored, server.store().distributedFiles.size());

        // A .txt file picked afterwards still uploads, so the refusal leaves the field usable.
        assertEquals("Minutes", new String(attach(chooseAction(2), new Intent().setData(pick("minutes.txt", "Minutes"))).Bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void galleryPictureAndCameraPhotoAreUploadedAndListed() throws Exception {
        showForm(false);
        installApp(activity, "Gallery", filter(Intent.ACTION_OPEN_DOCUMENT, "image/*", Intent.CATEGORY_OPENABLE));
        ShadowActivity.IntentForResult gallery = chooseAction(0);
        // Action 0 asks for images only.
        assertEquals("image/*", gallery.intent.getType());
        assertEquals("Picture", new String(attach(gallery, new Intent().setData(pick("picture.png", "Picture"))).Bytes, StandardCharsets.UTF_8));

        // The camera writes the photo where the form asked it to.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        installApp(activity, "Camera", capture);
        ShadowActivity.IntentForResult camera = chooseAction(1);
        // The form picks where the photo goes. The test writes there through the content resolver,
        // in the camera's place.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(photo)) {
            out.write("Photo".getBytes(StandardCharsets.UTF_8));
        }
        // The result carries no data because the photo is already at EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Index 2, since the seeded row and the gallery picture come first.
        MainLooper.await(() -> listed().size() == 3 && listed().get(2).guid != null);
        StandInStore.StoredFile saved = server.store().distributedFiles.get(listed().get(2).guid);
        // Only the JPEG_ prefix and .jpg suffix of the name the form chose are fixed.
        assertTrue(saved.Name, saved.Name.startsWith("JPEG_") && saved.Name.endsWith(".jpg"));
        assertEquals("Photo", new String(saved.Bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void fileNotUploadedKeepsTheFormFromBeingSaved() throws Exception {
        showForm(false);
        installApp(activity, "Picker", filter(Intent.ACTION_OPEN_DOCUMENT, "*/*", Intent.CATEGORY_OPENABLE));
        ShadowActivity.IntentForResult request = chooseAction(2);
        // With the server stopped before the result arrives, the upload fails.
        server.stop();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(pick("minutes.txt", "Minutes")));
        // Waits for the error dialog the failed upload raises.
        MainLooper.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        // The file stays listed even though it was not uploaded.
        assertEquals(2, listed().size());
        // Pressing done must refuse to save while an upload failed.
        fragment.onOptionsItemSelected(new RoboMenuItem(ddm.R.id.menu_fragment_ddm_item_done));
        // saved stays null when the form was not saved.
        assertNull(((FormFragment) fragment).saved);
        assertEquals(activity.getString(com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_file_upload_error_message), field.errorView.getText().toString());
    }

    @Test
    public void removedFileIsDroppedFromTheList() throws Exception {
        showForm(false);
        FileViewHolder removed = row(0);
        // In edit mode the row's download button removes the file.
        removed.downloadView.performClick();
        // A second tap before the list is laid out again finds the row gone.
        removed.downloadView.performClick();

        // The list holds no row once the seeded file is removed.
        assertTrue(listed().isEmpty());
        // The field's value still carries the removed file as a RowModel. Its State 4 is one of
        // the two states (3 and 4) that the server's saveValues drops as deleted.
        RowModel row = (RowModel) ((List<?>) field.getValue()).get(0);
        assertEquals("D0000000-0000-4000-8000-000000000001", row.PrimaryKey);
        assertEquals(4, row.State);
    }

    @Test
    public void recordedVoiceIsUploadedAndPlaysFromTheList() throws Exception {
        showForm(false);
        // Without the permission and the microphone feature, the recorder action would not go on
        // to start the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // Action 3 opens the voice recorder.
        ShadowActivity.IntentForResult request = chooseAction(3);

        // The recorder returns its file through the FileProvider; the bytes stand for the microphone's.
        VoiceRecorderActivity recorder = Robolectric.buildActivity(VoiceRecorderActivity.class, request.intent).setup().get();
        VoiceRecorderFragment recording = (VoiceRecorderFragment) recorder.getSupportFragmentManager().findFragmentByTag("tag_fragment_voice_recorder");
        recording.recordButton.performClick();
        assertTrue(recording.isRecording);
        // Replaces what was recorded with four bytes, so the size and content checks below have
        // known values.
        try (FileOutputStream out = new FileOutputStream(recording.outputFile)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80});
        }
        // The second tap stops recording and finishes the activity with a result.
        recording.recordButton.performClick();
        assertTrue(recorder.isFinishing());
        Intent result = shadowOf(recorder).getResultIntent();
        // The reported size is the 4 bytes written above.
        assertEquals(4, result.getLongExtra("key_voice_recorded_file_size", 0));

        StandInStore.StoredFile saved = attach(request, result);
        // The upload keeps the recorder's own file name.
        assertEquals(recording.outputFile.getName(), saved.Name);
        assertEquals(4, saved.Bytes.length);

        // A recorded voice opens in the audio player.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(activity, result.getData()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        row(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        AudioPlayerDialog player = (AudioPlayerDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_audio_player_bottom_sheet_dialog");
        // The player got the same Uri the recorder returned.
        assertEquals(result.getData(), player.voiceUri);
        assertNotNull(player.mediaPlayer);
    }

    @Test
    public void voiceRecorderRestoredAfterItsProcessWasKilledStillRecords() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        android.os.Bundle saved = new android.os.Bundle();
        // Saves the state of a first recorder activity, the only thing the restored one is built
        // from.
        Robolectric.buildActivity(VoiceRecorderActivity.class).setup().saveInstanceState(saved);
        // A new activity and fragment from the saved state alone.
        VoiceRecorderActivity recorder = Robolectric.buildActivity(VoiceRecorderActivity.class).setup(saved).get();
        VoiceRecorderFragment recording = (VoiceRecorderFragment) recorder.getSupportFragmentManager().findFragmentByTag("tag_fragment_voice_recorder");
        // Recording starts even though no intent extras reached the restored activity.
        recording.recordButton.performClick();
        assertTrue(recording.isRecording);
    }

    @Test
    public void voiceRecorderClosedWhileRecordingReleasesTheMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<VoiceRecorderActivity> screen = Robolectric.buildActivity(VoiceRecorderActivity.class).setup();
        VoiceRecorderFragment recording = (VoiceRecorderFragment) screen.get().getSupportFragmentManager().findFragmentByTag("tag_fragment_voice_recorder");
        recording.recordButton.performClick();
        // Kept before the activity goes down, so its state can still be read afterwards.
        MediaRecorder recorder = recording.recorder;

        // Closes the screen while recording is still running.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void listedFileDownloadsWithItsTokenToOpenAndToSave() throws Exception {
        // View mode, where tapping a row opens the file instead of removing it.
        showForm(true);
        installApp(activity, "Viewer", filter(Intent.ACTION_VIEW, "text/plain", null));
        row(0).itemView.performClick();
        // Opening goes through a download first, so it waits until an activity was started.
        MainLooper.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        try (InputStream in = activity.getContentResolver().openInputStream(open.getData())) {
            // The bytes of the seeded file, read back through the Uri the viewer got.
            assertEquals("Tehran - Isfahan, 20 Dec.\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // Saving asks for a new token and hands the file's address to the download manager.
        row(0).downloadView.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download-manager request for the save.
        MainLooper.await(() -> shadowOf(downloads).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("itinerary.txt", shadowOf(request).getTitle().toString());
        String address = shadowOf(request).getUri().toString();
        // The server's downloadByToken removes a token from downloadTokens on first use. The token
        // spent on opening the file could not serve this address again.
        assertTrue(address, address.startsWith(server.url()) && address.contains("/file/download/downloadByToken?token="));
    }
}
