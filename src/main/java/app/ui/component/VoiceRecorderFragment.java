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
import androidx.fragment.app.a1_2;
import androidx.fragment.app.h0_2;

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

/**
 * Records voice clips and asks before leaving while a recording runs.
 */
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
    public final void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        i0();
        j0();
    }

    @Override
    public final View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused when the view is recreated.
        if (layout == null) {
            layout = inflater.inflate(LayoutResources.fragment_voice_recorder, container, false);
        }

        // Back presses are registered against the view lifecycle so the handler is removed with
        // the view.
        c.r_2 dispatcher = c0().g();
        a1_2 owner = this.d0;
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        dispatcher.a(
                owner,
                new h0_2(
                        this,
                        4
                )
        );

        return layout;
    }

    @Override
    public final boolean S(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    public final void Y(View view, Bundle savedInstanceState) {
        // Views are bound only on a fresh start; after restore timer and recordButton stay as they
        // were.
        if (savedInstanceState == null) {
            timer = (Chronometer) layout.findViewById(IdResources.fragment_voice_recorder__chronometer);
            recordButton = (ImageView) layout.findViewById(IdResources.fragment_voice_recorder__button_record);

            if (u() != null) {
                if (u() != null) {
                    Context context = u();
                    // Restricted contexts cannot load resources, so the default typeface is used.
                    timer.setTypeface(context.isRestricted() ? null
                            : j0.n_2.b(context, FontResources.iran_sans_mobile_light, new TypedValue(), 0, null, false, false));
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

    /**
     * Only creates the output file in the external cache, named with a US-locale timestamp like
     * AAC_20240101_120000_...aac.
     */
    public final void startRecording() throws IOException {
        if (u() == null)
            return;

        // Throws IOException if the cache directory is unavailable or the file cannot be created.
        outputFile = File.createTempFile(CommonUtils.concat3("AAC_",
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()),
                "_"), ".aac", u().getExternalCacheDir());
    }

    public final void confirmExit() {
        if (u() == null)
            return;
        // While recording, exit needs confirmation; otherwise the activity closes at once.
        if (isRecording) {
            AppUtils.showConfirmDialog((AppCompatActivity) u(),
                    DialogStrings.fragment_voice_recorder__confirm_dialog_message,
                    new DialogClickHandler(
                            5,
                            this
                    )
            );
        }
        else {
            u().finish();
        }
    }

}
