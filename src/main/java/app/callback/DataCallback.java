package app.callback;

import com.jaltetec.didgah.common.async.AsyncOperationException;

/**
 * Base of every callback a network or cache operation reports to; requestId tells the caller
 * which request failed.
 */
public interface DataCallback {
    void onExceptionOccurred(int requestId, AsyncOperationException result);
}
