/*
 * Mutable holder of a weather code, wind speed in km/h and wind direction in degrees. getWindName
 * returns a fixed calm-wind text when the speed is exactly 0. Otherwise it asks
 * WeatherHelper.getWindName8 for a name based on the direction alone.
 */
package com.ixtavik.android.jo.data;

import android.content.Context;

import com.ixtavik.android.jo.util.WeatherHelper;

public class Weather {

	int weatherCode;
	int windSpeedKmph;
	int windDirectionDegree;
	
	public int getWeatherCode() {
		return weatherCode;
	}
	public void setWeatherCode(int weatherCode) {
		this.weatherCode = weatherCode;
	}
	public int getWindSpeedKmph() {
		return windSpeedKmph;
	}
	public void setWindSpeedKmph(int windSpeedKmph) {
		this.windSpeedKmph = windSpeedKmph;
	}
	public int getWindDirectionDegree() {
		return windDirectionDegree;
	}
	public void setWindDirectionDegree(int windDirectionDegree) {
		this.windDirectionDegree = windDirectionDegree;
	}
		
	public String getWindName(Context context){
		
		return windSpeedKmph == 0 ? "Tiho, bez vjetra" : WeatherHelper.getWindName8(context, windDirectionDegree);
	}
}
