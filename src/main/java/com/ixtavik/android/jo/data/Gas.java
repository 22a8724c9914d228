/*
 * Mutable record of one fuel entry: date, litres, kilometres, price and total price. All are kept
 * as unparsed strings and are null until set, and nothing here checks or computes the total.
 */
package com.ixtavik.android.jo.data;

public class Gas {

	private String gasDate;
	private String gasLiters;
	private String kilometers;
	private String gasPrice;
	private String gasTotalPrice;
	
	public String getGasDate() {
		return gasDate;
	}
	public void setGasDate(String gasDate) {
		this.gasDate = gasDate;
	}
	public String getGasLiters() {
		return gasLiters;
	}

	public void setGasLiters(String gasLiters) {
		this.gasLiters = gasLiters;
	}

	public String getKilometers() {
		return kilometers;
	}
	public void setKilometers(String kilometers) {
		this.kilometers = kilometers;
	}
	public String getGasPrice() {
		return gasPrice;
	}
	public void setGasPrice(String gasPrice) {
		this.gasPrice = gasPrice;
	}
	public String getGasTotalPrice() {
		return gasTotalPrice;
	}
	public void setGasTotalPrice(String gasTotalPrice) {
		this.gasTotalPrice = gasTotalPrice;
	}
	
}
