package org.lanbenex.pelvadex.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Math functions utils.
 */
public class MathUtils {

        /**
         * Instantiates a new math utils.
         */
        private MathUtils() {
        }

        /**
         * Round double.
         *
         * @param numero the number
         * @return the double rounded to cents
         */
        public static double round(final double numero) {
                // The tiny offset pushes binary halves up: 2.675 * 100 is 267.49999999999997,
                // becomes 267.5000001 and rounds to 268, giving 2.68.
                final double moltiplicato = numero * 100 + 0.0000001;
                final long arrotondato = Math.round(moltiplicato);
                return arrotondato / 100.0;
        }

        /**
         * Round decimal.
         *
         * @param decimal
         *                the decimal
         * @param nCifre
         *                the number of cifres
         * @return the double rounded on 'nCifre' decimals
         */
        public static double round(final double decimal, final int nCifre) {
                // Scale factor 10^nCifre, e.g. 1000 for three decimals.
                final double mult = Math.pow(10, nCifre);
                final double moltiplicato = decimal * mult + 0.0000001;
                final long arrotondato = Math.round(moltiplicato);
                return arrotondato / mult;
        }

        /**
         * Round up a number over a given reference value.
         *
         * @param value
         *                the value
         * @param rif
         *                the reference value
         * @return the double rounded upper
         */
        public static double round(final double value, final double rif) {
                // The power of ten at or above rif: for rif 50, ceil(log10 50) is 2, so decRif is
                // 100.
                final double decRif = Math.pow(10, Math.ceil(Math.log10(rif)));
                // Always moves up to the next multiple: 234 gives 300, and 200 also gives 300.
                return value - value % decRif + decRif;
        }

        /**
         * Trunc.
         *
         * @param decimal
         *                the decimal
         * @return the double truncated on cents
         */
        public static double trunc(final double decimal) {
                // The offset keeps 0.29 * 100 = 28.999999999999996 from flooring to 28.
                final double moltiplicato = decimal * 100 + 0.0000001;
                final double arrotondato = Math.floor(moltiplicato);
                return arrotondato / 100.0;
        }

        /**
         * Floor.
         *
         * @param value
         *                the value
         * @param scale
         *                the scale
         * @return the double
         */
        public static double floor(final double value, final int scale) {
                // valueOf goes through the decimal text of the double; the offset guards against
                // values just under a boundary.
                final BigDecimal bigValue = BigDecimal.valueOf(value + 0.000000000001);
                // DOWN truncates toward zero, so -1.239 at scale 2 gives -1.23.
                final BigDecimal floorValue = bigValue.setScale(scale, RoundingMode.DOWN);

                return floorValue.doubleValue();
        }
}
