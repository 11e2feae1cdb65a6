package app.callbacks;

import app.callback.DataCallback;

/**
 * Receives the yes/no answer of a request, such as saving an editor's content.
 */
public interface BooleanCallback extends DataCallback {
    void onResult(Boolean result);
}
