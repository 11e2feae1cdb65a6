package core;

import com.jaltetec.didgah.common.async.AsyncOperationException;

/**
 * Receives the failure of a data request; each data source adds its own result method.
 */
public interface DataCallback {

    /**
     * requestId names the request that failed; result carries the failure.
     */
    void onExceptionOccurred(int requestId, AsyncOperationException result);
}
