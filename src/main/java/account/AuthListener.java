package account;

import api.ApiResult;

/**
 * Receives the outcome of an auth token request.
 */
public interface AuthListener {

    void onSuccess();

    void onError(ApiResult result);
}
