/*
 * Handles main-thread messages for the connection supervisor, each keyed by the ClientKey in
 * message.obj. Message 1 is the delayed timeout that ServiceConnectionRecord.bind posts, and it
 * pushes a still-waiting record down the normal disconnect path. Message 0 unbinds and drops a
 * record whose callbacks map is empty. Both paths lock the supervisor's records map, the same lock
 * the record's connection callbacks take, so state checks cannot interleave with connection
 * events. Any other message code is reported as unhandled by returning false.
 */
package app.connection;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionTimeoutHandler implements Handler.Callback { // handler of connection timeout on bind service

    public final ConnectionSupervisor supervisor;

    public ConnectionTimeoutHandler(ConnectionSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 0) { // timeout while still waiting (state 3) for the service connection callback
            if (i != 1) {
                return false;
            }
            synchronized (this.supervisor.records) {
                ClientKey clientKey = (ClientKey) message.obj;
                ServiceConnectionRecord serviceConnectionRecord = (ServiceConnectionRecord) this.supervisor.records.get(clientKey);
                // Only state 3, which bind sets before binding, counts as a timeout; if
                // onServiceConnected already ran, the state is 1 and the message is ignored.
                if (serviceConnectionRecord != null && serviceConnectionRecord.state == 3) {
                    Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(clientKey)), new Exception());
                    ComponentName componentName = serviceConnectionRecord.componentName;
                    if (componentName == null) {
                        // the key provides no component name of its own
                        componentName = null;
                    }

                    // With no component name reported yet, a name is built from the key's package
                    // name and the class name "unknown" so callbacks still receive a non-null
                    // ComponentName.
                    if (componentName == null) {
                        String str = clientKey.packageName;
                        Preconditions.checkNotEmpty(str);
                        componentName = new ComponentName(str, "unknown");
                    }

                    // Goes through the regular disconnect handler, so every callback is told and
                    // the state returns to 2; the nested lock on the same map is reentrant.
                    serviceConnectionRecord.onServiceDisconnected(componentName);
                }
            }
            return true;
        } else { // unbind a connection that has no callbacks left and drop its record
            synchronized (this.supervisor.records) {
                ClientKey messageKey = (ClientKey) message.obj;
                ServiceConnectionRecord serviceConnectionRecord2 = (ServiceConnectionRecord) this.supervisor.records.get(messageKey);
                // A record that still has callbacks is left bound and kept in the map.
                if (serviceConnectionRecord2 != null && serviceConnectionRecord2.callbacks.isEmpty()) {
                    if (serviceConnectionRecord2.bound) {
                            ClientKey clientKey = serviceConnectionRecord2.key;
                            // The pending timeout for this key is removed before unbinding, so no
                            // message 1 stays queued for a record that is being dropped.
                            serviceConnectionRecord2.supervisor.handler.removeMessages(1, clientKey);
                            ConnectionSupervisor connectionSupervisor = serviceConnectionRecord2.supervisor;
                            connectionSupervisor.connector.unbind(connectionSupervisor.context, serviceConnectionRecord2);
                            serviceConnectionRecord2.bound = false;
                            serviceConnectionRecord2.state = 2;
                    }
                    // Removed even when it was never bound, so a callback-free record does not
                    // stay in the map.
                    this.supervisor.records.remove(messageKey);
                }
            }
            return true;
        }

     }

}
