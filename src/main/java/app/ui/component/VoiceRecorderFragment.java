/*
 * Screen fragment for voice recording, with a chronometer and a record button whose taps go to
 * ActionClickListener. The fragment is retained and its layout is inflated once, so the same view
 * is returned when the screen is rebuilt. Back presses reach FragmentBackCallback, and the toolbar
 * home button calls confirmExit. confirmExit asks for confirmation while isRecording is set and
 * otherwise finishes the activity. startRecording creates a timestamped temporary .aac file in the
 * external cache directory, and onDestroy releases any MediaRecorder still held.
 */
package app.ui.component;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.action.ActionClickListener;
import app.dispatch.CommonUtils;
import app.resources.DialogStrings;
import app.resources.FontResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.taskform.DialogClickHandler;
import app.util.AppUtils;

public class VoiceRecorderFragment extends ObservingFragment {

    public View layout;
    public Chronometer timer;
    public ImageView recordButton;

    public MediaRecorder recorder;
    public File outputFile;

    public boolean isRecording = false;

    // #################
    // Methods: Life cycle
    // #################

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu flag lets the home button reach onOptionsItemSelected; retaining keeps
        // the recorder and layout when the activity is recreated.
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the fragment is retained, the first inflated layout is reused and later calls
        // return it again.
        if (layout == null) {
            layout = inflater.inflate(LayoutResources.fragment_voice_recorder, container, false);
        }

        // Because it is tied to the view lifecycle, the callback is removed when the view is
        // destroyed, so each onCreateView leaves one live callback.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new FragmentBackCallback(
                        this,
                        4
                )
        );

        return layout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes away releases the microphone.
        if (recorder != null) {
            recorder.release();
            // Clearing the reference prevents a second release of the same recorder.
            recorder = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item counts as exit and is consumed; other items return false for the
        // activity to handle.
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound from the layout each time the view is created, including after restore.
        if (layout != null) {
            timer = (Chronometer) layout.findViewById(IdResources.fragment_voice_recorder__chronometer);
            recordButton = (ImageView) layout.findViewById(IdResources.fragment_voice_recorder__button_record);

            if (getActivity() != null) {
                if (getActivity() != null) {
                    Context context = getActivity();
                    // A restricted context gets a null typeface, the default font, instead of
                    // loading the font resource.
                    timer.setTypeface(context.isRestricted() ? null
                            : ResourcesCompat.getFont(context, FontResources.iran_sans_mobile_light));
                }

                recordButton.setOnClickListener(
                        new ActionClickListener(
                                16,
                                this
                        )
                );
            }
        }
    }

    public final void startRecording() throws IOException {
        if (getActivity() == null)
            return;

        // The prefix is AAC_, then a yyyyMMdd_HHmmss timestamp in the US locale so its digits are
        // ASCII, then an underscore. createTempFile adds random characters before the .aac suffix.
        // A failure to create the file throws IOException to the caller.
        outputFile = File.createTempFile(CommonUtils.concat3("AAC_",
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()),
                "_"), ".aac", getActivity().getExternalCacheDir());
    }

    public final void confirmExit() {
        if (getActivity() == null)
            return;
        // While recording, leaving requires confirmation through DialogClickHandler; otherwise the
        // whole activity finishes at once.
        if (isRecording) {
            AppUtils.showConfirmDialog((AppCompatActivity) getActivity(),
                    DialogStrings.fragment_voice_recorder__confirm_dialog_message,
                    new DialogClickHandler(
                            5,
                            this
                    )
            );
        }
        else {
            getActivity().finish();
        }
    }

}
