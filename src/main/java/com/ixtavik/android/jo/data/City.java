/*
 * Holds one city record with its names, coordinates and region numbers. calculateDistance measures
 * how far a given point lies from the city, so that the nearest of several cities can be picked.
 * Only the names have getters, while the coordinates are read only inside calculateDistance.
 */
package com.ixtavik.android.jo.data;

/**
 * A row of the cities table: the name shown, the code name the weather server knows, its
 * coordinates and its UV and pollen regions.
 */
public class City {

	/** Mean radius of the Earth in kilometres. */
	private static final double EARTH_RADIUS_KM = 6371.0;

	private String cityDisplayName;
	private String cityCodeName;
	private double lat;
	private double lng;
	private int regionUv;
	private int regionPollen;

	/**
	 * Returns the display name, not the code name.
	 */
	public String getName() {
		return cityDisplayName;
	}
	public void setCityDisplayName(String cityDisplayName) {
		this.cityDisplayName = cityDisplayName;
	}
	public String getCityCodeName() {
		return cityCodeName;
	}
	public void setCityCodeName(String cityCodeName) {
		this.cityCodeName = cityCodeName;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setRegionUv(int regionUv) {
		this.regionUv = regionUv;
	}
	public void setRegionPollen(int regionPollen) {
		this.regionPollen = regionPollen;
	}

	/**
	 * Great-circle distance in kilometres from this city to the given point (haversine formula).
	 */
	public double calculateDistance(double lat, double lng) {
		// One degree of latitude along the same meridian gives a = sin²(0.5°) and a result of
		// about 111.19 km.
		double dLat = Math.toRadians(lat - this.lat);
		double dLng = Math.toRadians(lng - this.lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(this.lat)) * Math.cos(Math.toRadians(lat))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// The atan2 form stays accurate for very short and very long distances alike.
		return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
