/*
 * Runs one work on its own thread, using its worker's data.
 */
package org.lanbenex.pelvadex.thread;

import java.io.Closeable;

public class WorkThread<D extends Closeable> extends Thread {
    private final Worker<D> worker;
    private final Work<D> work;
    private final D data;

    public WorkThread (final Worker<D> worker, final Work<D> work, final D data) {
        this.worker = worker;
        this.work = work;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            work.execute(data);
        } finally {
            worker.finish();
        }
    }
}
