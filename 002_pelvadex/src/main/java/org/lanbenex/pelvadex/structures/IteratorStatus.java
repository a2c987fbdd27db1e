package org.lanbenex.pelvadex.structures;

import java.util.Iterator;

/**
 * Iterator status.
 *
 * @param <T> the type of the iterator
 */
class IteratorStatus<T> {
        /**
         * Elements are read one ahead, so this holds the element the next advance() replaced.
         */
        private final Iterator<T> iterator;

        /**
         * Null means the wrapped iterator is exhausted.
         */
        private T nextItem;

        /**
         * Constructor.
         *
         * @param iterator
         *            the iterator
         */
        public IteratorStatus(final Iterator<T> iterator) {
                this.iterator = iterator;
                // Pre-fetches the first element so hasNext() and getNextItem() work before any
                // advance().
                this.advance();
        }

        /**
         * Has next.
         *
         * @return true if has next
         */
        public boolean hasNext() {
                // A null element from the wrapped iterator also reads as the end.
                return this.nextItem != null;
        }

        /**
         * Advance.
         */
        public void advance() {
                if (this.iterator.hasNext()) {
                        this.nextItem = this.iterator.next();
                } else {
                        // Marks exhaustion; later calls keep it null.
                        this.nextItem = null;
                }
        }

        /**
         * Gets the next item.
         *
         * @return the next item
         */
        public T getNextItem() {
                return this.nextItem;
        }
}
