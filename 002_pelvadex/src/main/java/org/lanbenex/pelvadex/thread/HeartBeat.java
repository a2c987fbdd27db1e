/*
 * Runs a background thread that, while active, calls beat() on each registered listener in turn
 * and then sleeps for the configured interval. start() sets the active flag before the thread
 * begins, so the loop in run() is entered at once. finish() clears the flag, interrupts the thread
 * and then polls once per second until the thread has died. A listener that throws is logged and
 * skipped, so one failing listener does not stop the others or later beats.
 */
package org.lanbenex.pelvadex.thread;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Heart of a process.
 */
public class HeartBeat extends Thread {

    // ----------------------------------------------- private variables

    /** The listeners. */
    private List<HeartBeatListener> listeners;

    /** The milliseconds to wait between two beats. */
    private long milliseconds;

    /** The active status. */
    private boolean active;

    // -------------------------------------------------- constructors

    /**
     * Construct the heart for a given interval.
     *
     * @param milliseconds
     *            the milliseconds interval
     */
    public HeartBeat(final long milliseconds) {
        super();

        this.milliseconds = milliseconds;
        this.active = false;

        // The copy-on-write list lets addListener run while run() is iterating without a
        // ConcurrentModificationException; a listener added during a beat is called from the next
        // beat on.
        this.listeners = new CopyOnWriteArrayList<HeartBeatListener>();
    }

    // -------------------------------------------- public methods

    /**
     * Add a listener.
     *
     * @param listener
     *            the listener to add
     */
    public void addListener(final HeartBeatListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Starts the heart.
     */
    @Override
    public synchronized void start() {
        final Logger logger = Logger.getLogger(this.getClass().getName());
        logger.info("heartbeat starting");

        // Set before super.start() so that the new thread's first check of active sees true;
        // otherwise run() could return at once.
        this.active = true;

        super.start();
        logger.info("heartbeat started");
    }

    /**
     * The heartbeat.
     */
    @Override
    public void run() {
        final Logger logger = Logger.getLogger(this.getClass().getName());

        while (this.active) {
            logger.info("heartbeat beat start");
            for (HeartBeatListener listener : this.listeners) {
                try {
                    listener.beat();
                    logger.info("heartbeat beat ok: "
                            + listener.getClass().getSimpleName());
                } catch (Exception exc) {
                    final String message = exc.toString();
                    final String listenerName = listener.getClass()
                            .getSimpleName();
                    logger.severe("heartbeat beat ERROR: " + listenerName
                            + "(" + message + ")");
                }
            }
            logger.info("heartbeat beat end");

            try {
                this.sleep(this.milliseconds);
            } catch (Exception exc) {
                // An interrupt during the sleep, such as the one sent by finish(), ends the loop
                // once the current pass is over.
                this.active = false;
                logger.info("heartbeat beat sleep exception: "
                        + exc.getMessage());
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Finish the process.
     */
    public void finish() {
        final Logger logger = Logger.getLogger(this.getClass().getName());
        logger.info("heartbeat finishing");

        this.active = false;
        // The interrupt wakes the thread from its sleep, so it stops without waiting out the full
        // interval.
        this.interrupt();

        while (true) {
            try {
                this.sleep(1000);
            } catch (Exception exc) {
                logger.info(
                        "heartbeat beat finish sleep exception: "
                                + exc.getMessage());
                Thread.currentThread().interrupt();
            }

            // Sleep is static, so the calling thread waits a second between checks, and finish()
            // returns only once the heartbeat thread is no longer alive.
            if (!this.isAlive()) {
                break;
            } else {
                logger.info("heartbeat still alive");
            }
        }

        logger.info("heartbeat finished");
    }

}
