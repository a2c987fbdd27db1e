/*
 * A named task whose execute receives the data owned by the worker that runs it.
 */
package org.lanbenex.pelvadex.thread;

/**
 * A work managed by Worker.
 */
public abstract class Work<D> {
    private final String id;

    public Work(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract void execute(D data);

}
