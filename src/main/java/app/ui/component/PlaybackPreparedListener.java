/*
 * Starts playback once a player built by AudioPlayerDialog.startPlayback is prepared. It seeks to
 * the requested position, starts, and updates the dialog's flags and icon. It then sets the seek
 * bar range and the time text from the duration and begins the periodic progress refresh.
 */
package app.ui.component;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.res.DialogStrings;
import app.res.Drawables;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final AudioPlayerDialog audioPlayer;
    public final int seekPosition;

    public PlaybackPreparedListener(AudioPlayerDialog audioPlayer, int seekPosition) {
        this.audioPlayer = audioPlayer;
        this.seekPosition = seekPosition;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int seekPosition = this.seekPosition;

        AudioPlayerDialog audioPlayerDialog = audioPlayer;
        // Seeking before start lets a restart begin mid-track, as a rewind from the end does.
        audioPlayerDialog.mediaPlayer.seekTo(seekPosition);
        audioPlayerDialog.mediaPlayer.start();
        audioPlayerDialog.playButton.setImageDrawable(audioPlayerDialog.getActivity().getResources().getDrawable(Drawables.ic_pause_audio));
        audioPlayerDialog.playing = true;
        audioPlayerDialog.prepared = true;
        audioPlayerDialog.completed = false;
        if (audioPlayerDialog.mediaPlayer != null) {
            int totalDurationInMillis = audioPlayerDialog.mediaPlayer.getDuration();
            // A duration of 0 or less shows the infinity sign and leaves the seek bar range
            // unchanged.
            audioPlayerDialog.totalTimeText = totalDurationInMillis > 0 ? AudioPlayerDialog.formatTime(totalDurationInMillis) : "\u221e";

            if (totalDurationInMillis > 0) {
                audioPlayerDialog.seekBar.setProgress(0);
                audioPlayerDialog.seekBar.setMax(totalDurationInMillis);
            }
            TextView textView = audioPlayerDialog.timeView;
            int i = DialogStrings.bottom_sheet_dialog_audio_player__time;
            Object[] tArrayOfObject = new Object[] {audioPlayerDialog.totalTimeText, audioPlayerDialog.totalTimeText};

            // At first, both placeholders get the total time.
            textView.setText(audioPlayerDialog.getResources().getString(i, tArrayOfObject));
            if (totalDurationInMillis > 0) {
                // One hundredth of the duration, clamped to 100 to 1000 ms: 30000 ms gives 300,
                // 5000 gives 50 and then 100, and 200000 gives 2000 and then 1000.
                audioPlayerDialog.updateIntervalMs = totalDurationInMillis / 100;

                if (audioPlayerDialog.updateIntervalMs < 100)
                    audioPlayerDialog.updateIntervalMs = 100;
                else if (audioPlayerDialog.updateIntervalMs > 1000)
                    audioPlayerDialog.updateIntervalMs = 1000;
            }
        }
        audioPlayerDialog.handler = new Handler(Looper.getMainLooper());
        // createProgressHandler replaces the handler just set with one bound to
        // ProgressHandlerCallback; the updater is then posted with no delay, so the first refresh
        // runs at once.
        audioPlayerDialog.createProgressHandler();
        audioPlayerDialog.handler.postDelayed(audioPlayerDialog.progressUpdater, 0L);
    }
}
