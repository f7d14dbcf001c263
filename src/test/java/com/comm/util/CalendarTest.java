/*
 * Checks com.comm.util.Calendar, which shadows java.util.Calendar here, so the JDK class is
 * written in full. The tests cover shifting a date by a unit into formatted text, listing a week,
 * building a month grid and listing dates between two dates.
 */
package com.comm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class CalendarTest {

    private static Date date(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    }

    @Test
    public void shiftsDatesByEachUnit() throws Exception {
        Date d = date("2006-01-31 12:12:12");
        assertEquals("2006-02-01 12:12:12", Calendar.getIntervalTime(Calendar.DAY, 1, Calendar.DATETIME_FORMAT, d));
        // One month after 31 January lands on 28 February, since 2006 is not a leap year.
        assertEquals("2006-02-28", Calendar.getIntervalTime(Calendar.MONTH, 1, Calendar.DATE_FORMAT, d));
        assertEquals("2005-01-31", Calendar.getIntervalTime(Calendar.YEAR, -1, Calendar.DATE_FORMAT, d));
        assertEquals("2006-02-14", Calendar.getIntervalTime(Calendar.WEEK, 2, Calendar.DATE_FORMAT, d));
        // An unknown format code gives null, while an unknown unit throws, as the next test
        // expects.
        assertNull(Calendar.getIntervalTime(Calendar.DAY, 1, 99, d));
    }

    @Test(expected = Exception.class)
    public void refusesUnknownIntervalType() throws Exception {
        Calendar.getIntervalTime(9, 1, Calendar.DATE_FORMAT, null);
    }

    @Test
    public void listsTheWeekFromMondayForASunday() throws Exception {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // 28 May 2006 is a Sunday; the expected week runs from Monday the 22nd through that
        // Sunday.
        c.setTime(date("2006-05-28 10:00:00"));
        assertArrayEquals(new String[] {"2006-05-22", "2006-05-23", "2006-05-24", "2006-05-25",
            "2006-05-26", "2006-05-27", "2006-05-28"}, Calendar.getSevenDay(c));
    }

    @Test
    public void buildsAMonthGridWithBlanksOutsideTheMonth() throws Exception {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // 1 March 2006 is a Wednesday, and the three blanks before it mean grid rows start on
        // Sunday. Row five ends with a blank Saturday, and a sixth row of blanks keeps the grid at
        // six rows.
        c.setTime(date("2006-03-01 00:00:00"));
        ArrayList grid = new Calendar().getMonthDay(c);
        assertEquals(6, grid.size());
        assertArrayEquals(new String[] {"", "", "", "2006-03-01", "2006-03-02", "2006-03-03", "2006-03-04"},
            (String[]) grid.get(0));
        assertArrayEquals(new String[] {"2006-03-26", "2006-03-27", "2006-03-28", "2006-03-29", "2006-03-30",
            "2006-03-31", ""}, (String[]) grid.get(4));
        assertArrayEquals(new String[] {"", "", "", "", "", "", ""}, (String[]) grid.get(5));
    }

    @Test
    public void listsDatesStrictlyBetweenTwoDates() {
        // Both ends are left out: the quarter is expected to yield the first of February and of
        // March, and two weeks split once yield the 8th.
        assertEquals(Arrays.asList("2006-02-01", "2006-03-01"),
            new Calendar().getMiddleDate("2006-01-01", "2006-04-01", 2));
        assertEquals(Arrays.asList("2006-01-08"), new Calendar().getMiddleDate("2006-01-01", "2006-01-15", 1));
    }
}
