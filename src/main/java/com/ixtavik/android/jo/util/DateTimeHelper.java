/*
 * Converts between Date and three fixed text patterns: SQL style with seconds, day-first date, and
 * day-first date with hours and minutes. It also checks whether a timestamp is older than a given
 * number of minutes. The formatters are static and shared by all calls. Every conversion returns
 * null instead of throwing when the input is null or does not match the pattern.
 */
package com.ixtavik.android.jo.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeHelper {
	private static DateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy");
	private static DateFormat dateTimeFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Expects the yyyy-MM-dd HH:mm:ss pattern and reads it in the device's default time zone.
	 */
	public static Date parseDateSqlFormat(String date) {
	    Date result = null;
	    try
	    {
	    	result=formatter.parse(date);
	    }
	    catch (Exception e)
	    {
	    	
	    }
		return result;
	}
	public static String toStringSqlFormat(Date date) {
	    String result = null;
	    try
	    {
	    	result = formatter.format(date);
	    }
	    catch (Exception e)
	    {
	    	
	    }
		return result;
	}

    /**
     * Day-first dotted date with no time. The returned Date falls at midnight local time.
     */
    public static Date parseDate(String date) {
        Date result = null;
        try
        {
            result=dateFormatter.parse(date);
        }
        catch (Exception e)
        {

        }
        return result;
    }
	public static String toString(Date date) {
	    String result = null;
	    try
	    {
	    	result = dateFormatter.format(date);
	    }
	    catch (Exception e)
	    {	    	
	    }
		return result;
	}
    /**
     * Needs both the date and the HH:mm part. Input that has only a date fails, and the method
     * returns null.
     */
    public static Date parseDateTime(String date) {
        Date result = null;
        try
        {
            result=dateTimeFormatter.parse(date);
        }
        catch (Exception e)
        {

        }
        return result;
    }
    public static String toStringDateTime(Date date) {
        String result = null;
        try
        {
            result = dateTimeFormatter.format(date);
        }
        catch (Exception e)
        {
        }
        return result;
    }
    // diff is the maximum age in minutes
    public static boolean isOutOfDate(Date local, long diff) {
        // Starts as outdated, so a null timestamp or a non-positive maximum age always counts as
        // out of date.
        boolean outdated = true;
        Date now = null;
        long currenttime;
        if (local != null && diff > 0) {
            now = new Date();
            currenttime = now.getTime();
            currenttime -= local.getTime();
            // The age limit is converted to milliseconds in long arithmetic. For example, diff 30
            // gives 1,800,000 ms: a timestamp 20 minutes old (1,200,000 ms) is still fresh, while
            // one exactly 30 minutes old counts as outdated because the comparison is strict. A
            // timestamp in the future gives a negative age and counts as fresh.
            if (60 * diff * 1000 > currenttime) {
                outdated = false;
            }
        }
        return outdated;
    }
}
