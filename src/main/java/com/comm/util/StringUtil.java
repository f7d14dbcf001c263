package com.comm.util;

public final class StringUtil {
	/**
	 * Line break between generated script lines.
	 */
	public static final String nextLine = "\n";
}
