package org.lanbenex.pelvadex.thread;

/**
 * Listener called by the HeartBeat at each beat.
 */
public interface HeartBeatListener {

    /**
     * One beat. An exception is logged by the heart, that goes on beating.
     *
     * @throws Exception
     *             any failure of the beat
     */
    void beat() throws Exception;
}
