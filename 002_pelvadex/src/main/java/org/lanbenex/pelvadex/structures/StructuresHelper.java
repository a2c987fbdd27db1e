package org.lanbenex.pelvadex.structures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.lanbenex.pelvadex.arrays.Condition;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;

/**
 * Helper methods on collections.
 */
public final class StructuresHelper {

        private StructuresHelper() {
        }

        /**
         * Adds to the collection the key of each element, in order; null keys are left out.
         *
         * @param collection
         *            the collection filled
         * @param elements
         *            the elements
         * @param extractor
         *            the extractor of the keys
         */
        public static <K, T> void buildCollection(final Collection<K> collection,
                        final Iterable<T> elements, final KeyExtractor<K, T> extractor) {
                for (T element : elements) {
                        K key = extractor.extract(element);
                        if (key != null) {
                                collection.add(key);
                        }
                }
        }

        /**
         * Builds the list of the keys of the elements, in order; null keys are left out.
         *
         * @param elements
         *            the elements
         * @param extractor
         *            the extractor of the keys
         * @return the list of the keys
         */
        public static <K, T> List<K> buildList(final Iterable<T> elements,
                        final KeyExtractor<K, T> extractor) {
                List<K> list = new ArrayList<K>();
                buildCollection(list, elements, extractor);
                return list;
        }

        /**
         * Finds the first element that satisfies the condition.
         *
         * @param elements
         *            the elements
         * @param condition
         *            the condition
         * @return the first element found, null if none
         */
        public static <T> T findFirst(final Iterable<T> elements, final Condition<T> condition) {
                for (T element : elements) {
                        if (condition.check(element)) {
                                return element;
                        }
                }
                return null;
        }
}
