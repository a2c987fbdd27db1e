/*
 * Pairs a pool slot with a closeable data resource. Each execute starts a new thread that runs the
 * work on that data and returns the worker to the pool when done.
 */
package org.lanbenex.pelvadex.thread;

import java.io.Closeable;
import java.io.IOException;

/**
 * A worker controlled by WorkersPool.
 */
public class Worker<D extends Closeable> {
    private final int id;

    private final WorkersPool<D> pool;

    private final D data;

    private WorkThread<D> workThread;

    public Worker(final int id, final WorkersPool<D> pool, final D data) {
        this.id = id;
        this.pool = pool;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void execute(final Work<D> work) {
        workThread = new WorkThread<D>(this, work, data);
        workThread.start();
    }

    public void finish() {
        pool.finish(this);
    }

    public void close() throws IOException {
        data.close();
    }

    /**
     * Waits only for the thread that was started most recently.
     */
    public void join() throws InterruptedException {
        workThread.join();
    }
}
