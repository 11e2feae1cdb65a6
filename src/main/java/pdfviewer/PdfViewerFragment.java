/*
 * Shows a PDF as swipeable pages with a page slider and an account watermark, and offers download
 * and edit menu items. onViewCreated reads the arguments and saved state, then posts loadDocument,
 * delayed one second for smart files. loadDocument renders fileUri through loadPdf. For a smart
 * file without a local copy, it instead starts a download whose callback sets fileUri and calls
 * loadDocument again. Menu visibility depends on fileName, isSmartFile, fileUri and accessResult,
 * so the menu is invalidated once a smart file's copy loads.
 */
package pdfviewer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import editor.CkEditorFragment;
import app.task.TaskCallback;
import app.file.BodyFile;
import app.strings.DialogStrings;
import app.ids.ViewIds;
import app.ids.LayoutIds;
import app.ids.FragmentLayoutIds;
import app.ui.component.AlertDialogFragment;
import app.ui.component.ObservingFragment;
import account.AccountUtils;
import app.util.ActionCallback;

import com.jaltetec.didgah.common.configuration.MobileCommand;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.didgahfile.view.WatermarkView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.PdfPagerAdapter;

import java.util.ArrayList;

public class PdfViewerFragment extends ObservingFragment {
    public Uri fileUri;
    public String fileId;
    public String pdfFileName;
    public String fileName;
    public boolean isSmartFile;
    public PDFViewPager pdfViewPager;
    public Slider slider;
    public CircularProgressIndicator progressIndicator;
    public PdfPagerAdapter pdfAdapter;
    public View container;
    public View divider;
    /**
     * Set in onDestroyView and cleared in onViewCreated; the download callback reads it through
     * J().
     */
    public boolean viewDestroyed;
    public Configuration.AccessResult accessResult;
    public MobileCommand command;
    public WatermarkView watermarkView;
    /**
     * Lower-case extensions for which the download item may appear, compared against the extension
     * of fileName.
     */
    public static final ArrayList downloadableExtensions = new ArrayList<>();

