/*
 * Runs the PDF and image viewer activities under Robolectric against a local test server, with a
 * shadow for the PDF renderer. Setup starts the server, records a login and sets up the account.
 * showPdf opens a PDF viewer for an intent and lays out its pager, and the other helpers read the
 * first page, the toolbar's save item and the file a signature field shows. The tests cover the
 * page count and shape, the save item for each access result, the signature's encrypted cache, and
 * an image shown under its watermark.
 */
package app.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.PDFViewerActivity;
import com.jaltetec.didgah.didgahfile.view.WatermarkView;
import com.jaltetec.didgah.ddm.refactore.view.SignatureLayoutItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import account.AccountUtils;
import ddm.field.FormFieldBase;
import ddm.field.LordaRioFragmentTest;
import pdfviewer.PdfViewerFragment;
import standin.PdfRendererShadow;
import standin.StandInServer;
import standin.StandInStore;
import testing.MainLooper;
import testing.StandInApp;

/**
 * The PDF and image viewers behind the signing check: a PDF made here shows its first page, a
 * converted tiff is saved by the access the user has, a form's signature file is downloaded,
 * kept encrypted and decrypted to be shown again, and an image is shown down-sampled under the
 * watermark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfRendererShadow.class, PdfRendererShadow.PageShadow.class})
public class FileViewersTest {

    // Guid of the signature field on the hosted form.
    static final String SIGNATURE = "6F1C2A10-0000-4000-8000-000000000322";

    StandInServer server;
    Application application;

    @Before
    public void setUp() {
        server = StandInApp.start();
        application = RuntimeEnvironment.getApplication();
        StandInApp.noteLogin();
        // The screens before a viewer have set the server's addresses and session.
        BaseApplication.initAccount(application);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    PdfViewerFragment showPdf(Intent intent) throws InterruptedException {
        // setClass changes the caller's intent in place, so the tiff test passes a fresh copy each
        // time.
        PDFViewerActivity activity = Robolectric.buildActivity(PDFViewerActivity.class,
                intent.setClass(application, PDFViewerActivity.class)).setup().get();
        PdfViewerFragment viewer = (PdfViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_pdf_viewer");
        // The adapter is set only once the PDF has been opened, so the wait must come before the
        // layout.
        MainLooper.await(() -> viewer.pdfAdapter != null);
        // A fixed 480 by 800 layout gives the pager its page views. firstPage reads child 0 and
        // would find nothing without this layout.
        viewer.pdfViewPager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        viewer.pdfViewPager.layout(0, 0, 480, 800);
        return viewer;
    }

    static Bitmap firstPage(PdfViewerFragment viewer) {
        // The laid-out pager's first child is taken as page one's ImageView, and its bitmap is the
        // rendered page.
        return ((BitmapDrawable) ((ImageView) viewer.pdfViewPager.getChildAt(0)).getDrawable()).getBitmap();
    }

    /**
     * A two-page PDF made here.
     */
    File planPdf() throws Exception {
        // Page 1's media box is 100 by 200 points and page 2's is 200 by 100, so the two pages
        // differ in shape.
        File pdf = new File(application.getCacheDir(), "plan.pdf");
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 100 200] >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        return pdf;
    }

    @Test
    public void pdfShowsItsFirstPageWithAPageSlider() throws Exception {
        PdfViewerFragment viewer = showPdf(new Intent().setData(Uri.fromFile(planPdf())).putExtra("file_name", "plan.pdf"));

        assertEquals(2, viewer.pdfAdapter.getCount());
        assertEquals(0, viewer.pdfViewPager.getCurrentItem());
        // The first page keeps its shape: twice as high as wide.
        Bitmap page = firstPage(viewer);
        // The 100 by 200 media box gives a bitmap twice as high as wide, whatever scale the viewer
        // renders at.
        assertEquals(2 * page.getWidth(), page.getHeight());
        assertEquals(View.VISIBLE, viewer.slider.getVisibility());
        // The slider's top value matches the two pages.
        assertEquals(2f, viewer.slider.getValueTo(), 0f);
        // The watermark shows the text stored on the account under key_watermark_text.
        assertEquals(AccountManager.get(application).getUserData(AccountUtils.getAccount(application), "key_watermark_text"), viewer.watermarkView.text);
        assertEquals("plan.pdf", ((PDFViewerActivity) viewer.requireActivity()).getSupportActionBar().getTitle().toString());
    }

    /**
     * The viewer's save item, as the toolbar shows it.
     */
    static MenuItem saveItem(PdfViewerFragment viewer) {
        // The save item is read from the toolbar's menu, where the viewer's items are shown.
        return ((Toolbar) viewer.requireActivity().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_activity_pdf_viewer__item_download_pdf_file);
    }

    static void tapSave(PdfViewerFragment viewer) {
        ((Toolbar) viewer.requireActivity().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_activity_pdf_viewer__item_download_pdf_file, 0);
        // Idling runs the work the tap posted, so any dialog or download request is in place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertedTiffIsSavedOnlyWithFullAccessAndOffersTheTrialWithoutASubscription() throws Exception {
        // The file_name, pdf_file_name and file_id extras mark the PDF as a converted tiff. The
        // download then uses file_id, and its title is pdf_file_name plus ".pdf".
        Intent tiff = new Intent().setData(Uri.fromFile(planPdf())).putExtra("file_name", "scan.tiff")
                .putExtra("pdf_file_name", "scan").putExtra("file_id", "f-2");
        String access = "save_or_share_pdf_file_access_result";
        DownloadManager downloads = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);

        // Without access, the save item is hidden.
        assertFalse(saveItem(showPdf(new Intent(tiff).putExtra(access, Configuration.AccessResult.HAS_NOT_ACCESS))).isVisible());

        // Without a subscription, the item is shown, but tapping it opens the trial dialog and
        // queues no download.
        PdfViewerFragment viewer = showPdf(new Intent(tiff).putExtra(access, Configuration.AccessResult.HAS_NOT_SUBSCRIPTION));
        assertTrue(saveItem(viewer).isVisible());
        tapSave(viewer);
        assertNotNull(viewer.requireActivity().getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial"));
        assertEquals(0, shadowOf(downloads).getRequestCount());

        viewer = showPdf(new Intent(tiff).putExtra(access, Configuration.AccessResult.HAS_FULL_ACCESS));
        tapSave(viewer);
        // With full access, exactly one request is queued to the system DownloadManager. It is
        // titled scan.pdf and points at the server's downloadPdfFile address for file id f-2.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("scan.pdf", shadowOf(request).getTitle().toString());
        String address = shadowOf(request).getUri().toString();
        assertTrue(address, address.startsWith(server.url()) && address.endsWith("/file/download/downloadPdfFile?encFileID=f-2"));
    }

    /**
     * Opens the chosen signature's file with the field's "show file" and returns the file the
     * image viewer is asked to show.
     */
    static File showFile(SignatureLayoutItemView signature) throws InterruptedException {
        // The field's show-file button makes its host activity start the image viewer, with the
        // path of the file to show.
        signature.showFileButton.performClick();
        ShadowActivity host = shadowOf(signature.context.getActivity2());
        MainLooper.await(() -> host.peekNextStartedActivity() != null);
        Intent intent = host.getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        return new File(intent.getStringExtra("key_file_path"));
    }

    @Test
    public void signatureFileIsKeptEncryptedAndDecryptedToBeShownAgain() throws Exception {
        // The app takes a signature's title for its file's name.
        server.store().signatures.get(0).getAsJsonObject().addProperty("title", "Ali Rezaei.png");
        // The server holds the signature image under id sig-1. Its bytes open with the PNG
        // signature, followed by readable text that the cache check below must not find.
        StandInStore.StoredFile image = new StandInStore.StoredFile();
        image.Id = "sig-1";
        image.Name = "Ali Rezaei.png";
        image.ContentType = "image/png";
        image.Bytes = "\u0089PNG\r\n\u001a\nsigned by Ali Rezaei".getBytes(StandardCharsets.ISO_8859_1);
        server.store().files.put(image.Id, image);
        // The form fragment is hosted in an activity, and the test waits until the form's actions
        // are visible.
        LordaRioFragmentTest.FormFragment form = StandInApp.host(new LordaRioFragmentTest.FormFragment());
        MainLooper.await(() -> form.actionsVisible);
        SignatureLayoutItemView signature = (SignatureLayoutItemView) form.formView.includedLayoutItems.stream()
                .filter(item -> SIGNATURE.equals(((FormFieldBase) item).fieldModel.guid)).findFirst().get();
        // The field's signature choices are loaded asynchronously, so the tap waits until they are
        // there.
        MainLooper.await(() -> signature.items != null);
        signature.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the "unsigned" entry.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        File shown = showFile(signature);
        // The shown file holds exactly the bytes the server stored.
        assertArrayEquals(image.Bytes, Files.readAllBytes(shown.toPath()));
        File cached = new BodyFile("sig-1", "Ali Rezaei.png").getLocalFile(application);
        // The cached copy for the same id and name must not contain the readable text from the
        // image bytes.
        assertFalse(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.ISO_8859_1).contains("Ali Rezaei"));

        // Without the server, only the encrypted copy can give the file again.
        server.stop();
        // Deleting the shown copy makes the next show produce the file again.
        assertTrue(shown.delete());
        // With the server stopped, the second show decrypts the cache back into the same bytes.
        assertArrayEquals(image.Bytes, Files.readAllBytes(showFile(signature).toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageIsShownWithTheWatermark() throws Exception {
        File png = new File(application.getCacheDir(), "photo.png");
        // A solid red image 60 wide and 40 high. The viewer is expected to give back its full
        // width of 60.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent(application, ImageViewerActivity.class).putExtra("key_file_path", png.getPath()).putExtra("file_name", "photo.png")).setup().get();
        // The test waits until the viewer has made its image view visible.
        MainLooper.await(() -> activity.imageView.getVisibility() == View.VISIBLE);

        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        // The watermark is a separate view, so the centre pixel at 30, 20 of the shown bitmap is
        // still red.
        assertEquals(Color.RED, shown.getPixel(30, 20));
        assertNotNull(activity.zoomHelper);
        WatermarkView watermark = activity.findViewById(R.id.activity_image_viewer__watermark_view);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // The image viewer's watermark shows the same account text as the PDF viewer's watermark.
        assertEquals(AccountManager.get(application).getUserData(AccountUtils.getAccount(application), "key_watermark_text"), watermark.text);
        assertEquals("photo.png", activity.getSupportActionBar().getTitle().toString());
    }
}
