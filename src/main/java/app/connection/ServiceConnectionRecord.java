/*
 * Tracks one service binding for a ClientKey and passes its connection events on to each
 * ServiceConnection stored in callbacks. The state field moves between 2 (idle or disconnected), 3
 * (bind requested and waiting) and 1 (connected). bind sets state 3 and posts a delayed message 1
 * that ConnectionTimeoutHandler acts on. The connection callbacks cancel that message and update
 * the binder, component name and state while holding the supervisor's records lock.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

import compat.StrictModeHelper;

public final class ServiceConnectionRecord implements ServiceConnection {

    public boolean bound;
    public final HashMap callbacks;
    public int state;
    public IBinder binder;
    public ComponentName componentName;
    public final ClientKey key;
    public final ConnectionSupervisor supervisor;

    public ServiceConnectionRecord(ConnectionSupervisor connectionSupervisor, ClientKey key) {
        this.supervisor = connectionSupervisor;
        this.key = key;
        this.callbacks = new HashMap();
        // Starts idle; only after bind sets it to 3 will the timeout handler act on this record.
        this.state = 2;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled like a disconnect, so callbacks are notified and the state
        // returns to 2.
        onServiceDisconnected(componentName);
    }

    // service connected: notify all callbacks
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (supervisor.records) {
            // The timeout for this key is cancelled first, so it cannot report a disconnect after
            // a successful connect.
            this.supervisor.handler.removeMessages(1, this.key);
            this.binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection next : (Collection<ServiceConnection>) this.callbacks.values()){
                next.onServiceConnected(componentName, iBinder);
            }
            // The state becomes 1 only after every callback has been notified.
            this.state = 1;
        }
    }

    // service disconnected: notify all callbacks
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.supervisor.records) {
            this.supervisor.handler.removeMessages(1, this.key);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection next : (Collection<ServiceConnection>) this.callbacks.values()){
                next.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }

    /**
     * Builds the intent from the record's key and binds it. It returns the ChangeType's result
     * when the intent cannot be built, RESULT_SUCCESS once the bind call is accepted, or a result
     * with code 16 when binding is refused. The caller's StrictMode VM policy is restored in the
     * finally block on every path that reaches the bind.
     */
    public static ConnectionResult bind(ServiceConnectionRecord serviceConnectionRecord, String str, Executor executor) {
        Intent intent;
        try {
            Context context = serviceConnectionRecord.supervisor.context;
            intent = serviceConnectionRecord.key.buildIntent(context);
        } catch (ChangeType e) {
            return e.connectionResult;
        }

        // Marked as waiting before the bind call, so the timeout message posted below will find
        // this record in state 3.
        serviceConnectionRecord.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and later, a policy adjusted by StrictModeHelper is in force only around the
        // bind call.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.VmPolicy.Builder builder = StrictModeHelper.disableFileUriExposure(new StrictMode.VmPolicy.Builder(vmPolicy));
            StrictMode.setVmPolicy(builder.build());
        }

        try {
            ConnectionSupervisor connectionSupervisor = serviceConnectionRecord.supervisor;

            boolean bound = connectionSupervisor.connector.bind(connectionSupervisor.context, str, intent, serviceConnectionRecord, 4225, executor);

            serviceConnectionRecord.bound = bound;
            if (bound) {
                Message obtainMessage = serviceConnectionRecord.supervisor.handler.obtainMessage(1, serviceConnectionRecord.key);
                // Message 1 is delivered after the supervisor's timeoutMs unless
                // onServiceConnected or onServiceDisconnected removes it first.
                serviceConnectionRecord.supervisor.handler.sendMessageDelayed(obtainMessage, serviceConnectionRecord.supervisor.timeoutMs);
                return ConnectionResult.RESULT_SUCCESS;
            }

            // A refused bind returns the record to idle and still calls unbind; an
            // IllegalArgumentException thrown by that call is swallowed.
            serviceConnectionRecord.state = 2;
            try {
                ConnectionSupervisor connectionSupervisor2 = serviceConnectionRecord.supervisor;
                connectionSupervisor2.connector.unbind(connectionSupervisor2.context, serviceConnectionRecord);
            } catch (IllegalArgumentException unused) { }

            return new ConnectionResult(16);
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }
}
