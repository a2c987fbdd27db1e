/*
 * Checks that a HeartBeat built with 10 keeps calling its second listener although the first one
 * throws on every beat, and that finish ends it.
 */
package org.lanbenex.pelvadex.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class HeartBeatTest {

    @Test
    public void beatsItsListenersUntilFinishedEvenWhenOneFails() throws Exception {
	CountDownLatch beats = new CountDownLatch(3);
	HeartBeat heart = new HeartBeat(10);
	heart.addListener(() -> {
	    throw new IllegalStateException("failing listener");
	});
	// The throwing listener is added first, so the latch reaches zero only if each beat goes on
	// past the exception.
	heart.addListener(beats::countDown);
	heart.start();
	// The 5 second bound keeps a stalled beat from hanging the test.
	assertTrue("three beats reach the second listener", beats.await(5, TimeUnit.SECONDS));
	heart.finish();
	assertFalse(heart.isAlive());
    }
}
