/*
 * Holds one day's forecast: a maximum and a minimum temperature, plus the forecast date kept both
 * as a Date and as a String. The condition code and wind fields come from Weather.
 */
package com.ixtavik.android.jo.data;

import java.util.Date;

public class WeatherForecast extends Weather {	
	private int tempMax;
	private int tempMin;
	/**
	 * WeatherInfo.addWeatherForecast(WeatherForecast) keys its map by this date's day of year, so
	 * this must be non-null before the forecast is added that way.
	 */
	private Date forecastDate;
	/**
	 * WeatherInfo sorts forecasts by this text, ignoring case, so it must be non-null. It must
	 * also be written so that it sorts in date order.
	 */
	private String forecastDateString;
	
	public WeatherForecast() {
		
	}
	
	/**
	 * @return макс температура
	 */
	public int getTempMax() {
		return tempMax;
	}
	
	public void setTempMax(int tempMax) {
		this.tempMax = tempMax;
	}
	
	/**
	 * @return мин температура
	 */
	public int getTempMin() {
		return tempMin;
	}
	
	public void setTempMin(int tempMin) {
		this.tempMin = tempMin;
	}
	
	/**
	 * @return дата/время прогноза
	 */
	public Date getForecastDate() {
		return forecastDate;
	}
	
	public void setForecastDate(Date forecastDate) {
		this.forecastDate = forecastDate;
	}
	
	public String getForecastDateString() {
		return forecastDateString;
	}
	
	public void setForecastDateString(String forecastDateString) {
		this.forecastDateString = forecastDateString;
	}
	

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("\nWeatherForecast:\n");
		result.append("forecastDate="+forecastDate+"\n");
		result.append("forecastDateString="+forecastDateString+"\n");
		// weatherCode, windSpeedKmph and windDirectionDegree are inherited from Weather and must
		// be visible to this class.
		result.append("weatherCode="+weatherCode+"\n");
		result.append("tempMax="+tempMax+"\n");
		result.append("tempMin="+tempMin+"\n");
		result.append("windSpeedKmph="+windSpeedKmph+"\n");
		result.append("windDirectionDegree="+windDirectionDegree+"\n");
		return result.toString();
	}


}
