/*
 * Refreshes the player UI by sending a PROGRESS message, then reposts itself after
 * updateIntervalMs, and repeats until its callbacks are removed from the handler.
 */
package app.ui.component;

public final class ProgressUpdater implements Runnable {

    public final AudioPlayerDialog audioPlayer;

    public ProgressUpdater(AudioPlayerDialog audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {
        this.audioPlayer.handler.sendEmptyMessage(AudioPlayerDialog.MessageType.PROGRESS.ordinal());
        this.audioPlayer.handler.postDelayed(this, this.audioPlayer.updateIntervalMs);
    }
}
