/*
 * Connects the seek bar to AudioPlayerDialog's player and to its progress refresh, which runs
 * progressUpdater through the dialog's handler.
 */
package app.ui.component;

import android.widget.SeekBar;

/**
 * Moving the audio player's seek bar by hand seeks the player; the periodic refresh pauses while
 * the thumb is held.
 */
public final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioPlayerDialog audioPlayer;

    public AudioSeekBarListener(AudioPlayerDialog audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress set by the refresh arrives with fromUser false, and
        // seeking is skipped until the player is prepared.
        if (fromUser && audioPlayer.mediaPlayer != null && audioPlayer.prepared) {
            audioPlayer.mediaPlayer.seekTo(progress);
            if (audioPlayer.handler != null) {
                audioPlayer.handler.sendEmptyMessage(AudioPlayerDialog.MessageType.PROGRESS.ordinal());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (audioPlayer.handler != null) {
            // Removing the pending update keeps the refresh from moving the thumb under the
            // finger; onStopTrackingTouch restarts it only while playing.
            audioPlayer.handler.removeCallbacks(audioPlayer.progressUpdater);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (audioPlayer.handler != null && audioPlayer.playing) {
            audioPlayer.handler.postDelayed(audioPlayer.progressUpdater, audioPlayer.updateIntervalMs);
        }
    }
}
