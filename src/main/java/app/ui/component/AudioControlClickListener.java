/*
 * Handles the three transport buttons of AudioPlayerDialog, chosen by action: 0 toggles play and
 * pause, 1 skips forward five seconds, and any other value skips back five seconds. It reads and
 * changes the dialog's player, seek bar and flags directly. After a skip it sends a PROGRESS
 * message so the seek bar and time text refresh at once.
 */
package app.ui.component;

import android.view.View;

public final class AudioControlClickListener implements View.OnClickListener {

    public final int action;
    public final AudioPlayerDialog audioPlayer;

    public AudioControlClickListener(AudioPlayerDialog audioPlayer, int action) {
        this.action = action;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                AudioPlayerDialog audioPlayerDialog = audioPlayer;
                if (audioPlayerDialog.playing)
                    audioPlayerDialog.pausePlayback();
                else if (audioPlayerDialog.voiceUri != null) {
                    // At the end of the track, or after completion has stopped the player,
                    // playback restarts from 0 with a fresh player, because a stopped MediaPlayer
                    // cannot simply resume.
                    if (audioPlayerDialog.seekBar.getProgress() == audioPlayerDialog.seekBar.getMax() ||
                            audioPlayerDialog.completed)
                        audioPlayerDialog.startPlayback(audioPlayerDialog.voiceUri, 0);
                    else
                        audioPlayerDialog.resumePlayback();
                }
                break;

            case 1:
                audioPlayerDialog = audioPlayer;
                if (audioPlayerDialog.mediaPlayer.getCurrentPosition() != audioPlayerDialog.seekBar.getMax()) {
                    // Capped at the duration: at 58000 of 60000 ms, the skip lands on 60000.
                    audioPlayerDialog.mediaPlayer.seekTo(Math.min(audioPlayerDialog.mediaPlayer.getCurrentPosition() + 5000, audioPlayerDialog.mediaPlayer.getDuration()));
                    audioPlayerDialog.handler.sendEmptyMessage(AudioPlayerDialog.MessageType.PROGRESS.ordinal());
                }
                break;

            default:
                audioPlayerDialog = audioPlayer;
                // From the end, a new player is first started five seconds before the end; the
                // seekTo that follows then acts on that new player.
                if (audioPlayerDialog.mediaPlayer.getCurrentPosition() == audioPlayerDialog.seekBar.getMax())
                    audioPlayerDialog.startPlayback(audioPlayerDialog.voiceUri, Math.max(0, audioPlayerDialog.mediaPlayer.getDuration() - 5000));
                // Floored at 0: at 3000 ms, the rewind lands on 0.
                audioPlayerDialog.mediaPlayer.seekTo(Math.max(0, audioPlayerDialog.mediaPlayer.getCurrentPosition() - 5000));
                audioPlayerDialog.handler.sendEmptyMessage(AudioPlayerDialog.MessageType.PROGRESS.ordinal());
                break;
        }
    }
}
