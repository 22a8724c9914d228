/*
 * Collects four text fields on the first form screen and keeps them in a FamilyPaket obtained from
 * the application object, so the data is available to the screens that follow. onCreate finds the
 * views, fills them from the FamilyPaket, then attaches one TextWatcher per field. Each watcher
 * copies every edit back into the FamilyPaket and switches that field's clear button between red
 * and enabled or gray and disabled. The next-screen handler copies the views into the FamilyPaket,
 * checks that none of the four values is empty, and starts Family2Activity only if the check
 * passes.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.FamilyPaket;

import java.io.InputStream;

public class Family1Activity extends Activity {
	
	TextView ime, prezime, adresa, mjesto;
	ImageView imgBanner = null;
	Button btnXIme, btnXPrezime, btnXAdresa, btnXMjesto;
	JadranskoApp app = null;
	/**
	 * Taken from the application in onCreate; the watchers and setData write into it, and
	 * isFieldEmpty reads it back.
	 */
	FamilyPaket familyPaket;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family1);
		
		TextView infoText = (TextView) findViewById(R.id.family1_info_text);
		infoText.setText(getResource(R.raw.family_info));
		
		btnXIme = (Button) findViewById(R.id.family1_btn_x_ime);
		btnXPrezime = (Button) findViewById(R.id.family1_btn_x_prezime);
		btnXMjesto = (Button) findViewById(R.id.family1_btn_x_mjesto);
		btnXAdresa = (Button) findViewById(R.id.family1_btn_x_adresa);
		
		// Must run before familyPaket is read, and setupView must run before setViewData, which
		// calls setText on the views it finds.
		app = ((JadranskoApp)getApplication());
		setupView();
		familyPaket = app.getFamilyPaket();
		// The text is filled in before the watchers are attached, so this first setText neither
		// writes back into familyPaket nor recolours the clear buttons, which keep their layout
		// state until the first edit.
		setViewData();	
		addTextChangeListeners();
	}
	
	private void setupView()
	{
		ime = (TextView) findViewById(R.id.family1_ime);
		prezime = (TextView) findViewById(R.id.family1_prezime);
		adresa = (TextView) findViewById(R.id.family1_adresa);
		mjesto = (TextView) findViewById(R.id.family1_mjesto);
	}

	private void setViewData()
	{
		ime.setText(familyPaket.getIme());
		prezime.setText(familyPaket.getPrezime());
		mjesto.setText(familyPaket.getMjesto());
		adresa.setText(familyPaket.getAdresa());
	}
	
	
	private void addTextChangeListeners()
	{
		ime.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 // Runs on every change, so familyPaket holds the current text even if the user
				 // leaves the screen without pressing next.
				 familyPaket.setIme(s.toString());

			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 // Empty text, for example after clearIme, grays and disables this field's clear
				 // button; typing any character turns it red and enables it again.
				 if(s != null && s.length() > 0)
				 {
					 btnXIme.setBackgroundResource(R.drawable.btn_x_red);
					 btnXIme.setEnabled(true);
				 }
				 else
				 {
					 btnXIme.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXIme.setEnabled(false);
					 
				 }
			 }
			 });
		
		prezime.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 familyPaket.setPrezime(s.toString());

			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 if(s != null && s.length() > 0)
				 {
					 btnXPrezime.setBackgroundResource(R.drawable.btn_x_red);
					 btnXPrezime.setEnabled(true);
				 }
				 else
				 {
					 btnXPrezime.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXPrezime.setEnabled(false);
					 
				 }
			 }
			 });
		
		adresa.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 familyPaket.setAdresa(s.toString());
			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 if(s != null && s.length() > 0)
				 {
					 btnXAdresa.setBackgroundResource(R.drawable.btn_x_red);
					 btnXAdresa.setEnabled(true);
				 }
				 else
				 {
					 btnXAdresa.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXAdresa.setEnabled(false);
					 
				 }
			 }
			 });
		
		mjesto.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 familyPaket.setMjesto(s.toString());
				 
			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 if(s != null && s.length() > 0)
				 {
					 btnXMjesto.setBackgroundResource(R.drawable.btn_x_red);
					 btnXMjesto.setEnabled(true);
				 }
				 else
				 {
					 btnXMjesto.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXMjesto.setEnabled(false);
					 
				 }
			 }
			 });
	}

	/**
	 * Reads the whole raw resource in a single read into a buffer sized by available() and decodes
	 * it with the platform default charset. If any step throws, the empty string is returned and
	 * the info text stays blank.
	 */
	private String getResource(int resourceId) {
		String result = "";
		// An id of -1 skips reading and yields the empty string.
		if (resourceId != -1)
		{
			try
			{
				Resources res = getResources();
				InputStream in_s = res.openRawResource(resourceId);
	
				byte[] buffer = new byte[in_s.available()];
				in_s.read(buffer);
				in_s.close();
				result = new String(buffer);
			} catch (Exception e)
			{
				
			}
			
		}
		return result;
	} 
	
	public void openFamily2Activity(View v)
	{
		// Copying the views before checking makes the check use exactly what is on screen.
		setData();
		// Family2Activity starts only when checkData passes; otherwise a dialog is shown and the
		// user stays on this screen.
		if(checkData())
		{
			Intent intent = new Intent(this, Family2Activity.class);
			startActivity(intent);
		}
	}
	
	private void setData()
	{
		familyPaket.setIme(ime.getText().toString());
		familyPaket.setPrezime(prezime.getText().toString());
		familyPaket.setMjesto(mjesto.getText().toString());
		familyPaket.setAdresa(adresa.getText().toString());
	}
	
	private boolean checkData()
	{
		boolean dataOk = false;
		if(isFieldEmpty())
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    		alertDialog.setTitle(getString(R.string.field_empty));
    		alertDialog.setMessage(getString(R.string.field_empty_description));
    		// The listener is empty; pressing OK only dismisses the dialog, and checkData has
    		// already returned false by then.
    		alertDialog.setButton("OK",  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	    
                   }
                });
    		alertDialog.show();
		}
		else
			dataOk = true;
		
		return dataOk;
	}
	
	private boolean isFieldEmpty()
	{
		// Returns true as soon as any of the four values is null or equal to "". For example, a
		// filled first value with an empty second gives true. Whitespace-only text counts as
		// filled.
		if((familyPaket.getIme() != null && !familyPaket.getIme().equals(""))
				&&(familyPaket.getPrezime() != null && !familyPaket.getPrezime().equals(""))
				&&(familyPaket.getMjesto() != null && !familyPaket.getMjesto().equals(""))
				&&(familyPaket.getAdresa() != null && !familyPaket.getAdresa().equals(""))
				)
			return false;
		return true;
		
	}

	/**
	 * Public with a single View parameter, the form an onClick handler set in the layout needs.
	 * Setting "" fires the watcher, which stores "" in familyPaket and disables the button.
	 */
	public void clearIme(View v)
	{
		ime.setText("");
	}
	public void clearPrezime(View v)
	{
		prezime.setText("");
	}
	public void clearAdresa(View v)
	{
		adresa.setText("");
	}
	public void clearMjesto(View v)
	{
		mjesto.setText("");
	}
}
