/*
 * Callback that takes a URL as a String and has ApiClient.fetchConfiguration request it, passing
 * both stored handlers in their original order.
 */
package app.network;

import callback.ValueConsumer;

/**
 * Requests the received URL with the given handlers.
 */
public final class ResponseAcceptor implements ValueConsumer {
    public final ApiClient manager;
    public final NetworkHandler first;
    public final NetworkHandler second;

    public ResponseAcceptor(final ApiClient manager, final NetworkHandler first, final NetworkHandler second) {
        this.manager = manager;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object o) {
        manager.fetchConfiguration((String) o, first, second);
    }
}
