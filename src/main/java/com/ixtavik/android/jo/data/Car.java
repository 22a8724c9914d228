/*
 * Mutable holder of vehicle details, all kept as unparsed strings. Every field starts as an empty
 * string instead of null, so getters return "" until set, unless a setter is given null.
 */
package com.ixtavik.android.jo.data;

public class Car {

	private String markaVozila = "";
	private String modelVozila = "";
	private String zapreminaMotora = "";
	private String tipGoriva = "";
	private String godisteVozila = "";
	private String kilometraza = "";
	
	public String getMarkaVozila() {
		return markaVozila;
	}
	public void setMarkaVozila(String markaVozila) {
		this.markaVozila = markaVozila;
	}
	public String getModelVozila() {
		return modelVozila;
	}
	public void setModelVozila(String modelVozila) {
		this.modelVozila = modelVozila;
	}
	public String getZapreminaMotora() {
		return zapreminaMotora;
	}
	public void setZapreminaMotora(String zapreminaMotora) {
		this.zapreminaMotora = zapreminaMotora;
	}
	public String getTipGoriva() {
		return tipGoriva;
	}
	public void setTipGoriva(String tipGoriva) {
		this.tipGoriva = tipGoriva;
	}
	public String getGodisteVozila() {
		return godisteVozila;
	}
	public void setGodisteVozila(String godisteVozila) {
		this.godisteVozila = godisteVozila;
	}
	public String getKilometraza() {
		return kilometraza;
	}
	public void setKilometraza(String kilometraza) {
		this.kilometraza = kilometraza;
	}
	
}
