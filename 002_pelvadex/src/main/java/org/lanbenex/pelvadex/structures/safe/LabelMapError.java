/*
 * Reports a missing label as a SafeMapError whose message is the label followed by ".notFound" and
 * whose code is always 0.
 */
package org.lanbenex.pelvadex.structures.safe;

public class LabelMapError implements SafeMapError {

        private final String message;

        public LabelMapError(final String label) {
                this.message = label + ".notFound";
        }

        @Override
        public int getCode() {
                return 0;
        }

        @Override
        public String getMessage() {
                return this.message;
        }
}
