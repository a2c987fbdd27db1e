package org.lanbenex.pelvadex.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * un iteratore che itera ai giorni tra una data di inizio e quella di fine.
 * 
 */
public class DailyIterator implements Iterator<Date>, Iterable<Date> {
	/**
	 * data di inizio.
	 */
	private Date start;

	/**
	 * data di fine.
	 */
	private Date end;

	/**
	 * collezione di giorni.
	 */
	private List<Date> days;

	/**
	 * indice dell'iteratore.
	 */
	private int index;

	/**
	 * costruttore del DailyIterator
	 * 
	 * @param start
	 *            data di inizio
	 * @param end
	 *            data di fine
	 */
	public DailyIterator(final Date start, final Date end) {
		this.start = start;
		this.end = end;
		this.index = 0;

		this.days = new ArrayList<Date>();

		// Truncating to midnight in the default zone means the first day is included even when
		// start falls mid-day.
		Calendar cursor = Calendar.getInstance();
		cursor.setTime(this.start);

		cursor.set(Calendar.HOUR_OF_DAY, 0);
		cursor.set(Calendar.MINUTE, 0);
		cursor.set(Calendar.SECOND, 0);
		cursor.set(Calendar.MILLISECOND, 0);

		// End is exclusive, so the list is empty when end is not after start's midnight.
		while (cursor.getTime().before(this.end)) {
			this.days.add(cursor.getTime());
			// Stepping by DATE keeps each entry at midnight across 23- and 25-hour days.
			cursor.add(Calendar.DATE, 1);
		}
	}

	@Override
	public Iterator<Date> iterator() {
		// A separate iterator over the list, which leaves index unchanged.
		return this.days.iterator();
	}

	@Override
	public boolean hasNext() {
		if (days.size() > index) {
			return true;
		}
		return false;
	}

	@Override
	public Date next() {
		// Past the last day, get throws IndexOutOfBoundsException.
		Date day = days.get(index);
		index++;

		return day;
	}

	@Override
	public void remove() {
		throw new RuntimeException();
	}
}
