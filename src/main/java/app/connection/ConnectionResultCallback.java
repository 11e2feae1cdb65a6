/*
 * Callback interface through which a single connection result is delivered.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives a connection result.
 */
public interface ConnectionResultCallback {

    void onResult(ConnectionResult connectionResult);
}
