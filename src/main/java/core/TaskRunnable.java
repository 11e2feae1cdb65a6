package core;

import app.holder.LogExporter;

/**
 * Runs a log export on the thread that executes it.
 */
public final class TaskRunnable implements Runnable {

    public final LogExporter exporter;
    public final int kind;

    public TaskRunnable(LogExporter exporter, int kind) {
        this.exporter = exporter;
        this.kind = kind;
    }

    /**
     * The export runs on whichever thread calls run; kind is not read here.
     */
    @Override
    public void run() {
        exporter.export();
    }
}
