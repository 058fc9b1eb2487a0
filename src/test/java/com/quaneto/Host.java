/*
 * Shared setup for the tests and AppStart. start launches a BackendServer from a settings file,
 * points Link.weblink at the address it returns, and makes Robolectric's media player accept any
 * source. waitFor and waitLater poll the main looper from the test thread, because work posted to
 * it runs only when it is idled.
 */
package com.quaneto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvovex.others.Link;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;

/** The host setup of the tests and the start: the backend stand-in on loopback, and media info. */
public class Host {

    public static BackendServer start(Path settings) throws Exception {
        BackendServer server = new BackendServer(settings);
        Link.weblink = server.start();
        // Every source gets an empty MediaInfo, so setting any data source on a media player
        // succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after each idle, so one that is already true returns after one
        // pass. Sleeping 5 ms between rounds lets other threads make progress.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not met in 10 s");
    }

    /** As waitFor, with the main looper's clock a second on each round, past delayed retries. */
    public static void waitLater(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> {
            // Advancing the clock runs delayed posts that a plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }
}
