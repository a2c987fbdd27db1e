package org.lanbenex.pelvadex.calendar;

import java.util.Iterator;

import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * un iteratore da un mese di inizio a uno di fine, di un anno.
 * 
 */
public class MonthIterator implements Iterator<Month>, Iterable<Month> {
	/**
	 * anno iniziale.
	 */
	private int year;

	/**
	 * mese d'inizio iniziale.
	 */
	private Month start;

	/**
	 * mese corrente dell'iterazione.
	 */
	private Month current;

	/**
	 * mese finale.
	 */
	private Month end;

	/**
	 * costruttore del MonthIterator.
	 */
	public MonthIterator() {
		// Current year in the JVM default zone.
		this(new PelvadexCalendar().getAnno());
	}

	/**
	 * costruttore del MonthIterator con parametri.
	 * 
	 * @param year
	 *            anno
	 */
	public MonthIterator(final int year) {
		this(Month.JANUARY, year);
	}

	/**
	 * costruttore del MonthIterator con parametri.
	 * 
	 * @param start
	 *            mese di inizio
	 * @param year
	 *            anno
	 */
	public MonthIterator(final Month start, final int year) {
		this(start, Month.DECEMBER, year);
	}

	/**
	 * costruttore del MonthIterator con parametri.
	 * 
	 * @param start
	 *            mese di inizio
	 * @param year
	 *            anno
	 * @param end
	 *            mese di fine
	 */
	public MonthIterator(final Month start, final Month end, final int year) {
		this.year = year;
		this.start = start;
		this.end = end;

		// null means next() has not run yet, so the first next() returns start.
		this.current = null;

	}

	/**
	 * @return l'anno dell'iteratore
	 */
	public int getYear() {
		return this.year;
	}

	@Override
	public void remove() {
		// Removal is not supported.
		throw new RuntimeException(UIConstants.getInstance().illegalOperationString);
	}

	@Override
	public boolean hasNext() {
		// The only stop is current reaching end through Month.next(). Iteration ends only if
		// stepping from start reaches end.
		if ((this.current != null) && (this.current == this.end)) {
			return false;
		}
		return true;
	}

	@Override
	public Month next() {
		// After the end, next() keeps returning end instead of throwing.
		if (hasNext()) {
			if (this.current == null) {
				this.current = this.start;
			} else {
				this.current = this.current.next();
			}
		}
		return this.current;
	}

	@Override
	public Iterator<Month> iterator() {
		// Returns this, so the state is shared. A second for-each after the first finishes yields
		// nothing.
		return this;
	}

}
