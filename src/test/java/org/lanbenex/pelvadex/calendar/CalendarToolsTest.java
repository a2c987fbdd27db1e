/*
 * Checks CalendarTools on a calendar with daylight-saving switches, where a day can have 23 or 25
 * hours. Also checks that MonthIterator runs to the end of the year, and that dates, hours and
 * indexes outside their day are refused with IllegalValueException.
 */
package org.lanbenex.pelvadex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lanbenex.pelvadex.exceptions.IllegalValueException;
import org.junit.Test;

public class CalendarToolsTest {

    @Test
    public void daysOfTheDaylightSavingSwitchesHaveTheirRealHours() {
	// The test expects the switch days to be the last Sundays of March and October 2024: 23 hours
	// in spring, 25 in autumn; the following day has 24 again.
	assertEquals(23, CalendarTools.getHoursOfDay(2024, Month.MARCH, 31));
	assertEquals(25, CalendarTools.getHoursOfDay(2024, Month.OCTOBER, 27));
	assertEquals(24, CalendarTools.getHoursOfDay(2024, Month.OCTOBER, 28));
	// October 2024 has 31 days of 24 hours plus the one extra hour of the autumn switch: 745.
	assertEquals(31 * 24 + 1, CalendarTools.getHoursOfMonth(2024, Month.OCTOBER));
	// index 24 is the last of the 25 hours: 23:00, hour 24 of the clock
	assertEquals(24, CalendarTools.getCalendarFromIndex(2024, Month.OCTOBER, 27, 24).getOra());
    }

    @Test
    public void monthsAreIteratedFromTheStartToTheEnd() {
	List<Month> months = new ArrayList<>();
	// Iteration starts at the given month and stops after December of that year.
	for (Month month : new MonthIterator(Month.OCTOBER, 2024)) {
	    months.add(month);
	}
	assertEquals(Arrays.asList(Month.OCTOBER, Month.NOVEMBER, Month.DECEMBER), months);
    }

    @Test
    public void valuesOutsideTheDayAreRefused() {
	try {
	    // 2023 is not a leap year, so 29 February is refused.
	    CalendarTools.getSolarHourIndex(2023, Month.FEBRUARY, 29, 1);
	    fail("29 February 2023 does not exist");
	} catch (IllegalValueException exc) {
	    // expected
	}
	try {
	    // Hours run up to 24, so 25 is refused.
	    CalendarTools.getSolarHourIndex(2024, Month.MAY, 1, 25);
	    fail("hour 25 does not exist");
	} catch (IllegalValueException exc) {
	    // expected
	}
	try {
	    // A 23-hour day has indexes 0 to 22 only.
	    CalendarTools.getCalendarFromIndex(2024, Month.MARCH, 31, 23);
	    fail("the 23-hour day has no index 23");
	} catch (IllegalValueException exc) {
	    // expected
	}
    }
}
