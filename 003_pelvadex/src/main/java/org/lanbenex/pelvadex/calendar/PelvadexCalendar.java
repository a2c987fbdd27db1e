package org.lanbenex.pelvadex.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 
 * Classe per l'oggetto Calendar.
 * <p>
 * <b>Caratteristiche: </b>
 * <ul>
 * <li>formato 24h dell'ora</li>
 * <li>inizializzazione attraverso una {@link Date}</li>
 * <li>divisione tra data legale e solare</li> <li>gestione dei mesi attraverso
 * l'enumerazione del {@link Month}</li>
 * </ul>
 * <p>
 * 
 * <b>Attenzione: un calendar "solare" riferito alle 3:30 restituisce in
 * generale getDSTOffset 0 </b>. Cio' e' vero solitamente,ma non sempre, per le
 * ore "anomale". Stessa cosa vale per un calendar "solare" riferito alle 2:30
 * <p>
 * 
 */
public class PelvadexCalendar {
	/**
	 * calendar
	 */
	private Calendar calendar;

	/**
	 * costruttore di PelvadexCalendar inizializzando il time zone al parametro.
	 * 
	 * @param timeZone
	 *            il time zone di riferimento da cui proviene il calendar.
	 */
	public PelvadexCalendar(final TimeZone timeZone) {
		this();
		// The zone replaces the default one. The current instant is kept until fields are set.
		this.calendar.setTimeZone(timeZone);
	}

