/*
 * Holds the fields of a family insurance package request and renders them as a multi-line text
 * message. The three coverage flags default to true and the package type defaults to
 * FAMILY_BASIC_ID. getMessage turns the package type into a label through getPaket and writes each
 * flag as "DA" or "NE".
 */
package com.ixtavik.android.jo.data;

import com.ixtavik.android.jo.GlobalConstants;

public class FamilyPaket implements GlobalConstants{

	/**
	 * String fields start as null, and StringBuffer.append writes a null String as "null", so
	 * unset fields appear as "null" in getMessage.
	 */
	private String adresa;
	private String email;
	private boolean isNenastanjeniObjekti = true;
	private boolean isPotresi = true;
	private boolean isSmrtUslijedNezgode = true;
	private String ime;
	private String mjesto;
	private String oib;
	private String povrsina;
	private String prezime;
	private String telefon;
	private int tipOsiguranja = FAMILY_BASIC_ID;
	
	public FamilyPaket()
	{
	}
	
	public String getIme() {
		return ime;
	}
	public void setIme(String ime) {
		this.ime = ime;
	}
	public String getPrezime() {
		return prezime;
	}
	public void setPrezime(String prezime) {
		this.prezime = prezime;
	}
	public String getOib() {
		return oib;
	}
	public void setOib(String oib) {
		this.oib = oib;
	}
	public String getAdresa() {
		return adresa;
	}
	public void setAdresa(String adresa) {
		this.adresa = adresa;
	}
	public String getMjesto() {
		return mjesto;
	}
	public void setMjesto(String mjesto) {
		this.mjesto = mjesto;
	}
	
	public String getPovrsina() {
		return povrsina;
	}
	public void setPovrsina(String povrsina) {
		this.povrsina = povrsina;
	}
	public String getTelefon() {
		return telefon;
	}
	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String mail) {
		this.email = mail;
	}
	public boolean isPotresi() {
		return isPotresi;
	}
	public void setPotresi(boolean isPotresi) {
		this.isPotresi = isPotresi;
	}
	public boolean isNenastanjeniObjekti() {
		return isNenastanjeniObjekti;
	}
	public void setNenastanjeniObjekti(boolean isNenastanjeniObjekti) {
		this.isNenastanjeniObjekti = isNenastanjeniObjekti;
	}
	public boolean isSmrtUslijedNezgode() {
		return isSmrtUslijedNezgode;
	}
	public void setSmrtUslijedNezgode(boolean isSmrtUslijedNezgode) {
		this.isSmrtUslijedNezgode = isSmrtUslijedNezgode;
	}
	public int getTipOsiguranja() {
		return tipOsiguranja;
	}
	public void setTipOsiguranja(int tipOsiguranja) {
		this.tipOsiguranja = tipOsiguranja;
	}
	
	/**
	 * The lines follow a fixed order and are separated by "\n", with no trailing newline after the
	 * last flag. The area is followed by " m2", so "85" prints as "Površina: 85 m2".
	 */
	public String getMessage(){
		
		StringBuffer message = new StringBuffer();
		
		message.append("Ime: ").append(ime).append("\n");
		message.append("Prezime: ").append(prezime).append("\n");
		message.append("Adresa: ").append(adresa).append("\n");
		message.append("Mjesto: ").append(mjesto).append("\n");
		message.append("OIB: ").append(oib).append("\n");
		message.append("Telefon: ").append(telefon).append("\n");
		message.append("Email: ").append(email).append("\n");
		message.append("Površina: ").append(povrsina).append(" m2").append("\n");
		message.append("Paket: ").append(getPaket()).append("\n");
		message.append("Uključiti osiguranje od potresa: ").append(isPotresi?"DA":"NE").append("\n");
		message.append("Uključiti nenastanjene objekte: ").append(isNenastanjeniObjekti?"DA":"NE").append("\n");
		message.append("Uključiti osiguranje u slučaju smrti od nezgode: ").append(isSmrtUslijedNezgode?"DA":"NE");
		
		return message.toString();
	}
	
	/**
	 * Maps the package type to its label. Any value other than the three constants falls through
	 * the switch, so an unknown type such as 99 is shown as "Basic". The case labels require the
	 * GlobalConstants IDs to be distinct compile-time constants.
	 */
	private String getPaket(){
		
		String paket = "Basic";
		
		switch(tipOsiguranja){
		
		case FAMILY_BASIC_ID:
			paket = "Basic";
			break;
			
		case FAMILY_TREND_ID:
			paket = "Trend";
			break;
			
		case FAMILY_PRESTIGE_ID:
			paket = "Prestige";
			break;
		}
		
		return paket;
	}
}
