/*
 * Records microphone audio to an AAC file in the external cache while a chronometer shows the
 * elapsed time; one image button toggles recording through isRecording. Back presses and the
 * toolbar home item both go through onExitRequested, which asks for confirmation while recording
 * and otherwise finishes the host. The root view is inflated once and reused when the view is
 * recreated, and onDestroy releases a recorder that is still running.
 */
package com.jaltetec.didgah.common.ui;

import a3.ConfirmActionListener;
import a3.SelectionDialogFragment;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentViewLifecycleOwner;

import c3.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import m2.Fonts;
import m2.Ids;
import m2.Layouts;
import m2.Strings;

public class VoiceRecorderFragment extends BaseFragment {

    public static final int REQUEST_NONE = 0;

    /**
     * Set to true only after start succeeds, and to false after stop, so it matches the recorder's
     * real state.
     */
    public boolean isRecording = false;
    /**
     * A new MediaRecorder is built for each recording.
     */
    public MediaRecorder recorder;
    public File outputFile;
    public Chronometer timer;
    public View rootView;
    public ImageView recordButton;

    @Override
    public final void H(Bundle savedInstanceState) {
        super.H(savedInstanceState);

        h0();
        i0();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated only once; later calls return the same view object.
        if (rootView == null)
            rootView = inflater.inflate(Layouts.fragment_voice_recorder, container, false);

        ComponentActivity componentActivity = c0();
        FragmentViewLifecycleOwner viewLifecycleOwner = X;
        // The back callback below is bound to this owner, so the owner must exist at this point.
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public final void a() {
                VoiceRecorderFragment.this.onExitRequested();
            }
        };
        componentActivity.q.a(viewLifecycleOwner, onBackPressedCallback);

        // Only in night mode is the status bar given the theme's colorBackground; in day mode it
        // is left unchanged.
        if ((c0().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            c0().getWindow().setStatusBarColor(AppUtils.getColorFromAttribute(c0(), android.R.attr.colorBackground));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes away releases the microphone.
        if (recorder != null && isRecording) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public final boolean O(MenuItem item) {

        // Only the toolbar home item is handled; returning false for others lets them be handled
        // elsewhere.
        if (item.getItemId() == android.R.id.home) {

            onExitRequested();
            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // When the kept root view already has its views and click listener, they are not set up
        // again.
        if (savedInstanceState != null && recordButton != null)
            return;

        // Looked up on the kept rootView, so the fields match the view this fragment returns.
        timer = (Chronometer) rootView.findViewById(Ids.fragment_voice_recorder__chronometer);
        recordButton = (ImageView) rootView.findViewById(Ids.fragment_voice_recorder__button_record);

        if (u() == null)
            return;

        if (u() != null) {
            TextView timerView = timer;
            Context context = u();
            int font = Fonts.iran_sans_mobile_light;
            ThreadLocal<TypedValue> typedValueCache = f0.f_2.a;
            // A restricted context gets a null typeface, which keeps the default font.
            timerView.setTypeface(context.isRestricted() ? null
                    : f0.f_2.b(context, font, new TypedValue(), 0, null, false, false));
        }

        recordButton.setOnClickListener((View v) -> {

            if (!isRecording) {

                try {
                    // If the file cannot be created the error is printed and recording does not
                    // start.
                    createOutputFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                if (outputFile == null)
                    return;

                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // The ADTS container with the AAC encoder produces a raw AAC stream that matches
                // the .aac suffix.
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(outputFile.getAbsolutePath());

                try {
                    // MediaRecorder needs prepare before start; if either fails, the recorder is
                    // released and isRecording stays false.
                    recorder.prepare();
                    recorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    recorder.release();
                    return;
                }

                // The timer starts from now.
                timer.setBase(SystemClock.elapsedRealtime());
                timer.start();

                isRecording = true;

            } else {

                // The timer stops first so the displayed time freezes when the user taps, then the
                // recorder is stopped and freed.
                timer.stop();
                recorder.stop();
                recorder.release();

                isRecording = false;
            }
        });
    }

    public final void createOutputFile() throws IOException {

        if (u() == null)
            return;

        // Locale.US keeps the timestamp digits ASCII whatever the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());

        String imageFileName = "AAC_" + timeStamp + "_";

        // createTempFile inserts a unique number between prefix and suffix, so two recordings
        // started in the same second do not clash; an IOException reaches the click handler.
        outputFile = File.createTempFile(
                imageFileName, /* prefix */
                ".aac",        /* suffix */
                u().getExternalCacheDir() /* directory */
        );
    }

    public final void onExitRequested() {

        if (u() == null)
            return;

        // Leaving during a recording first asks for confirmation; otherwise the host finishes at
        // once.
        if (isRecording) {

            AppCompatActivity activity = (AppCompatActivity) u();
            int messageRes = Strings.fragment_voice_recorder__confirm_dialog_message;
            ConfirmActionListener confirmListener = new ConfirmActionListener(2, this);

            if (activity != null) {
                SelectionDialogFragment dialog = new SelectionDialogFragment();
                dialog.message = activity.getString(messageRes);
                dialog.iconResId = 0;
                dialog.dismissListener = null;
                dialog.negativeTitle = activity.getString(Strings.no);
                dialog.negativeListener = null;
                dialog.positiveTitle = activity.getString(Strings.yes);
                dialog.positiveListener = confirmListener;
                // The dialog can be dismissed without a choice, which leaves recording running.
                dialog.cancelable = true;
                dialog.r0(activity.r(), "tag_confirm_dialog");
            }

        } else u().finish();
    }

}
