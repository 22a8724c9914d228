/*
 * Holds the fields of a booking request as plain strings. getMessage turns them into a labelled
 * text of five lines in a fixed order.
 */
package com.ixtavik.android.jo.data;

/**
 * The booking form of DogovoriTerminActivity; getMessage renders it as labelled text lines.
 */
public class DogovoriTermin {

	private String ime;
	private String mjesto;
	private String adresa;
	private String datum;
	private String email;
	private String telefon;

	public String getIme() {
		return ime;
	}
	public void setIme(String ime) {
		this.ime = ime;
	}
	public String getMjesto() {
		return mjesto;
	}
	public void setMjesto(String mjesto) {
		this.mjesto = mjesto;
	}
	public String getAdresa() {
		return adresa;
	}
	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}
	public String getDatum() {
		return datum;
	}
	public void setDatum(String datum) {
		this.datum = datum;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTelefon() {
		return telefon;
	}
	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	/**
	 * A field that was never set is written as "null", because append(String) prints null that
	 * way.
	 */
	public String getMessage(){

		StringBuffer message = new StringBuffer();

		message.append("Ime i prezime: ").append(ime).append("\n");
		// Branch place and address share one line, for example "Poslovnica: Split, Obala 1".
		message.append("Poslovnica: ").append(mjesto).append(", ").append(adresa).append("\n");
		message.append("Datum i vrijeme: ").append(datum).append("\n");
		message.append("Email: ").append(email).append("\n");
		// The last line has no trailing newline.
		message.append("Telefon: ").append(telefon);

		return message.toString();
	}
}
