/*
 * Relays each boolean state change to the owner's handler as a message with what 1 and the boxed
 * value as obj.
 */
package app.ui;

import android.os.Handler;

public final class MessageNotifier implements StateListener {
	public final HandlerHost owner;

	public MessageNotifier(HandlerHost main) {
		owner = main;
	}

	@Override
	public final void notifyChanged(boolean value) {
		final Handler handler = owner.handler;
		handler.sendMessage(handler.obtainMessage(1, value));
	}
}
