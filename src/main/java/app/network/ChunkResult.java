package app.network;

/**
 * Outcome of sending the parts of one file: the offset reached, the server's answer on the last
 * part, or the error that stopped it.
 */
public final class ChunkResult {
    public long offset;
    public String result;
    public Exception error;

    /**
     * A default result has offset 0 and a null result and error.
     */
    public ChunkResult() {
    }

    public ChunkResult(final long offset) {
        this.offset = offset;
    }

    public ChunkResult(final Exception error) {
        this.error = error;
    }
}
