package app.action;

/**
 * Asks the list's callback for a page; posted by the load-more listener after its progress row is
 * shown. The page number is the one current when the load was triggered.
 */
public final class DelayedLoadTask implements Runnable {
    public final int page;
    public final int kind;
    public final SelectableAdapter adapter;

    public DelayedLoadTask(int page, int kind, SelectableAdapter adapter) {
        this.page = page;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        SelectionCallback selectionCallback = this.adapter.callback;
        if (selectionCallback != null) {
            selectionCallback.onItemSelected(this.page);
        }
    }
}
