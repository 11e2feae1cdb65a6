package app.ui;

import android.os.Handler;

/**
 * Owner of the handler that state changes are posted to, so they are handled on its thread.
 */
public class HandlerHost {
	/**
	 * Work posted to this handler runs on the thread of its Looper.
	 */
	public final Handler handler;

	public HandlerHost(Handler handler) {
		this.handler = handler;
	}
}
