/*
 * Forwards the player's completion to AudioPlayerDialog.completePlayback, which stops the player
 * and marks playback as completed.
 */
package app.ui.component;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioPlayerDialog audioPlayer;

    public PlaybackCompletionListener(AudioPlayerDialog audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        audioPlayer.completePlayback();
    }
}
