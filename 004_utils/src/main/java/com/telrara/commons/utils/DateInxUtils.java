/*
 * Formats millisecond timestamps with SimpleDateFormat and converts between milliseconds and whole
 * seconds since the epoch, using DEFAULT_DATE_PATTERN when no pattern is given.
 */
package com.telrara.commons.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateInxUtils {

	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	
	public static String format( long time) {
		return format(time, DEFAULT_DATE_PATTERN);
	}
	
	public static String format( long time, String format) {
		
		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
		
	}
	
	public static DateFormat getInstance(String format) {
		
		return new SimpleDateFormat(format);
	}
	
	public static DateFormat getInstance() {
			
			return getInstance(DEFAULT_DATE_PATTERN);
	}

	
	
	public static long getEpochTime() {

		return System.currentTimeMillis() / 1000;

	}
	
	/**
	 * Returns -1 for non-positive input and for anything under one second, e.g. 999 ms divides to
	 * 0 and so gives -1. Larger values are truncated, e.g. 1999 gives 1.
	 */
	public static long getEpochTime(long time) {

		if (time <= 0 ) {
			return -1;
		}
		
		long result = time / 1000;
		
		if (result <= 0) {
			return -1;
		}
		return result;

	}
	
	public static long getTimeFromEpoch(long epochTime) {
		
		return epochTime * 1000;
		
	}

	
}
