package org.lanbenex.pelvadex.tools;

import java.util.ArrayList;

/**
 * Errors found.
 *
 * @param <F>
 *            the type of the enumeration class of the fields
 */
public class Errors<F> extends ArrayList<Error<F>> {
        private static final long serialVersionUID = 1L;

        /**
         * Checks for any error.
         *
         * @return true, if successful
         */
        public boolean hasErrors() {
                // An empty list means validation passed.
                return this.size() > 0;
        }

        /**
         * Gets the first message of error.
         *
         * @return the first message
         */
        public String getFirstMessage() {
                // Empty string, not null, when there are no errors.
                String message = "";
                if (this.hasErrors()) {
                        message = ((Error<?>) this.get(0)).getDefaultMessage();
                }
                return message;
        }
}
