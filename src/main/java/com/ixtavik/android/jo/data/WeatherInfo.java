/*
 * Collects the weather for one city: one current observation and a set of day forecasts. Forecasts
 * are stored in a map, and a later forecast under the same key replaces the earlier one.
 * getWeatherForecastAsArray hands the forecasts back sorted by their date strings.
 * getObservationTime combines both parts, taking the day from the first sorted forecast and the
 * hour and minute from the current observation. For that reason the current weather must be set
 * before getObservationTime or toString is called.
 */
package com.ixtavik.android.jo.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class WeatherInfo {
	
	String city = ""; // default

	Map<String, WeatherForecast> weatherForecastMap = new HashMap<String, WeatherForecast>();
	
	CurrentWeather currentWeather;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
		
	public void addWeatherForecast(WeatherForecast weatherForecast) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(weatherForecast.getForecastDate());
		// The key is the day of year as text, with the year dropped, so the same day in two
		// different years shares one key.
		String key = ""+calendar.get(java.util.Calendar.DAY_OF_YEAR);
		addWeatherForecast(key, weatherForecast);
	}
	
	public void addWeatherForecast(String key, WeatherForecast weatherForecast) {
		weatherForecastMap.put(key, weatherForecast);
	}
	
	public void addCurrentWeather(CurrentWeather currentWeather) {
		this.currentWeather = currentWeather;
	}
	
	public CurrentWeather getCurrentWeather() {
		return currentWeather;
	}
	
	public ArrayList<WeatherForecast> getWeatherForecastAsArray() {
		ArrayList<WeatherForecast> result = new ArrayList<WeatherForecast>();
		// HashMap order is unspecified, so the values are first copied out and then sorted.
		Set<Entry<String, WeatherForecast>> set = weatherForecastMap.entrySet();
		Iterator<Map.Entry<String, WeatherForecast>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, WeatherForecast> pairs = it.next();
			WeatherForecast weatherForecast = pairs.getValue();
			result.add(weatherForecast);			
		}
		Comparator<WeatherForecast> comperator = new Comparator<WeatherForecast>() {
			@Override
			public int compare(WeatherForecast object1, WeatherForecast object2) {
				// This compares the date strings, not the Date objects. A null string throws
				// NullPointerException here.
				return object1.getForecastDateString().compareToIgnoreCase(object2.getForecastDateString());
			}			
		};
		Collections.sort(result, comperator);
		return result;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(currentWeather.toString());
		Set<Entry<String, WeatherForecast>> set = weatherForecastMap.entrySet();
		Iterator<Map.Entry<String, WeatherForecast>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, WeatherForecast> pairs = it.next();
			WeatherForecast weatherForecast = pairs.getValue();
			result.append(weatherForecast.toString());
		}
		return result.toString();
	}
	
	public Calendar getObservationTime() {
		Calendar observationTime = Calendar.getInstance();
		ArrayList<WeatherForecast> weatherForecast = getWeatherForecastAsArray();
		if (weatherForecast.size() > 0) {
			// Element 0 holds the smallest date string and is taken as the current day.
			WeatherForecast currentDayForecast = weatherForecast.get(0);
			if (currentDayForecast != null) {
				Date date = currentDayForecast.getForecastDate();
				observationTime.setTime(date);
			}			
		}
		Date date1970 = getCurrentWeather().getObservationTime1970();
		Calendar calenar1970 = Calendar.getInstance();
		calenar1970.setTime(date1970);		
		// Only the hour and minute are copied. Seconds and milliseconds stay as they were, from
		// the forecast date or from now when no forecast exists. For example, a first forecast at
		// 00:00 and an observation at 14:30 give that forecast's day at 14:30.
		observationTime.set(java.util.Calendar.HOUR_OF_DAY, calenar1970.get(Calendar.HOUR_OF_DAY));
		observationTime.set(java.util.Calendar.MINUTE, calenar1970.get(Calendar.MINUTE));
		return observationTime;
	}
}
