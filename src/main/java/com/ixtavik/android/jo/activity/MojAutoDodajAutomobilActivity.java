/*
 * Collects a car description from five text fields and a fuel-type spinner and stores it through
 * the app database. spremi copies the form into a Car and checks for blanks through isFieldEmpty.
 * It then either warns or stores the car and confirms, and OK on the confirmation closes the form.
 * odustani leaves without storing anything.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Car;

/**
 * Form for the user's car. It is stored through the app database only when every field is filled;
 * the newest stored car is the one the other screens show.
 */
public class MojAutoDodajAutomobilActivity extends Activity 
{
	ImageView imgBanner = null;

	EditText marka;
	EditText model;
	EditText zapremina;
	EditText godiste;
	EditText kilometraza;
	Spinner tipGoriva;
	
	JadranskoApp app = null;
	
	/**
	 * The spinner lists these in this order, and the chosen text itself is what gets stored as the
	 * fuel type.
	 */
	final String[] TIPOVI_GORIVA = {"Benzin", "Dizel", "Plin"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.moj_auto_dodaj_automobil);
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView)findViewById(R.id.dodaj_auto_banner);
		
		marka = (EditText)findViewById(R.id.dodaj_auto_marka);
		model = (EditText)findViewById(R.id.dodaj_auto_model);
		zapremina = (EditText)findViewById(R.id.dodaj_auto_zapremina);
		godiste = (EditText)findViewById(R.id.dodaj_auto_godiste_vozila);
		kilometraza = (EditText)findViewById(R.id.dodaj_kilometraza_vozila);
		tipGoriva = (Spinner)findViewById(R.id.dodaj_auto_tip_goriva_spinner);
		
		// The adapter starts empty and is filled from TIPOVI_GORIVA, so a change to that array
		// changes the spinner.
		ArrayAdapter<CharSequence> adapterTipGoriva = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipGoriva.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
		for (int i=0; i<TIPOVI_GORIVA.length; i++)
			adapterTipGoriva.add(TIPOVI_GORIVA[i]);
		tipGoriva.setAdapter(adapterTipGoriva);
		
		imgBanner.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				Intent i = new Intent(MojAutoDodajAutomobilActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}        	
		});
	}
	
	
	
	/**
	 * Closes the form without storing anything.
	 */
	public void odustani(View v)
	{
		finish();
	}
	
	
	
	/**
	 * Stores the car only when no field is empty; OK on the confirmation closes the form.
	 */
	public void spremi(View v)
	{
		Car car = new Car();
		
		car.setMarkaVozila(marka.getText().toString());
		car.setModelVozila(model.getText().toString());
		car.setZapreminaMotora(zapremina.getText().toString());
		// The spinner always holds one of the three types, which is why isFieldEmpty does not
		// check the fuel type.
		car.setTipGoriva(tipGoriva.getSelectedItem().toString());
		car.setGodisteVozila(godiste.getText().toString());
		car.setKilometraza(kilometraza.getText().toString());
		
		if (isFieldEmpty(car))
		{
			prikaziPoruku(getString(R.string.field_empty), getString(R.string.field_empty_description), null);
		}
		else
		{
			// The car is stored before the dialog shows, so it is already saved whether or not the
			// user presses OK.
			app.getDB().addCar(car);
			
			prikaziPoruku("Automobil", "Podaci su uspiješno spremljeni", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					finish();
				}
			});
		}
	}
	
	
	
	/**
	 * An alert with one OK button; a null listener just closes it.
	 */
	private void prikaziPoruku(String naslov, String poruka, DialogInterface.OnClickListener onOk)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(naslov);
		alertDialog.setMessage(poruka);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", onOk);
		alertDialog.show();
	}
	
	
	
	/**
	 * Only an exactly empty string counts as blank, so a field that holds only spaces passes.
	 */
	private boolean isFieldEmpty(Car car)
	{
		return car.getMarkaVozila().equals("") || car.getModelVozila().equals("")
				|| car.getZapreminaMotora().equals("") || car.getGodisteVozila().equals("")
				|| car.getKilometraza().equals("");
	}
}
