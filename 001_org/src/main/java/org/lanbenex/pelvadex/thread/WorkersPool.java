/*
 * Runs works on a fixed set of workers built up front. A worker moves from the free list to the
 * busy list when it is given a work, and back when its thread ends. A caller asking for a worker
 * polls, sleeping between attempts, until one is free. close waits until the busy list is empty
 * and then closes each worker's data.
 */
package org.lanbenex.pelvadex.thread;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Allows to organize the execution of a set of workers.
 *
 */
public class WorkersPool<D extends Closeable>  {
    private final List<Worker<D>> free;

    private final List<Worker<D>> busy;

    /**
     * Milliseconds slept between polls while no worker is free.
     */
    private final int sleep;

    public WorkersPool(final int size, final int sleep, final WorkerFactory<D> factory)
        throws IOException {
        this.sleep = sleep;
        free = new ArrayList<Worker<D>>();
        busy = new ArrayList<Worker<D>>();
        try {
            for (int i = 0; i < size; i++) {
                Worker<D> worker = factory.buildWorker(i, this);
                free.add(worker);
            }
        } catch (IOException e) {
            for (Worker<D> worker : free) {
                try {
                    worker.close();
                } catch (IOException exc) {
                    Logger logger = Logger.getAnonymousLogger();
                    logger.log(Level.INFO, "an exception occurred while closing aworker", exc);
                }
            }
            throw e;
        }
    }

    public void execute(final Work<D> work) {
        Worker<D> worker = getWorker();
        worker.execute(work);
    }

    private Worker<D> getWorker() {
        // Blocks the caller until a worker is free; on interrupt the flag is set again and polling
        // continues.
        for (;;) {
            Worker<D> worker = get();
            if (worker != null) {
                put(worker);
                return worker;
            }

            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private synchronized Worker<D> get() {
        // Takes from the head, so free workers are handed out in list order.
        return free.isEmpty() ? null : free.remove(0);
    }

    private synchronized void put(final Worker<D> worker) {
        busy.add(worker);
    }

    public synchronized void finish(final Worker<D> worker) {
        busy.remove(worker);
        free.add(worker);
    }

    public synchronized Worker<D> getFirstBusy() {
        return busy.isEmpty() ? null : busy.get(0);
    }

    private void waitEnd() {
        // Joins the first busy worker again and again until the busy list is empty. Workers that
        // finish meanwhile are moved to free by their own threads.
        for (;;) {
            Worker<D> worker = getFirstBusy();
            if (worker == null) {
                break;
            }
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void close() {
        waitEnd();
        for (Worker<D> worker : free) {
            try {
                worker.close();
            } catch (IOException exc) {
                Logger logger = Logger.getAnonymousLogger();
                logger.log(Level.INFO, "an exception occurred while closing aworker", exc);
            }
        }
    }
}
