/*
 * Date helpers built on java.util.Calendar. getIntervalTime shifts a date by days, months, years
 * or weeks and formats it through DateTimeUtil. getSevenDay uses it to list the Monday-to-Sunday
 * week around a date. getMonthDay lays out a six-row, Sunday-first grid of day strings, and
 * getMiddleDate lists the dates stepped strictly between two dates. The grid and range methods
 * parse and format with yyyy-MM-dd.
 */
package com.comm.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class Calendar {

	/**
	 * Interval type codes accepted by getIntervalTime; any other code throws an Exception.
	 */
	public static final int DAY = 0;
	public static final int MONTH = 1;
	public static final int YEAR = 2;
	public static final int WEEK = 3;

	/**
	 * Return format codes. Any other value makes getIntervalTime shift the date and then return
	 * null.
	 */
	public static final int DATE_FORMAT = 10;
	public static final int DATETIME_FORMAT = 11;

	public static String getIntervalTime(int intervalType, int interval,
			int returnFormat, Date currentTime) throws Exception {

		java.util.Calendar cal = java.util.Calendar.getInstance();
		// A null date means the current time.
		if (currentTime == null)
			currentTime = new Date();
		cal.setTime(currentTime);

		switch (intervalType) {
		case DAY:
			// Example: 2006-01-01 12:12:12 plus one DAY becomes 2006-01-02 12:12:12. A negative
			// interval moves backward.
			cal.add(java.util.Calendar.DAY_OF_MONTH, interval);
			break;
		case MONTH:
			cal.add(java.util.Calendar.MONTH, interval);
			break;
		case YEAR:
			cal.add(java.util.Calendar.YEAR, interval);
			break;
		case WEEK:
			cal.add(java.util.Calendar.WEEK_OF_YEAR, interval);
			break;
		default:
			throw new Exception("Exception :interval type is invalidate.");
		}

		if (returnFormat == DATE_FORMAT)
			return DateTimeUtil.getCurrentDate(cal.getTime());
		else if (returnFormat == DATETIME_FORMAT)
			return DateTimeUtil.getCurrentDatetime(cal.getTime());
		return null;
	}

	public static void main(String[] args) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = f.parse("2006-01-01 12:12:12");


		// Prints the day after 2006-01-01 12:12:12 in datetime form.
		System.out.println(Calendar.getIntervalTime(Calendar.DAY, 1,
				Calendar.DATETIME_FORMAT, d));

		java.util.Calendar c = java.util.Calendar.getInstance();
		// Calendar months are zero-based, so this is 25 May 2006.
		c.set(2006, 4, 25);
		Calendar.getSevenDay(c);

	}

	// Returns the dates from Monday to Sunday of the week containing the given date
	public static String[] getSevenDay(java.util.Calendar date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		int offset = 0;
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each offset steps back to Monday,
		// and Sunday goes back six days to the Monday before it.
		int dayOfWeek = date.get(java.util.Calendar.DAY_OF_WEEK);
		String[] sevenDate = new String[7];
		String monDay = "";
		Date d = new Date();

		switch (dayOfWeek) {
		case 1:
			offset = -6;
			break;
		case 2:
			offset = 0;
			break;
		case 3:
			offset = -1;
			break;
		case 4:
			offset = -2;
			break;
		case 5:
			offset = -3;
			break;
		case 6:
			offset = -4;
			break;
		case 7:
			offset = -5;
			break;
		default:
			break;
		}

		try {
			// Example: Thursday 2006-05-25 gives offset -3 and Monday 2006-05-22, then the array
			// holds 2006-05-22 through 2006-05-28.
			monDay = getIntervalTime(Calendar.DAY, offset,
					Calendar.DATE_FORMAT, date.getTime());
			// The returned text is parsed with yyyy-MM-dd, which drops the time of day before the
			// seven steps.
			d = f.parse(monDay);

			for (int i = 0; i < sevenDate.length; i++) {
				sevenDate[i] = getIntervalTime(Calendar.DAY, i,
						Calendar.DATE_FORMAT, d);
					}

		} catch (Exception e) {
			// On any failure the trace is printed, and the array still returned keeps null in
			// every slot not yet filled.
			e.printStackTrace();
		}

		return sevenDate;

	}


	// Builds a six-week grid of dates starting at the given day; cells outside the month are empty
	public ArrayList getMonthDay(java.util.Calendar cal) {
		ArrayList arr = new ArrayList();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		int offset = 0;
		String[] sevenDay = new String[7];
		// Columns start on Sunday: offset is DAY_OF_WEEK minus one, the number of blank cells
		// before the start day in the first row.
		switch (cal.get(java.util.Calendar.DAY_OF_WEEK)) {
		case 1:
			offset = 0;
			break;
		case 2:
			offset = 1;
			break;
		case 3:
			offset = 2;
			break;
		case 4:
			offset = 3;
			break;
		case 5:
			offset = 4;
			break;
		case 6:
			offset = 5;
			break;
		case 7:
			offset = 6;
			break;
		}
		// Month digits of the start date, which the last two rows are compared against.
		String startMonth = f.format(cal.getTime()).substring(5, 7);
		for (int i = 0; i < 6; i++) {
			sevenDay = new String[7];
			for (int j = 0; j < 7; j++) {
				// Only the first row gets leading blanks. Every other cell takes the current date
				// and advances the caller's calendar by one day, so cal is left moved forward
				// after the call.
				if (offset > j && i == 0) {
					sevenDay[j] = "";
				} else {
					sevenDay[j] = f.format(cal.getTime());
					cal.add(java.util.Calendar.DATE, 1);
				}

				// Only rows 4 and 5 are checked against the start month. Example: starting Sunday
				// 2006-01-01 gives offset 0; row 4 then shows 01-29 to 01-31 followed by four
				// blanks where February dates were, and row 5 is all blank.
				if (i > 3) {
					if (!sevenDay[j].equals("")) {
						if (!sevenDay[j].substring(5, 7).equals(startMonth)) {
							sevenDay[j] = "";
						}
					} else {
						sevenDay[j] = "";
					}
				}

			}
			arr.add(sevenDay);
		}
		// If the fifth row already ends in a blank, the sixth row is replaced with a fresh
		// all-blank array.
		String[] tmpItem = (String[]) arr.get(arr.size() - 2);
		if (tmpItem[tmpItem.length - 1].equals("")) {
			tmpItem = new String[] { "", "", "", "", "", "", "" };
			arr.set(arr.size() - 1, tmpItem);
		}
		return arr;
	}

	public ArrayList getMiddleDate(String beginDate, String endDate, int state) {
		ArrayList arr = new ArrayList();

		java.util.Calendar cal = java.util.Calendar.getInstance();
		java.util.Calendar cal1 = java.util.Calendar.getInstance();

		Date d = new Date();
		Date d1 = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		int period = 0;
		try {
			d = f.parse(beginDate);
			cal.setTime(d);

			d1 = f.parse(endDate);
			cal1.setTime(d1);

			// state 1, 2 or 3 steps by week, month or year. Any other value leaves period at 0.
			if (state == 1)
				period = java.util.Calendar.WEEK_OF_YEAR;
			if (state == 2)
				period = java.util.Calendar.MONTH;
			if (state == 3)
				period = java.util.Calendar.YEAR;

			// Both ends are excluded: the start is never added, and a step landing on or past the
			// end is dropped. Example: 2006-01-01 to 2006-04-01 by month gives 2006-02-01 and
			// 2006-03-01.
			while (cal.before(cal1)) {
				cal.add(period, 1);
				if (cal.before(cal1)) {
					arr.add(f.format(cal.getTime()));
				}
			}
		} catch (Exception e) {
			// Unparsable dates print a trace and yield an empty list, because both parses happen
			// before any date is added.
			e.printStackTrace();
		}

		return arr;
	}
}
