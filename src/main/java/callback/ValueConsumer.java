package callback;

/**
 * Takes one value, e.g. the location a request is sent to again after a redirect.
 */
public interface ValueConsumer {
    /**
     * value is untyped, so the caller and the consumer must agree on its class.
     */
    void accept(Object value);
}
