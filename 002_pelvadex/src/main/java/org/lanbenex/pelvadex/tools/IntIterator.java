package org.lanbenex.pelvadex.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates the integers from a minimum to a maximum, both inclusive.
 */
public class IntIterator implements Iterator<Integer> {

        /** The max value. */
        private int maxValue;

        /** The current value. */
        private int value;

        /**
         * Generates an int list from an int array.
         *
         * @param array
         *            the int array
         * @return the int list
         */
        public static List<Integer> toList(final int[] array) {
                List<Integer> selected = new ArrayList<Integer>();
                for (int i = 0; i < array.length; i++) {
                        // Each int is boxed into a new list in array order.
                        selected.add(array[i]);
                }
                return selected;
        }

        public static int[] toArray(final Collection<Integer> myList) {
                int[] result = new int[myList.size()];
                int index = 0;
                for (Integer value : myList) {
                        // A null element in the collection throws NullPointerException when
                        // unboxed.
                        result[index] = value;
                        index++;
                }
                return result;
        }

        /**
         * Instantiates a new integer iterator.
         *
         * @param minValue
         *            the min value
         * @param maxValue
         *            the max value
         */
        public IntIterator(final int minValue, final int maxValue) {
                this.maxValue = maxValue;
                // Starts one below the minimum because next() increments before returning; (3, 5)
                // yields 3, 4, 5.
                this.value = minValue - 1;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.util.Iterator#hasNext()
         */
        @Override
        public boolean hasNext() throws NoSuchElementException {
                // False from the start when the minimum is above the maximum, giving an empty
                // range.
                return this.value < this.maxValue;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.util.Iterator#next()
         */
        @Override
        public Integer next() {
                if (this.hasNext()) {
                        this.value++;
                        return this.value;
                } else {
                        throw new NoSuchElementException();
                }
        }

        /*
         * (non-Javadoc)
         *
         * @see java.util.Iterator#remove()
         */
        @Override
        public void remove() {
                // The range is computed, not stored, so there is nothing to remove.
                throw new UnsupportedOperationException();
        }

}
