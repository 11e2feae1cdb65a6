/*
 * Receives the outcome of an auth token request: success, or an error.
 */
package account;

import com.jaltetec.didgah.common.async.AsyncOperationException;

public interface AuthListener {

    void onSuccess();

    void onError(AsyncOperationException result);
}
