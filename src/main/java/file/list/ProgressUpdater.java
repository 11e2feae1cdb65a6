/*
 * Applies one progress value to the adapter's dialog, switching it from indeterminate to
 * determinate the first time.
 */
package file.list;

public final class ProgressUpdater implements Runnable {

    public final CustomFileCallback callback;
    public final float progress;

    public ProgressUpdater(CustomFileCallback customFileCallback, float progress) {
        this.callback = customFileCallback;
        this.progress = progress;
    }

    @Override
    public void run() {
        final FileAdapter adapter = callback.adapter;
        if (adapter.progressDialog.isIndeterminate()) {
            adapter.progressDialog.setIndeterminate(false);
        }
        // The float is scaled by 100 and truncated, so 0.429 shows as 42 on the dialog's default 0
        // to 100 scale.
        adapter.progressDialog.setProgress((int) (progress * 100));
    }

}