    static {
        downloadableExtensions.add("tif");
        downloadableExtensions.add("tiff");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the CKEditor fragment result listener bound to this fragment's lifecycle
        PdfShareAction resultListener = new PdfShareAction(this);
        // Registered with this fragment as lifecycle owner, so results arrive only while it is at
        // least started, and the listener is removed when it is destroyed.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_key_ck_editor_fragment", this, resultListener);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(LayoutIds.activity_pdf_viewer, menu);
        MenuItem downloadItem = menu.findItem(ViewIds.menu_activity_pdf_viewer__item_download_pdf_file);
        MenuItem editMenuItem = menu.findItem(ViewIds.menu_activity_pdf_viewer__edit_pdf_file);
        // Editing needs both a smart file and a local copy, so this item stays hidden until
        // loadDocument has set fileUri.
        editMenuItem.setVisible(isSmartFile && fileUri != null);

        try {
            // Takes the text after the last dot, or the whole name when there is no dot, since
            // lastIndexOf returns -1; for example, "Scan.TIFF" gives "tiff". A null fileName
            // throws and lands in the catch.
            String fileEx = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            downloadItem.setVisible(
                    downloadableExtensions.contains(fileEx) && accessResult != Configuration.AccessResult.HAS_NOT_ACCESS
            );
        } catch (Exception e) {
            // Any failure while deriving the extension hides the download item.
            downloadItem.setVisible(false);
            return;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        return inflater.inflate(FragmentLayoutIds.fragment_pdf_viewer, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The adapter is created only in loadPdf, so it is null if no document was rendered.
        if (pdfAdapter != null) {
            pdfAdapter.close();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == ViewIds.menu_activity_pdf_viewer__item_download_pdf_file) {
            BaseActivity activity = (BaseActivity) requireActivity();
            Configuration.AccessResult accessResult = this.accessResult;
            MobileCommand command = this.command;
            final ActionCallback saveOrShareAction = new PdfShareAction(this);
            // With no access result in the arguments, the tap is consumed with no dialog, download
            // or event.
            if (accessResult == null)
                return true;

            // Logs a "command" event carrying the command name, except for the three listed
            // commands; a null command logs nothing.
            if (command != null &&
                    !TextUtils.equals(command.getCommandName(), "SendItemRequest") &&
                    !TextUtils.equals(command.getCommandName(), "ApplyItemRequest") &&
                    !TextUtils.equals(command.getCommandName(), "SendDraft")) {
                Bundle commandBundle = new Bundle();
                commandBundle.putString("name", command.getCommandName());
                activity.logEvent("command", commandBundle);
            }

            // Full access downloads at once, no access shows a one-button notice, and no
            // subscription asks yes or no with the activity's trial registration listener on yes;
            // any other value only returns true.
            switch (accessResult) {
                case HAS_FULL_ACCESS:
                    saveOrShareAction.sendPdf();
                    break;
                case HAS_NOT_ACCESS:
                    final AlertDialogFragment confirmDialog = new AlertDialogFragment();
                    confirmDialog.messageResId = DialogStrings.dialog__has_no_access;
                    confirmDialog.message = null;
                    confirmDialog.positiveButtonText = activity.getString(DialogStrings.dialog__positive_button_title_confirm);
                    confirmDialog.positiveListener = null;
                    confirmDialog.show(activity.getSupportFragmentManager(), "tag_dialog_has_not_access");
                    break;
                case HAS_NOT_SUBSCRIPTION:
                    AlertDialogFragment registerTrialDialog = new AlertDialogFragment();
                    registerTrialDialog.messageResId = DialogStrings.dialog__upgrade_standard_subscription_type;
                    registerTrialDialog.message = null;
                    registerTrialDialog.positiveButtonText =
                            activity.getString(DialogStrings.dialog__positive_button_title_yes);
                    registerTrialDialog.positiveListener = activity.registerTrialListener;
                    registerTrialDialog.negativeButtonText =
                            activity.getString(DialogStrings.dialog__negative_button_title_no);
                    registerTrialDialog.negativeListener = null;
                    registerTrialDialog.cancelableOnTouchOutside = true;
                    registerTrialDialog.show(activity.getSupportFragmentManager(), "tag_dialog_register_trial");
                    break;
            }
            return true;
        }

        // Replaces the viewer container with the editor for this fileId and adds it to the back
        // stack, so Back returns to the viewer; the method still returns false afterwards.
        if (item.getItemId() == ViewIds.menu_activity_pdf_viewer__edit_pdf_file) {
            String fileId = this.fileId;
            CkEditorFragment ckEditorFragment = new CkEditorFragment();
            Bundle args = new Bundle();
            args.putString("key_draft_id", fileId);
            ckEditorFragment.setArguments(args);

            FragmentTransaction backStackRecord = requireActivity().getSupportFragmentManager().beginTransaction();
            backStackRecord.replace(ViewIds.activity_pdf_viewer__container, ckEditorFragment,
                    "tag_fragment_ck_editor");
            backStackRecord.addToBackStack(null);
            backStackRecord.commit();
        }

        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only fileUri is kept; the other fields are read again from the arguments in
        // onViewCreated.
        outState.putParcelable("key_uri", fileUri);
    }

    @Override
    public final void onViewCreated(
            final View view, final Bundle savedInstanceState) {
        viewDestroyed = false;
        watermarkView = view.findViewById(ViewIds.fragment_pdf_viewer__watermark_view);
        pdfViewPager = view.findViewById(ViewIds.fragment_pdf_viewer__pdf_view_pager);
        slider = view.findViewById(ViewIds.fragment_pdf_viewer__slider);
        progressIndicator = view.findViewById(ViewIds.fragment_pdf_viewer__progressBar);
        divider = view.findViewById(ViewIds.fragment_pdf_viewer__divider);
        container = view.findViewById(ViewIds.fragment_pdf_viewer__container);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A fileUri already set on this instance, such as one from a finished download, is
            // kept over the argument's URI.
            if (fileUri == null) {
                fileUri = arguments.getParcelable("key_uri");
            }
            fileId = arguments.getString("file_id");
            fileName = arguments.getString("file_name");
            pdfFileName = arguments.getString("pdf_file_name");
            isSmartFile = arguments.getBoolean("is_smart_file");
            accessResult = (Configuration.AccessResult) arguments.getSerializable(
                    "save_or_share_pdf_file_access_result");
            command = (MobileCommand) arguments.getSerializable(
                    "save_or_share_pdf_file_command");
        }

        if (savedInstanceState != null) {
            // Saved state overrides both the argument and any current value, even when the saved
            // URI is null.
            fileUri = savedInstanceState.getParcelable("key_uri");
        }
        // The title falls back from fileName to the URI's last path segment, then to an empty
        // string.
        requireActivity().setTitle(fileName != null ? fileName : fileUri != null ? fileUri.getLastPathSegment() : "");
        // Posting runs loadDocument after onViewCreated returns; smart files wait one second,
        // others run on the next main-loop pass.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadDocument, (isSmartFile ? 1000 : 0));
    }

    public final void loadPdf(Uri fileUri) {
        // With no URI or no attached activity, pdfAdapter and the pager are left unchanged.
        if (fileUri == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Only the URI's path is passed, so the document is opened as a local file path.
        PdfPagerAdapter pagerAdapter = new PdfPagerAdapter(activity, fileUri.getPath(), 2.0F, 1);

        pdfAdapter = pagerAdapter;

        // The slider is shown only for more than one page. Its range runs from 1 to the page
        // count, and its value is the pager's 0-based index plus one; a 5-page file on index 0
        // gives range 1 to 5 and value 1. The two listeners keep pager and slider in step in both
        // directions.
        if (pdfAdapter.getCount() > 1) {
            pdfViewPager.addOnPageChangeListener(new PageChangeListener(this));
            slider.setValueFrom(1.0F);
            slider.setValueTo(pdfAdapter.getCount());
            slider.setValue(pdfViewPager.getCurrentItem() + 1);
            slider.addOnSliderTouchListener(new SliderTouchListener(this));

            slider.setLabelFormatter(new TaskCallback(17));
        } else {
            // For a single page, the slider and divider are hidden and the bottom margins of the
            // pager and watermark are set to zero.
            slider.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pdfViewPager.getLayoutParams();
            params.bottomMargin = 0;
            pdfViewPager.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) watermarkView.getLayoutParams();
            params1.bottomMargin = 0;
            watermarkView.setLayoutParams(params1);
        }

        pdfViewPager.setAdapter(pdfAdapter);
    }

    /**
     * Needs the views bound in onViewCreated; it runs posted from there and again from
     * PdfFileCallback after a download.
     */
    public final void loadDocument() {
        if ((getActivity() == null)) {
            return;
        }
        if (!isSmartFile) {
            // loadPdf ignores a null URI, but the container is still shown and the progress
            // indicator hidden.
            loadPdf(fileUri);
            progressIndicator.hide();
            container.setVisibility(View.VISIBLE);
        } else {
            if (fileUri != null) {
                loadPdf(fileUri);
                progressIndicator.hide();
                container.setVisibility(View.VISIBLE);
                // Rebuilds the menu so the edit item, which needs fileUri, can now appear.
                getActivity().invalidateOptionsMenu();
            } else {
                // Show the progress indicator, honouring its show delay
                progressIndicator.show();
                container.setVisibility(View.INVISIBLE);
                if (getActivity() != null) {
                    // PdfFileCallback later sets fileUri and calls this method again, which then
                    // takes the branch above.
                    BodyFile fileLoader = new BodyFile(fileId, fileName);
                    fileLoader.open(getActivity().getApplication(),
                            new PdfFileCallback(this, fileLoader),
                            DidgahUrls.pdfDownloadUrl(fileLoader.encryptedId));
                }
            }

        }
        // The watermark text is set on every call, including one that only starts a download.
        WatermarkView watermarkView = this.watermarkView;
        Context context = requireContext();
        Account account = AccountUtils.getAccount(context);
        String watermarkText;
        if (account != null) {
            AccountManager accountManager = AccountManager.get(context);
            // Prefers the watermark text stored on the account; with none stored, or with no
            // account, the account name is used.
            watermarkText = accountManager.getUserData(account, "key_watermark_text");
            if (watermarkText == null) {
                watermarkText = AccountUtils.getAccountName(context);
            }
        } else {
            watermarkText = AccountUtils.getAccountName(context);
        }
        watermarkView.setText(watermarkText);
    }
}