	/**
	 * costruttore di base di PelvadexCalendar.
	 */
	public PelvadexCalendar() {
		super();
		calendar = Calendar.getInstance();
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param timeZone
	 *            il time zone di riferimento da cui proviene il calendar.
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 */
	public PelvadexCalendar(final TimeZone timeZone, final int anno,
			final Month mese) {
		this(timeZone, anno, mese, 1);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 */
	public PelvadexCalendar(final int anno, final Month mese) {
		this(anno, mese, 1);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param timeZone
	 *            il time zone di riferimento da cui proviene il calendar.
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 */
	public PelvadexCalendar(final TimeZone timeZone, final int anno,
			final Month mese, final int giorno) {
		this(timeZone, anno, mese, giorno, 1);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 */
	public PelvadexCalendar(final int anno, final Month mese, final int giorno) {
		this(anno, mese, giorno, 1);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param timeZone
	 *            il time zone di riferimento da cui proviene il calendar.
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param ora
	 *            ora
	 */
	public PelvadexCalendar(final TimeZone timeZone, final int anno,
			final Month mese, final int giorno, final int ora) {
		this(timeZone, anno, mese, giorno, ora, 0);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param ora
	 *            ora
	 */
	public PelvadexCalendar(final int anno, final Month mese, final int giorno,
			final int ora) {
		this(anno, mese, giorno, ora, 0);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param timeZone
	 *            il time zone di riferimento da cui proviene il calendar.
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param ora
	 *            ora
	 * @param minuti
	 *            minuti
	 */
	public PelvadexCalendar(final TimeZone timeZone, final int anno,
			final Month mese, final int giorno, final int ora,
			final int minuti) {
		this(timeZone);
		// clear() removes the current time, so fields left unset cannot carry over. Hour is
		// 1-based through setOra.
		calendar.clear();
		setAnno(anno);
		setMese(mese);
		setGiorno(giorno);
		setOra(ora);
		calendar.set(Calendar.MINUTE, minuti);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param anno
	 *            anno
	 * @param mese
	 *            mese
	 * @param giorno
	 *            giorno
	 * @param ora
	 *            ora
	 * @param minuti
	 *            minuti
	 */
	public PelvadexCalendar(final int anno, final Month mese, final int giorno,
			final int ora, final int minuti) {
		this();
		// Same as the zoned constructor, but in the JVM default zone.
		calendar.clear();
		setAnno(anno);
		setMese(mese);
		setGiorno(giorno);
		setOra(ora);
		calendar.set(Calendar.MINUTE, minuti);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param timeZone
	 *            il time zone di riferimento da cui proviene il calendar.
	 * @param time
	 *            data di inizializzazione del calendar
	 */
	public PelvadexCalendar(final TimeZone timeZone, final Date time) {
		this(timeZone);
		setDate(time);
	}

	/**
	 * costruttore di base di PelvadexCalendar con parametri.
	 * 
	 * @param time
	 *            data di inizializzazione del calendar
	 */
	public PelvadexCalendar(final Date time) {
		this();
		setDate(time);
	}

	/**
	 * setta il calendar con il time in input.
	 * 
	 * @param time
	 *            data di inizializzazione del calendar
	 */
	public void setDate(final Date time) {
		calendar.setTime(time);
	}

	/**
	 * @param ora
	 *            ora
	 */
	public void setOra(final int ora) {
		// 1..24 maps to HOUR_OF_DAY 0..23. A value of 0 rolls back to 23:00 of the previous day.
		this.calendar.set(Calendar.HOUR_OF_DAY, ora - 1);
	}

	/**
	 * @return ora (nella notazione classica di un orologio commerciale: da 1 a
	 *         24 (non da 0 a 23))
	 */
	public int getOra() {
		return this.calendar.get(Calendar.HOUR_OF_DAY) + 1;
	}

	/**
	 * @return ora solare (nella notazione classica di un orologio commerciale:
	 *         da 1 a 24 (non da 0 a 23))
	 */
	public int getOraSolare() {
		// Under DST the solar hour is one earlier. For example, ora 5 becomes 4, and ora 1 becomes
		// 24, which is the previous day.
		int ora = getOra();
		int dst = calendar.get(Calendar.DST_OFFSET);

		if (dst != 0) {
			// Equivalent to ora - 1, except that 1 wraps to 24.
			ora = (ora + 22) % 24 + 1;
		}
		return ora;

	}

	/**
	 * setta il giorno del calendar.
	 * 
	 * @param giorno
	 *            giorno da settare
	 */
	public void setGiorno(final int giorno) {
		this.calendar.set(Calendar.DAY_OF_MONTH, giorno);
	}

	/**
	 * @return giorno
	 */
	public int getGiorno() {
		return this.calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @return giorno solare
	 */
	public int getGiornoSolare() {
		int giorno = getGiorno();
		Calendar cal;
		// Only hour 1 (00:xx) under DST falls on the previous day in solar time. Subtracting the
		// offset finds that day. For example, 1 July 00:30 DST becomes 30 June.
		if (getOra() == 1) {
			int dst = this.calendar.get(Calendar.DST_OFFSET);

			if (dst != 0) {
				cal = (Calendar) this.calendar.clone();
				cal.add(Calendar.MILLISECOND, -dst);
				giorno = cal.get(Calendar.DAY_OF_MONTH);
			}
		}
		return giorno;
	}

	/**
	 * setta il mese del calendar.
	 * 
	 * @param mese
	 *            mese da settare
	 */
	public void setMese(final Month mese) {
		this.calendar.set(Calendar.MONTH, mese.ordinal());
	}

	/**
	 * @return mese
	 */
	public Month getMese() {
		// Month constants must follow Calendar.MONTH order, 0..11.
		return Month.values()[this.calendar.get(Calendar.MONTH)];
	}

	/**
	 * @return mese solare
	 */
	public Month getMeseSolare() {
		Month mese = getMese();

		Calendar cal;
		// Only day 1 at hour 1 under DST can fall in the previous month.
		if (getGiorno() == 1 && getOra() == 1) {
			int dst = this.calendar.get(Calendar.DST_OFFSET);

			if (dst != 0) {
				cal = (Calendar) this.calendar.clone();
				cal.add(Calendar.MILLISECOND, -dst);
				mese = Month.values()[cal.get(Calendar.MONTH)];
			}
		}
		return mese;
	}

	/**
	 * setta l'anno del calendar.
	 * 
	 * @param anno
	 *            anno
	 */
	public void setAnno(final int anno) {
		this.calendar.set(Calendar.YEAR, anno);
	}

	/**
	 * @return anno.
	 */
	public int getAnno() {
		return this.calendar.get(Calendar.YEAR);
	}

	/**
	 * @return anno solare.
	 */
	public int getAnnoSolare() {
		int anno = getAnno();

		Calendar cal;
		// Only 1 January at hour 1 under DST can fall in the previous year.
		if (getMese() == Month.JANUARY && getGiorno() == 1 && getOra() == 1) {
			int dst = this.calendar.get(Calendar.DST_OFFSET);

			if (dst != 0) {
				cal = (Calendar) this.calendar.clone();
				cal.add(Calendar.MILLISECOND, -dst);
				anno = cal.get(Calendar.YEAR);
			}
		}
		return anno;
	}

	/**
	 * @param ore
	 *            ore da aggiungere al calendar.
	 */
	public void addOre(final int ore) {
		// HOUR adds elapsed time, so across a DST change the wall-clock hour shifts by one.
		this.calendar.add(Calendar.HOUR, ore);
	}

	/**
	 * @return data relativa al calendar.
	 */
	public Date getDate() {
		return this.calendar.getTime();
	}

	/**
	 * @return true se il calendar si riferisce all'ora solare, false altrimenti
	 *         (ovvero ora legale).
	 */
	public boolean isSolare() {
		// A zone without DST is always solare.
		if (this.calendar.get(Calendar.DST_OFFSET) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * @return true se il calendar si riferisce all'ora legale, false altrimenti
	 *         (ovvero ora solare).
	 */
	public boolean isLegale() {
		return !isSolare();
	}

	/**
	 * azzera lo scostamento dell'ora legale del calendar.
	 */
	public void setSolare() {
		// The wall-clock fields are kept and reread as standard time. When DST was active, the
		// instant moves by the former offset.
		this.calendar.set(Calendar.DST_OFFSET, 0);
	}

	/**
	 * @return true se il calendar si riferisce al primo solare dopo l'ora
	 *         legale, ovvero se l'ora e' solare ma la modulazione legale/solare
	 *         dell'ora precedente sta nello stato legale.
	 */
	public boolean isFirstSolare() {
		boolean is = false;
		if (this.isSolare()) {
			Calendar test = (Calendar) calendar.clone();
			// Steps back one elapsed hour. This is true only for the first standard hour after DST
			// ends.
			test.add(Calendar.HOUR_OF_DAY, -1);

			if (test.get(Calendar.DST_OFFSET) != 0) { // ora legale
				is = true;
			}
		}
		return is;
	}

	/**
	 * @return true se il calendar si riferisce all'ultimo solare prima dell'ora
	 *         legale, ovvero se l'ora e' solare ma la modulazione legale/solare
	 *         dell'ora successiva sta nello stato legale.
	 */
	public boolean isLastSolare() {
		boolean is = false;
		if (this.isSolare()) {
			Calendar test = (Calendar) calendar.clone();
			// Steps forward one elapsed hour. This is true only for the last standard hour before
			// DST starts.
			test.add(Calendar.HOUR_OF_DAY, 1);

			if (test.get(Calendar.DST_OFFSET) != 0) { // ora legale
				is = true;
			}
		}
		return is;
	}

	/**
	 * @return true se il calendar si riferisce all'ultimo legale prima dell'ora
	 *         solare, ovvero se l'ora e' legale ma la modulazione legale/solare
	 *         dell'ora successiva sta nello stato solare.
	 */
	public boolean isLastLegale() {
		boolean is = false;
		if (this.isLegale()) {
			Calendar test = (Calendar) calendar.clone();
			// True only for the last DST hour before standard time resumes.
			test.add(Calendar.HOUR_OF_DAY, 1);

			if (test.get(Calendar.DST_OFFSET) == 0) { // ora solare
				is = true;
			}
		}
		return is;
	}

	/**
	 * @return true se il calendar si riferisce al primo legale dopo l'ora
	 *         solare, ovvero se l'ora e' legale ma la modulazione legale/solare
	 *         dell'ora precedente sta nello stato solare.
	 */
	public boolean isFirstLegale() {
		boolean is = false;
		if (this.isLegale()) {
			Calendar test = (Calendar) calendar.clone();
			// True only for the first DST hour after standard time.
			test.add(Calendar.HOUR_OF_DAY, -1);

			if (test.get(Calendar.DST_OFFSET) == 0) { // ora solare
				is = true;
			}
		}
		return is;
	}

	/**
	 * @param nMesi
	 *            mesi da aggiungere
	 */
	public void addMesi(final int nMesi) {
		this.calendar.add(Calendar.MONTH, nMesi);
	}

	/**
	 * @param nGiorni
	 *            giorni da aggiungere
	 */
	public void addGiorni(final int nGiorni) {
		this.calendar.add(Calendar.DAY_OF_MONTH, nGiorni);
	}

	/**
	 * @param minuti
	 *            minuti da aggiungere
	 */
	public void addMinuti(final int minuti) {
		this.calendar.add(Calendar.MINUTE, minuti);
	}

	/**
	 * @param secondi
	 *            secondi da aggiungere
	 */
	public void addSecondi(final int secondi) {
		this.calendar.add(Calendar.SECOND, secondi);
	}

	/**
	 * @param minuti
	 *            minuti da settare
	 */
	public void setMinuti(final int minuti) {
		this.calendar.set(Calendar.MINUTE, minuti);
	}

	/**
	 * @return i minuti
	 */
	public int getMinuti() {
		return this.calendar.get(Calendar.MINUTE);
	}

	/**
	 * @param eCalendar
	 *            calendar
	 * @return true se il calendar e' precedente al calendar passato come
	 *         parametro, false altrimenti.
	 */
	public boolean before(final PelvadexCalendar eCalendar) {
		// Compares instants, so calendars in different zones compare correctly.
		return getDate().before(eCalendar.getDate());
	}

	/**
	 * @param eCalendar
	 *            calendar
	 * @return true se il calendar e' successivo al calendar passato come
	 *         parametro, false altrimenti.
	 */
	public boolean after(final PelvadexCalendar eCalendar) {
		return getDate().after(eCalendar.getDate());
	}
}
