/*
 * Handles the dialog's handler messages, matched by MessageType ordinal. PROGRESS copies the
 * player position to the seek bar and the time text, STICK starts a thread running progressUpdater
 * and moves the seek bar, and UN_STICK interrupts that thread. The three known types return true;
 * any other returns false, so the Handler's own handleMessage runs.
 */
package app.ui.component;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.res.DialogStrings;

public final class ProgressHandlerCallback implements Handler.Callback {
    public Thread progressThread;
    public final AudioPlayerDialog audioPlayer;

    public ProgressHandlerCallback(AudioPlayerDialog audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == AudioPlayerDialog.MessageType.UN_STICK.ordinal()) {
            // Without a live thread this falls through and still returns true.
            if (progressThread != null && !progressThread.isInterrupted()) {
                progressThread.interrupt();
                return true;
            }
        } else if (msg.what == AudioPlayerDialog.MessageType.STICK.ordinal()) {
            progressThread = new Thread(this.audioPlayer.progressUpdater);
            progressThread.start();
            int position;
            try {
                position = this.audioPlayer.mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException localIllegalStateException) {
                // getCurrentPosition throws in invalid player states; the position then counts as
                // 0.
                position = 0;
            }
            this.audioPlayer.seekBar.setProgress(position);
            return true;
        } else if (msg.what == AudioPlayerDialog.MessageType.PROGRESS.ordinal()) {
            // Nothing is updated before the player is prepared.
            if (this.audioPlayer.prepared) {
                int position;
                try {
                    position = this.audioPlayer.mediaPlayer.getCurrentPosition();
                } catch (IllegalStateException localIllegalStateException) {
                    position = 0;
                }
                this.audioPlayer.seekBar.setProgress(position);
                TextView textView = this.audioPlayer.timeView;
                int i = DialogStrings.bottom_sheet_dialog_audio_player__time;
                Object[] tArrayOfObject = new Object[] {AudioPlayerDialog.formatTime(position), this.audioPlayer.totalTimeText};

                textView.setText(this.audioPlayer.getResources().getString(i, tArrayOfObject));
            }
        } else {
            return false;
        }
        return true;
    }
}
