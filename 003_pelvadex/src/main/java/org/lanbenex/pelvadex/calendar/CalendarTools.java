package org.lanbenex.pelvadex.calendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.lanbenex.pelvadex.exceptions.IllegalValueException;

/**
 * Classe con funzioni di utilità relative a Calendar and DateFormat
 * 
 * @see CalendarTools#getCalendar(int, Month, int)
 * @see CalendarTools#getDate(int, Month, int)
 * 
 */
public class CalendarTools {
	/**
	 * time zone di riferimento.
	 */
	private static final TimeZone TIME_ZONE;

	/**
	 * stringa di formattazione della data.
	 */
	private static final DateFormat DATE_FORMAT;

	/**
	 * stringa di formattazione dei mesi.
	 */
	private static final DateFormat MONTH_FORMAT;

	/**
	 * ultima data possibile.
	 */
	public static final Date END_OF_TIME;

	/*
	 * inizializzazione delle variabili statiche.
	 */
	static {
		// Every Calendar built through getCalendar is interpreted in this zone, and isLegale uses
		// it to decide DST, whatever the JVM default zone is.
		TIME_ZONE = TimeZone.getTimeZone("Europe/Rome");
		DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
		// The month name follows the JVM default locale, because no locale is passed.
		MONTH_FORMAT = new SimpleDateFormat("MMMM");
		// getEndOfTime uses Calendar.getInstance, so this instant is 31 Dec 9999 00:00 in the JVM
		// default zone, not in TIME_ZONE.
		END_OF_TIME = getEndOfTime().getTime();
	}

	/**
	 * fornisce il numero di ore del mese anche per uno switch sui mesi legali.
	 * 
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @return il numero di ore del mese
	 */
	public static int getHoursOfMonth(final int anno, final Month mese) {
		// Sums the real length of each day. For example, a month of 31 days that contains the
		// 25-hour day gives 30*24+25 = 745, and one that contains the 23-hour day gives 743.
		int hours = 0;
		int max = getDaysOfMonth(anno, mese);
		for (int day = 1; day <= max; day++) {
			hours += CalendarTools.getHoursOfDay(anno, mese, day);
		}
		return hours;
	}

	/**
	 * @param mese
	 *            mese
	 * @return nome del mese
	 */
	public static String getNomeMese(final Month mese) {
		// getNomeMese(int) expects a 1-based month number, because it subtracts 1 before setting
		// Calendar.MONTH.
		int numMese = mese.getIndex();
		return CalendarTools.getNomeMese(numMese);
	}

