/*
 * Holds a resolved position: its coordinates, the key of the GSM cell it was found from, and the
 * City picked for it.
 */
package com.ixtavik.android.jo.location;

import com.ixtavik.android.jo.data.City;

/**
 * A position: its coordinates, the "<cid>-<lac>" key of the GSM cell it came from, and the city
 * chosen for it.
 */
public class LocationInfo {

	private double lat;
	private double lng;
	private String cellIdLac;
	private City city;

	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	/**
	 * Sets both coordinates in one call.
	 */
	public void setLocation(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
	public String getCellIdLac() {
		return cellIdLac;
	}
	/**
	 * The string is stored as given; only the int overload builds the "<cid>-<lac>" form.
	 */
	public void setCellIdLac(String cellIdLac) {
		this.cellIdLac = cellIdLac;
	}
	/**
	 * The same key that LocationManager looks the cell up by: cid 1234 and lac 56 give "1234-56".
	 */
	public void setCellIdLac(int cellId, int lac) {
		this.cellIdLac = cellId + "-" + lac;
	}
	public City getCity() {
		return city;
	}
	public void setCity(City city) {
		this.city = city;
	}
}
