package com.comm.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates as the text Calendar returns and parses back.
 */
public final class DateTimeUtil {

	public static String getCurrentDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String getCurrentDatetime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
