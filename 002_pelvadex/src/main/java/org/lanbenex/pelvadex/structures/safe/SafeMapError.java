package org.lanbenex.pelvadex.structures.safe;

/**
 * Error reported by a safe map.
 */
public interface SafeMapError {

        /**
         * Gets the code.
         *
         * @return the code
         */
        int getCode();

        /**
         * Gets the message.
         *
         * @return the message
         */
        String getMessage();
}
