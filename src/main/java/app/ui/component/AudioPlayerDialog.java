/*
 * Plays one audio uri, passed in the arguments under key_voice_uri, in a bottom sheet with play,
 * forward and rewind buttons, a seek bar and a time text. startPlayback builds a new MediaPlayer
 * and PlaybackPreparedListener starts it. While it plays, ProgressUpdater posts PROGRESS messages
 * on handler every updateIntervalMs, and ProgressHandlerCallback moves the seek bar and the time.
 * Pausing and completion remove those posts. The instance is retained so the player lives on
 * across configuration changes, and the time text and position are also saved in the state bundle.
 */
package app.ui.component;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.res.DialogStrings;
import app.res.Drawables;
import app.res.Layouts;
import app.res.ViewIds;

import java.io.IOException;

public class AudioPlayerDialog extends BottomSheetDialogFragment {

    public SeekBar seekBar;
    /**
     * Read from the arguments in onCreateView; startPlayback does nothing while it is null.
     */
    public Uri voiceUri;
    public MediaPlayer mediaPlayer;
    public ImageButton playButton;
    public ImageButton rewindButton;
    public ImageButton forwardButton;
    public TextView timeView;
    /**
     * playing, prepared and completed are shared with the listeners; completed makes the next play
     * press restart from 0.
     */
    public boolean playing;
    public boolean prepared;
    public String totalTimeText;
    /**
     * Delay between progress refreshes, set from the duration once the player is prepared.
     */
    public int updateIntervalMs;
    public boolean completed;
    public ProgressUpdater progressUpdater;
    public Handler handler;
    /**
     * Stays Bundle.EMPTY until state is restored, so an empty bundle marks a first creation, which
     * starts playback.
     */
    public Bundle savedState = Bundle.EMPTY;