	/**
	 * @param numMese
	 *            numero progressivo del mese
	 * @return stringa che indica il mese
	 */
	public static String getNomeMese(final int numMese) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MONTH, numMese - 1);
		// Day 1 keeps today's day from rolling the month over. For example, on the 31st, setting
		// February would otherwise normalize to March. An out-of-range numMese rolls over
		// leniently.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		synchronized (CalendarTools.MONTH_FORMAT) {
			return CalendarTools.MONTH_FORMAT.format(calendar.getTime());
		}
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @return numero dei giorni del mese
	 */
	public static int getDaysOfMonth(final int anno, final Month mese) {
		Calendar calendar = Calendar.getInstance();
		// Uses ordinal(), which is 0-based, in the default zone. Day 1 avoids a rollover for short
		// months. For example, 2024 FEBRUARY gives 29.
		calendar.set(anno, mese.ordinal(), 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @param month
	 *            mese da controllare
	 * @return true se il mese e' legale ad uno switch solare/legale
	 */
	public static boolean isLegalToSolarSwitchingMonth(final Month month) {
		// The year is ignored, and only OCTOBER counts as the legal-to-solar month.
		if (Month.OCTOBER == month) {
			return true;
		}
		return false;
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @return numero delle ore nel giorno
	 */
	public static int getHoursOfDay(final int anno, final Month mese,
			final int giorno) {
		Calendar today = Calendar.getInstance();
		today.setTime(CalendarTools.getDate(anno, mese, giorno));
		Calendar tomorrow = (Calendar) today.clone();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		int hours;

		// getDate gives midnight of this day and the next, both checked against Europe/Rome DST.
		// If the state changes from solar to legal, the day has 23 hours. If it changes from legal
		// to solar, the day has 25.
		if (!CalendarTools.isLegale(today) && CalendarTools.isLegale(tomorrow)) {
			hours = 23;
		} else if (CalendarTools.isLegale(today)
				&& !CalendarTools.isLegale(tomorrow)) {
			hours = 25;
		} else { // due giorni uguali, o solari o legali
			hours = 24;
		}

		return hours;
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @return il primo orario del mese
	 */
	public static PelvadexCalendar getFirstHourOfMonth(final int anno,
			final Month mese) {
		// Hour 1 in PelvadexCalendar means 00:00.
		return new PelvadexCalendar(anno, mese, 1);
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @return l'ultimo orario del mese
	 */
	public static PelvadexCalendar getLastHourOfMonth(final int anno,
			final Month mese) {
		int lastDay = getDaysOfMonth(anno, mese);
		// Hour 24 maps to HOUR_OF_DAY 23, which is the start of the last hour of the month.
		return new PelvadexCalendar(anno, mese, lastDay, 24);
	}

	/**
	 * @return calendar usato come fine del tempo
	 */
	public static Calendar getEndOfTime() {
		Calendar endOfTime = Calendar.getInstance();
		// clear() drops the current time of day, so the result is exactly midnight.
		endOfTime.clear();

		endOfTime.set(Calendar.YEAR, 9999);
		endOfTime.set(Calendar.MONTH, Calendar.DECEMBER);
		int maxDay = endOfTime.getActualMaximum(Calendar.DAY_OF_MONTH);
		endOfTime.set(Calendar.DATE, maxDay);

		return endOfTime;
	}

	/**
	 * @return anno corrente
	 * @deprecated a favore di PelvadexCalendar.getAnno()
	 */
	@Deprecated
	public static int getCurrentYear() {
		GregorianCalendar calendar = new GregorianCalendar();
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 
	 * @return il mese corrente
	 */
	public static int getCurrentMonth() {
		GregorianCalendar calendar = new GregorianCalendar();
		// Calendar.MONTH is 0-based, and the result is 1..12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * @param decade
	 *            decade
	 * @return indice del primo giorno della decade
	 */
	public static int getFirstDecadeDay(final int decade) {
		// Decade 1 starts on day 1, decade 2 on day 11, and decade 3 on day 21.
		return 10 * (decade - 1) + 1;
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param decade
	 *            decade
	 * @return indice dell'ultimo giorno della decade
	 */
	public static int getLastDecadeDay(final int anno, final Month mese,
			final int decade) {
		int result;
		// Decades 1 and 2 end on days 10 and 20. Any decade from 3 up ends on the month's last
		// day, which is 28 to 31. Decade 0 gives 0.
		if (decade < 3) {
			result = CalendarTools.getFirstDecadeDay(decade) + 9;
		} else {
			result = CalendarTools.getDaysOfMonth(anno, mese);
		}
		return result;
	}

	/**
	 * @param year
	 *            anno
	 * @param mese
	 *            mese
	 * @param day
	 *            giorno
	 * @return calendar relativo alla data
	 */
	public static Calendar getCalendar(final int year, final Month mese,
			final int day) {
		Calendar calendar = Calendar.getInstance();

		// The zone is set before the fields, so the year, month, day and midnight are read as
		// Europe/Rome wall-clock time.
		calendar.setTimeZone(CalendarTools.TIME_ZONE);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, mese.ordinal());
		// Lenient: a day past the month's end rolls into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, day);

		// Zeroing down to milliseconds makes two dates of the same day compare equal.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * @param year
	 *            anno
	 * @param month
	 *            mese
	 * @param day
	 *            giorno
	 * @param hour
	 *            ora
	 * @param minute
	 *            minuto
	 * @return calendar relativo alla data
	 */
	public static Calendar getCalendar(final int year, final Month month,
			final int day, final int hour, final int minute) {
		Calendar calendar = getCalendar(year, month, day, hour);
		calendar.set(Calendar.MINUTE, minute);

		return calendar;
	}

	/**
	 * @param year
	 *            anno
	 * @param mese
	 *            mese
	 * @param day
	 *            giorno
	 * @param hour
	 *            ora
	 * @return calendar relativo alla data
	 */
	public static Calendar getCalendar(final int year, final Month mese,
			final int day, final int hour) {
		Calendar calendar = getCalendar(year, mese, day);
		// The hour is 1-based: 1..24 maps to 00:00..23:00. Hour 0 rolls back to 23:00 of the
		// previous day.
		calendar.set(Calendar.HOUR_OF_DAY, hour - 1);

		return calendar;
	}

	/**
	 * @param year
	 *            anno
	 * @param month
	 *            mese
	 * @param day
	 *            giorno
	 * @return la data relativa al calendar inizializzato con year, month, day.
	 * 
	 * @see CalendarTools#getCalendar(int, Month, int)
	 */
	public static Date getDate(final int year, final Month month, final int day) {
		// Hour 1 gives local midnight of the day.
		Calendar calendar = getCalendar(year, month, day, 1);
		return calendar.getTime();
	}

	/**
	 * @param year
	 *            anno
	 * @param month
	 *            mese
	 * @param day
	 *            giorno
	 * @param hour
	 *            ora
	 * @return la data relativa al calendar inizializzato con year, month, day e
	 *         hour.
	 */
	public static Date getLegalDate(final int year, final Month month,
			final int day, final int hour) {
		Calendar calendar = getCalendar(year, month, day, hour);
		return calendar.getTime();
	}

	/**
	 * @param date1
	 *            data 1
	 * @param date2
	 *            data 2
	 * @return true se le date riferite a una data e a un'altra data sono lo
	 *         stesso giorno, false altrimenti
	 */
	public static boolean isSameDay(final Date date1, final Date date2) {
		// Both dates are compared as dd.MM.yyyy in the JVM default zone, not TIME_ZONE, and the
		// time of day is ignored.
		String d1;
		String d2;
		synchronized (CalendarTools.DATE_FORMAT) {
			d1 = CalendarTools.DATE_FORMAT.format(date1);
			d2 = CalendarTools.DATE_FORMAT.format(date2);
		}
		return d1.equals(d2);
	}

	/**
	 * 
	 * @param date Calendar
	 * @return true se il calendar si riferisce a un'ora legale, false se
	 *         solare.
	 * @deprecated
	 */
	@Deprecated
	public static boolean isLegale(final Calendar date) {
		return isLegale(date.getTime());
	}

	/**
	 * 
	 * @param date data
	 * @return true se la data si riferisce a un'ora legale (considerando la
	 *         zona di riferimento), false se solare.
	 * @deprecated
	 */
	@Deprecated
	public static boolean isLegale(final Date date) {
		// The DST state is always judged in Europe/Rome, even when a Calendar with another zone is
		// passed.
		return CalendarTools.TIME_ZONE.inDaylightTime(date);
	}

	/**
	 * @param date1
	 *            data 1
	 * @param date2
	 *            data 2
	 * @return la data max tra due date.
	 */
	public static Date max(final Date date1, final Date date2) {
		// When the dates are equal, date1 is returned. The same holds in min.
		return date1.before(date2) ? date2 : date1;
	}

	/**
	 * @param date1
	 *            data 1
	 * @param date2
	 *            data 2
	 * @return la data min tra due date.
	 */
	public static Date min(final Date date1, final Date date2) {
		return date1.after(date2) ? date2 : date1;
	}

	/**
	 * @param minDate
	 *            data minima
	 * @param year
	 *            anno
	 * @return mese di partenza relativamente a un minDate e a un year.
	 */
	public static Month getStartingMonth(final Date minDate, final int year) {
		PelvadexCalendar calendar = new PelvadexCalendar(minDate);
		// A minDate in an earlier year starts from JANUARY. A minDate in the same or a later year
		// keeps its own month.
		Month mese = calendar.getAnno() < year ? Month.JANUARY : calendar
				.getMese();
		return mese;
	}

	/**
	 * @param maxDate
	 *            data massima
	 * @param year
	 *            anno
	 * @return mese di ultimazione relativamente a un maxDate e a un year.
	 */
	public static Month getEndingMonth(final Date maxDate, final int year) {
		PelvadexCalendar calendar = new PelvadexCalendar(maxDate);
		// A maxDate in a later year ends at DECEMBER. A maxDate in the same or an earlier year
		// keeps its own month.
		Month mese = calendar.getAnno() > year ? Month.DECEMBER : calendar
				.getMese();
		return mese;
	}

	/**
	 * @param date
	 *            data
	 * @return minuti
	 */
	public static int getMinute(final Calendar date) {
		return date.get(Calendar.MINUTE);
	}

	/**
	 * @param calendar
	 *            calendar
	 * @return indice dell'ora solare.
	 */
	public static int getSolarHourIndex(final PelvadexCalendar calendar) {
		// The solar fields move a DST hour back to standard time, so the index is computed on
		// solar time.
		int anno = calendar.getAnnoSolare();
		Month mese = calendar.getMeseSolare();
		int giorno = calendar.getGiornoSolare();
		int ora = calendar.getOraSolare();

		return CalendarTools.getSolarHourIndex(anno, mese, giorno, ora);
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param ora
	 *            ora
	 * @return l'indice dell'ora relativa alla data.
	 */
	public static int getSolarHourIndex(final int anno, final Month mese,
			final int giorno, final int ora) {
		// Arguments are checked before any date arithmetic, so lenient rollover cannot hide a bad
		// day or hour.
		if (giorno < 1 || giorno > getDaysOfMonth(anno, mese)) {
			throw new IllegalValueException("giorno " + giorno
					+ " non valido per il mese " + mese + " dell'anno " + anno);
		}
		if (ora < 1 || ora > 24) {
			throw new IllegalValueException("ora " + ora + " non valida");
		}
		// Wall-clock time is read with a DST offset of 0, so this is standard time.
		Date currentDate = getSolarDate(anno, mese, giorno, ora);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(CalendarTools.TIME_ZONE);
		calendar.setTime(currentDate);

		final int startingAnno = calendar.get(Calendar.YEAR);
		final Month startingMese = Month.values()[calendar.get(Calendar.MONTH)];
		final int startingGiorno = calendar.get(Calendar.DAY_OF_MONTH);
		// Start of the Rome calendar day of that instant, with DST applied.
		final Date startingDate = CalendarTools.getLegalDate(startingAnno,
				startingMese, startingGiorno, 1);

		// A double keeps the division below from truncating. On a day with no DST, ora 5 is 04:00,
		// which is 4 hours after midnight, giving index 4.
		final double delta = currentDate.getTime() - startingDate.getTime();

		/*
		 * arrotonda la differenza in millisecondi all'ora piu' vicina
		 */
		return (int) Math.round(delta / 3600000);
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param ora
	 *            ora
	 * @return la data relativa al calendar inizializzato con anno, mese,
	 *         giorno, ora.
	 */
	public static Date getSolarDate(final int anno, final Month mese,
			final int giorno, final int ora) {
		Calendar calendar = CalendarTools.getCalendar(anno, mese, giorno, ora);
		// An explicit DST_OFFSET of 0 overrides the zone's own offset, so the fields are read as
		// solar time.
		calendar.set(Calendar.DST_OFFSET, 0);
		return calendar.getTime();
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param index
	 *            indice dell'ora
	 * @return il calendar che corrisponde all'indice temporale
	 * @see #getSolarHourIndex
	 */
	public static PelvadexCalendar getCalendarFromIndex(final int anno,
			final Month mese, final int giorno, final int index) {
		// Valid indexes are 0..22, 0..23 or 0..24, depending on the length of the day.
		if (index < 0 || index >= getHoursOfDay(anno, mese, giorno)) {
			throw new IllegalValueException("indice " + index + " non valido");
		}
		PelvadexCalendar calendar = new PelvadexCalendar(TIME_ZONE, anno, mese,
				giorno);
		// HOUR adds elapsed time. On the 25-hour day, index 2 is 02:00 DST and index 3 is the
		// repeated 02:00 in standard time.
		calendar.addOre(index);
		return calendar;
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @return la data dell'ultimo giorno del mese
	 */
	public static Date getEndDate(final int anno, final Month mese) {
		int giorno = getDaysOfMonth(anno, mese);
		// Midnight at the start of the last day, not its end.
		return getDate(anno, mese, giorno);
	}

	/**
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param hourIndex
	 *            indice dell'ora
	 * @return true se l'hourIndex indica l'ora ripetuta nel passaggio da ora
	 *         legale a solare nel giorno relativo a mese, giorno, anno.
	 */
	public static boolean isLegalToSolarHour(final int anno, final Month mese,
			final int giorno, final int hourIndex) {
		boolean value = false;
		// Index 3 on a 25-hour day is the second 02:00, which is the hour repeated when DST ends.
		if (hourIndex == 3 && CalendarTools.getHoursOfDay(anno, mese, giorno) == 25) {
			value = true;
		}
		return value;
	}

	/**
	 * @param calendar
	 *            calendar
	 * @return true se il calendar indica l'ora ripetuta nel passaggio da ora
	 *         legale a solare.
	 * 
	 * @see #isLegalToSolarHour(int, Month, int, int)
	 */
	public static boolean isLegalToSolarHour(final PelvadexCalendar calendar) {
		// The day is taken from the wall-clock fields, while the index is taken from the solar
		// fields.
		int anno = calendar.getAnno();
		Month mese = calendar.getMese();
		int giorno = calendar.getGiorno();

		int hourIndex = getSolarHourIndex(calendar);

		return isLegalToSolarHour(anno, mese, giorno, hourIndex);
	}
}
