/*
 * Runs five works on a WorkersPool built with 2, 5 and a factory that makes one Resource per
 * worker. After close it checks that every work ran, that only two resources were made, that each
 * work used one of them and that both were closed.
 */
package org.lanbenex.pelvadex.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class WorkersPoolTest {

    /** A pooled resource that knows whether it was closed. */
    static class Resource implements Closeable {
	final String name;
	boolean closed;

	Resource(String name) {
	    this.name = name;
	}

	@Override
	public void close() {
	    closed = true;
	}
    }

    @Test
    public void worksRunOnPooledResourcesThatAreClosedAtTheEnd() throws Exception {
	// Copy-on-write lists, because the factory and the works add to them on the pool's threads
	// while the test thread reads them afterwards.
	List<Resource> resources = new CopyOnWriteArrayList<>();
	WorkerFactory<Resource> factory = (id, pool) -> {
	    Resource resource = new Resource("r" + id);
	    resources.add(resource);
	    return new Worker<Resource>(id, pool, resource);
	};
	WorkersPool<Resource> pool = new WorkersPool<>(2, 5, factory);
	List<String> done = new CopyOnWriteArrayList<>();
	for (int i = 0; i < 5; i++) {
	    pool.execute(new Work<Resource>("w" + i) {
		@Override
		public void execute(Resource data) {
		    try {
			Thread.sleep(20);
		    } catch (InterruptedException e) {
			// Restores the interrupt flag so the pool's thread can still see it.
			Thread.currentThread().interrupt();
		    }
		    done.add(getId() + "@" + data.name);
		}
	    });
	}
	// The assertions follow close directly, so the test relies on close returning only after all
	// five works ran and every resource was closed.
	pool.close();
	assertEquals(5, done.size());
	assertEquals(2, resources.size());
	for (String entry : done) {
	    // r0 and r1 are the names the two resources get when the factory is called with ids 0 and
	    // 1.
	    assertTrue(entry, entry.endsWith("@r0") || entry.endsWith("@r1"));
	}
	for (Resource resource : resources) {
	    assertTrue(resource.name, resource.closed);
	}
    }
}
