/*
 * Listener given the ConnectionResult of a failed connection attempt.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
  void onConnectionFailed(ConnectionResult connectionResult);
}
