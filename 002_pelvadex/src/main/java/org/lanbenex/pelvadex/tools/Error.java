package org.lanbenex.pelvadex.tools;

/**
 * Error on field.
 *
 * @param <F>
 *            the type of the enumeration class of fields
 */
public class Error<F> {

        /** The field. */
        private F field;

        /** The rejected value. */
        private Object rejectedValue;

        /** The default message. */
        private String defaultMessage;

        /**
         * Instantiates a new error.
         *
         * @param fld
         *            the fld
         * @param defMessage
         *            the def message
         */
        public Error(final F fld, final String defMessage) {
                // The rejected value stays null with this constructor.
                super();
                this.field = fld;
                this.defaultMessage = defMessage;
        }

        /**
         * Instantiate a new error with the rejected value.
         *
         * @param fld
         *            the fld
         * @param value
         *            the value
         * @param defMessage
         *            the def message
         */
        public Error(final F fld, final Object value, final String defMessage) {
                // Same as the two-argument form, plus the value that failed validation.
                this(fld, defMessage);
                this.rejectedValue = value;
        }

        /**
         * Gets the default message.
         *
         * @return the default message
         */
        public String getDefaultMessage() {
                return this.defaultMessage;
        }

        /**
         * Returns the field.
         *
         * @return the field
         */
        public F getField() {
                return this.field;
        }

        /**
         * Returns the rejected value.
         *
         * @return the rejected value
         */
        public Object getRejectedValue() {
                return this.rejectedValue;
        }

        /**
         * To string.
         *
         * @return the string
         */
        @Override
        public String toString() {
                // Uses field.toString(), so the field must be set; a null rejected value prints as
                // "null".
                return "Field error ' on '"
                                + this.field.toString()
                                + "': rejected value ["
                                + this.rejectedValue
                                + "]; "
                                + this.getDefaultMessage();
        }
}
