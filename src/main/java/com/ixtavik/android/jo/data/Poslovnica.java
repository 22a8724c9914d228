/*
 * Pairs a place name with the street addresses found there.
 */
package com.ixtavik.android.jo.data;

/**
 * A branch: its place and the street addresses it has there.
 */
public class Poslovnica {

	private String mjesto;
	private String[] adresa;

	public String getMjesto() {
		return mjesto;
	}
	public void setMjesto(String mjesto) {
		this.mjesto = mjesto;
	}
	/**
	 * The stored array itself is returned, not a copy, so changes to it show up here.
	 */
	public String[] getAdresa() {
		return adresa;
	}
	public void setAdresa(String[] adresa) {
		this.adresa = adresa;
	}
}
