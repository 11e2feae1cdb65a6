package testing;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's answers in a Robolectric test: responses from the stand-in server are handed over on the
 * main thread, some after a short delay, so the main looper is run until the condition holds (15 s at most).
 * Returns whether it holds.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /**
     * Each round runs 100 ms of looper time and sleeps 20 ms of real time, so work handed over
     * from the network threads can arrive.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A last idle runs whatever was posted after the condition turned true.
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