    /**
     * Formats milliseconds as mm:ss, with an hh: prefix from one hour on; negative input gives the
     * infinity sign. 3725000 gives 3725 s, which is 62 min 5 s and then 01:02:05; 59999 gives
     * 00:59.
     */
    public static String formatTime(int millis) {
        if (millis < 0)
            return "\u221e";

        // Whole seconds; the leftover milliseconds are dropped.
        int msec = millis / 1000;
        int sec = msec % 60;
        int min = 0;
        if (msec >= 60) {
            min = msec / 60;
            sec = msec % 60;
        }
        int hour = 0;
        if (min >= 60) {
            hour = min / 60;
            min %= 60;
        }

        return (hour > 0 ? String.format("%02d:", hour) : "") + String.format("%02d:%02d", min, sec);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mediaPlayer and its playback across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater localLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        View contentView = View.inflate(requireActivity(), Layouts.bottom_sheet_dialog_audio_player, null);
        this.playButton = (ImageButton) contentView.findViewById(ViewIds.bottom_sheet_dialog_audio_player__image_button_play);
        this.forwardButton = (ImageButton) contentView.findViewById(ViewIds.bottom_sheet_dialog_audio_player__image_button_forward);
        this.rewindButton = (ImageButton) contentView.findViewById(ViewIds.bottom_sheet_dialog_audio_player__image_button_rewind);
        this.seekBar = (SeekBar) contentView.findViewById(ViewIds.bottom_sheet_dialog_audio_player__seekbar_player);
        this.timeView = (TextView) contentView.findViewById(ViewIds.bottom_sheet_dialog_audio_player__text_view_time);
        if (savedInstanceState != null)
            this.savedState = savedInstanceState;
        Bundle args = getArguments();
        if (args != null)
            this.voiceUri = (Uri) args.getParcelable("key_voice_uri");

        // The icon follows playing, which a retained instance keeps from before it was recreated.
        if(this.playing) {
            this.playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Drawables.ic_pause_audio, null));
        }else {
            this.playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Drawables.ic_play_audio, null));
        }
        this.playButton.setOnClickListener(new AudioControlClickListener(this, 0));
        this.forwardButton.setOnClickListener(new AudioControlClickListener(this, 1));
        this.rewindButton.setOnClickListener(new AudioControlClickListener(this, 2));
        // getInt gives 0 when nothing was saved, which skips the restore below.
        int progress = this.savedState.getInt("key_seek_bar_progress");
        if (progress > 0 && this.mediaPlayer != null) {
            // The saved progress is restored only when the player still exists.
            this.seekBar.setMax(this.mediaPlayer.getDuration());
            this.seekBar.setProgress(progress);
        }
        this.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
        this.timeView.setText(this.savedState.getString("key_current_time", ""));
        // Only a first creation starts playback; a recreated view keeps the existing player.
        if (this.savedState.isEmpty()) {
            startPlayback(this.voiceUri, 0);
        }
        return contentView;
    }

    @Override
    public final void onDestroy() {
        if (getActivity() == null && this.mediaPlayer == null) {
            return;
        }
        super.onDestroy();
        // A dialog restored without its player has nothing to release.
        if (this.mediaPlayer == null)
            return;
        // Removing the pending updater posts stops refreshes from running against the released
        // player.
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
        this.handler.removeCallbacks(this.progressUpdater);
        this.mediaPlayer = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("key_current_time", this.timeView.getText().toString());
        // Falls back to the progress saved earlier when the player is gone, so the value survives
        // repeated recreation.
        bundle.putInt("key_seek_bar_progress", this.mediaPlayer != null ? this.mediaPlayer.getCurrentPosition() : this.savedState.getInt("key_seek_bar_progress"));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog bottomSheetDialog = super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(new DialogShowListener(this, 2));
        return bottomSheetDialog;
    }

    /**
     * Replaces progressUpdater and handler with a main-looper handler whose messages go to
     * ProgressHandlerCallback; callers then post progressUpdater on it. Does nothing once
     * detached.
     */
    public final void createProgressHandler() {
        if (getActivity() == null)
            return;

        this.progressUpdater = new ProgressUpdater(this);
        this.handler = new Handler(getActivity().getMainLooper(), new ProgressHandlerCallback(this));
    }

    public final void pausePlayback() {
        if (getActivity() == null)
            return;

        this.playing = false;
        this.mediaPlayer.pause();
        this.playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Drawables.ic_play_audio, null));
        // Stops the periodic refresh while paused.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    public final void startPlayback(Uri voiceUri, int startPosition) {
        if (getActivity() == null || voiceUri == null)
            return;

        // Any previous player is released before the new one is built.
        if (this.mediaPlayer != null)
            this.mediaPlayer.release();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        try {
            this.mediaPlayer.setDataSource(getActivity(), voiceUri);
            // prepare runs synchronously; if it fails, a toast is shown.
            this.mediaPlayer.prepare();
        } catch (IOException e) {
            Toast.makeText(this.getActivity(), DialogStrings.bottom_sheet_dialog_audio_player__playback_error, Toast.LENGTH_SHORT).show();
        }
        // Seeking to startPosition and starting are left to PlaybackPreparedListener.
        this.mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this, startPosition));
    }

    public final void resumePlayback() {
        if (this.mediaPlayer == null)
            return;

        this.playing = true;
        this.mediaPlayer.start();
        this.playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Drawables.ic_pause_audio, null));
        // A fresh handler is built before the first delayed post.
        createProgressHandler();
        this.handler.postDelayed(this.progressUpdater, this.updateIntervalMs);
    }

    public final void completePlayback() {
        if (getActivity() == null)
            return;

        this.playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Drawables.ic_play_audio, null));
        this.playing = false;
        // A stopped player has to be prepared again, which is why the next play goes through
        // startPlayback.
        this.mediaPlayer.stop();
        // The seek bar snaps to its end only when the player stopped exactly at the duration.
        if (this.mediaPlayer.getCurrentPosition() == this.mediaPlayer.getDuration()) {
            this.seekBar.setProgress(this.seekBar.getMax());
        }
        this.handler.removeCallbacks(this.progressUpdater);
        // Read by AudioControlClickListener so that the next play restarts from 0.
        this.completed = true;
    }

    /**
     * Messages carry the ordinal as what, and ProgressHandlerCallback compares by ordinal, so the
     * order here defines the codes.
     */
    public enum MessageType {
        STICK,
        UN_STICK,
        PROGRESS
    }
}
