/*
 * Creates the pool's workers, each with its own data; an IOException aborts building the pool.
 */
package org.lanbenex.pelvadex.thread;

import java.io.Closeable;
import java.io.IOException;

public interface WorkerFactory<D extends Closeable> {
    Worker<D> buildWorker (int id, WorkersPool<D> pool) throws IOException;
}
