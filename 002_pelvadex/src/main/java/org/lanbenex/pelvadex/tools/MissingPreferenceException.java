package org.lanbenex.pelvadex.tools;

/**
 * Thrown when a preference doesn't exist.
 */
public class MissingPreferenceException extends Exception {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 1L;

        /**
         * Instantiates a new missing preference exception.
         *
         * @param message
         *                the message
         */
        public MissingPreferenceException(final String message) {
                super(message);
        }
}
