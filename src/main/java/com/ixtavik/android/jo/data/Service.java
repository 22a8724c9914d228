/*
 * Mutable record of one service entry: date, description, mileage, a "redovan" value and price,
 * all as strings and null until set. The fields are package-private, so classes in this package
 * can also read them directly.
 */
package com.ixtavik.android.jo.data;

public class Service {

	String datumServisa;
	String opisServisa;
	String kilometraza;
	String redovan;
	String cijena;
	
	public String getDatumServisa() {
		return datumServisa;
	}
	public void setDatumServisa(String datumServisa) {
		this.datumServisa = datumServisa;
	}
	public String getOpisServisa() {
		return opisServisa;
	}
	public void setOpisServisa(String opisServisa) {
		this.opisServisa = opisServisa;
	}
	public String getKilometraza() {
		return kilometraza;
	}
	public void setKilometraza(String kilometraza) {
		this.kilometraza = kilometraza;
	}
	public String getRedovan() {
		return redovan;
	}
	public void setRedovan(String redovan) {
		this.redovan = redovan;
	}
	public String getCijena() {
		return cijena;
	}
	public void setCijena(String cijena) {
		this.cijena = cijena;
	}
}
