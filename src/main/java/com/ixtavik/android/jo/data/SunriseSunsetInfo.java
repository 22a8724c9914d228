/*
 * Decides whether a moment falls between sunrise and sunset using a fixed table indexed by week of
 * year. Each row holds the week number and then sunrise and sunset as "HH:mm" strings. Both
 * overloads without a Calendar build one and delegate to isDay(Calendar). Any failure, such as a
 * week index outside the table or an empty time string, is caught and treated as day.
 */
package com.ixtavik.android.jo.data;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class SunriseSunsetInfo {

	private static final String[][] sunriseSunsetInfo =
	{
		  {"0", "", ""},
		  {"1", "07:38", "16:24"},
		  {"2", "07:36", "16:32"},
		  {"3", "07:33", "16:40"},
		  {"4", "07:27", "16:50"},
		  {"5", "07:20", "17:00"},
		  {"6", "07:12", "17:09"},
		  {"7", "07:02", "17:19"},
		  {"8", "06:51", "17:29"},
		  {"9", "06:39", "17:39"},
		 {"10", "06:27", "17:49"},
		 {"11", "06:14", "17:59"},
		 {"12", "06:00", "18:08"},
		 {"13", "06:47", "19:17"},
		 {"14", "06:33", "19:27"},
		 {"15", "06:20", "19:36"},
		 {"16", "06:08", "19:45"},
		 {"17", "05:56", "19:54"},
		 {"18", "05:44", "20:03"},
		 {"19", "05:34", "20:12"},
		 {"20", "05:25", "20:20"},
		 {"21", "05:18", "20:28"},
		 {"22", "05:12", "20:36"},
		 {"23", "05:08", "20:42"},
		 {"24", "05:06", "20:46"},
		 {"25", "05:06", "20:49"},
		 {"26", "05:07", "20:50"},
		 {"27", "05:11", "20:49"},
		 {"28", "05:16", "20:47"},
		 {"29", "05:22", "20:42"},
		 {"30", "05:29", "20:35"},
		 {"31", "05:37", "20:27"},
		 {"32", "05:46", "20:17"},
		 {"33", "05:54", "20:07"},
		 {"34", "06:03", "19:55"},
		 {"35", "06:11", "19:43"},
		 {"36", "06:20", "19:30"},
		 {"37", "06:29", "19:16"},
		 {"38", "06:37", "19:03"},
		 {"39", "06:46", "18:49"},
		 {"40", "06:55", "18:35"},
		 {"41", "07:04", "18:22"},
		 {"42", "07:13", "18:09"},
		 {"43", "07:23", "17:57"},
		 {"44", "06:33", "16:46"},
		 {"45", "06:43", "16:36"},
		 {"46", "06:53", "16:28"},
		 {"47", "07:02", "16:21"},
		 {"48", "07:11", "16:16"},
		 {"49", "07:20", "16:12"},
		 {"50", "07:27", "16:12"},
		 {"51", "07:32", "16:13"},
		 {"52", "07:36", "16:16"},
		 {"53", "07:38", "16:22"}

	};
	
	public boolean isDay(Calendar now){
		
		boolean bRet = true;
		
		try
		{
			// WEEK_OF_YEAR follows the Calendar's locale rules and starts at 1, so row 0 with
			// empty times is not reached in normal use. If it were, parsing "" would throw and the
			// result would be true.
			int week = now.get(Calendar.WEEK_OF_YEAR);
			String[] sunriseSunsetDate = sunriseSunsetInfo[week];
			
			Calendar sunrise = getNewInstance(now, sunriseSunsetDate[1]);
			Calendar sunset = getNewInstance(now, sunriseSunsetDate[2]);
			
			// Both bounds are copies of now with only the hour and minute changed, so seconds
			// match. For week 26 ("05:07", "20:50"), 21:00 is after sunset and gives false, and
			// 20:50:30 is not after 20:50:30 and gives true.
			if(now.before(sunrise) || now.after(sunset))
				bRet = false;
		}
		catch(java.lang.Exception ex)
		{}
		
		return bRet;
	}
	
	public boolean isDay(){
		
		Calendar now = Calendar.getInstance();
		return isDay(now);
	}
	
	public boolean isDay(Date date){
		
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		return isDay(now);
	}
	

	/**
	 * Clones now so the caller's Calendar is not changed. Date, seconds and milliseconds are kept,
	 * and only HOUR_OF_DAY and MINUTE are replaced by the parsed "HH:mm" values.
	 */
	private Calendar getNewInstance(Calendar now, String hourMinutes){
		
		Calendar calendar = (Calendar) now.clone();
		
		StringTokenizer tokenizer = new StringTokenizer(hourMinutes, ":");
		int hours = Integer.parseInt(tokenizer.nextToken());
		int minutes = Integer.parseInt(tokenizer.nextToken());
		
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minutes);
		return calendar;
	}
}
