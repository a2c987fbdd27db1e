package org.lanbenex.pelvadex.calendar;

/**
 * i mesi dell'anno, nell'ordine di {@link java.util.Calendar#MONTH}.
 * 
 */
public enum Month {
	JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

	/**
	 * @return il numero progressivo del mese, da 1 (gennaio) a 12 (dicembre)
	 */
	public int getIndex() {
		return ordinal() + 1;
	}

	/**
	 * @return il mese successivo; dopo dicembre torna gennaio
	 */
	public Month next() {
		Month[] months = values();
		return months[(ordinal() + 1) % months.length];
	}
}
