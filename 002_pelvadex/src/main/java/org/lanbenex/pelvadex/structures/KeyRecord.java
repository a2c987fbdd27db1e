package org.lanbenex.pelvadex.structures;

/**
 * Record identified by a key.
 *
 * @param <K> the type of the key
 */
public interface KeyRecord<K> {

        /**
         * Gets the key.
         *
         * @return the key
         */
        K getKey();
}
