/*
 * Extends Weather with the extra fields of a current-conditions report. Each field gets its value
 * from a setter. Only the observation time, humidity and pressure have getters here.
 */
package com.ixtavik.android.jo.data;

import java.util.Date;

/**
 * The current condition of a weather answer; weatherCode and the wind come from Weather.
 */
public class CurrentWeather extends Weather {

	/** Only the time of day is parsed, so the date part is 1 January 1970. */
	private Date observationTime;
	/**
	 * The fields from cloudCover down to visibility can be set, but this class gives no way to
	 * read them back.
	 */
	private int cloudCover;
	private int humidity;
	private double precipitationInMM;
	private int pressure;
	private int tempCurrent;
	private int visibility;

	/**
	 * The 1970 in the name is a reminder that only the time of day in the returned Date carries
	 * meaning.
	 */
	public Date getObservationTime1970() {
		return observationTime;
	}
	public void setObservationTime(Date observationTime) {
		this.observationTime = observationTime;
	}
	public void setCloudCover(int cloudCover) {
		this.cloudCover = cloudCover;
	}
	public int getHumidity() {
		return humidity;
	}
	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}
	public void setPrecipitationInMM(double precipitationInMM) {
		this.precipitationInMM = precipitationInMM;
	}
	public int getPressure() {
		return pressure;
	}
	public void setPressure(int pressure) {
		this.pressure = pressure;
	}
	public void setTempCurrent(int tempCurrent) {
		this.tempCurrent = tempCurrent;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}
}
