package org.lanbenex.pelvadex.structures.extractors;

/**
 * Computes a value (the key) from an element.
 *
 * @param <K> the type of the key
 * @param <T> the type of the element
 */
public interface KeyExtractor<K, T> {

        /**
         * Extracts the key.
         *
         * @param element
         *            the element
         * @return the key, or null to leave the element out
         */
        K extract(T element);
}
