package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.async.AsyncOperationException;

/**
 * Receives the results of the configuration requests; each user overrides the ones it starts.
 */
public abstract class ConfigurationCallbackWrapper {

    /**
     * The only abstract hook: every request mode reports its failure here, with its requestId.
     */
    public abstract void onExceptionOccurred(int requestId, AsyncOperationException apiResult);

    public void onReConfigurationDone(int requestId) {
    }

    public void onConfigurationLoaded(int requestId, Configuration configuration) {
    }

    public void onTrialRegistered(int requestId) {
    }

    public void onStandardVersionRequested(int requestId) {
    }
}
