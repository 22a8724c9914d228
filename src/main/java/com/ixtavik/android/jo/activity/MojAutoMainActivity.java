/*
 * Hub of the car area: it shows the stored car, the most recent fill-up and the fuel spending of
 * the last three months, and leads to the forms and the statistics. onCreate only binds the views
 * and the banner. All the figures are read from the app database in onResume, so returning from
 * one of the opened screens shows its changes.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Car;

/**
 * Moj automobil: the stored car, the last fill-up and the fuel spent in the last three months,
 * with the ways to add a car, a service or a fill-up and to the statistics.
 */
public class MojAutoMainActivity extends Activity 
{
	ImageView imgBanner = null;
	JadranskoApp app = null;
	
	TextView automobil;
	TextView row1_label;
	TextView row1_value;
	TextView row2_label;
	TextView row2_value;
	
	/**
	 * Fixed labels for the two generic rows of the layout.
	 */
	final String LABEL_ZADNJA_DOPUNA = "Zadnja dopuna goriva:";
	final String LABEL_POTROSNJA_TRI_MJESECA = "Potrošeno na gorivo u zadnja tri mjeseca:";
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.moj_auto_main);
        app = (JadranskoApp) getApplication();
        
        automobil = (TextView)findViewById(R.id.moj_auto_automobil);
        row1_label = (TextView)findViewById(R.id.moj_auto_row1_label);
        row1_value = (TextView)findViewById(R.id.moj_auto_row1_value);
        row2_label = (TextView)findViewById(R.id.moj_auto_row2_label);
        row2_value = (TextView)findViewById(R.id.moj_auto_row2_value);
        
        imgBanner = (ImageView)findViewById(R.id.moj_auto_banner);
		
		imgBanner.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				Intent i = new Intent(MojAutoMainActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}        	
		});
    }
	
	
	
	/**
	 * Read again on every resume, so what the other Moj automobil screens stored shows up here.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		Car car = app.getDB().getCar();
		// Brand, model and engine size are joined with single spaces.
		automobil.setText(car.getMarkaVozila() + " " + car.getModelVozila() + " " + car.getZapreminaMotora());
		
		// Stays null while no fill-up is stored.
		String zadnjaDopuna = app.getDB().getZadnjaDopunaGoriva()[0];
		row1_label.setText(LABEL_ZADNJA_DOPUNA);
		row1_value.setText(zadnjaDopuna != null ? zadnjaDopuna : "");
		
		row2_label.setText(LABEL_POTROSNJA_TRI_MJESECA);
		// "%.2f" follows the device locale and the amount is shown in kn: 1234.5 appears as
		// "1234.50 kn" or "1234,50 kn".
		row2_value.setText(String.format("%.2f", app.getDB().getPotrosnjaZaZadnjaTriMjeseca()) + " kn");
	}
	
	
	
	/**
	 * The View parameter lets a layout's android:onClick call this; the same holds for the other
	 * open methods.
	 */
	public void openDodajAutomobil(View v)
	{
		Intent intent = new Intent(this, MojAutoDodajAutomobilActivity.class);
		startActivity(intent);
	}
	
	public void openServis(View v)
	{
		Intent intent = new Intent(this, MojAutoServisActivity.class);
		startActivity(intent);
	}
	
	public void openGorivo(View v)
	{
		Intent intent = new Intent(this, MojAutoGorivoActivity.class);
		startActivity(intent);
	}
	
	public void openStatistika(View v)
	{
		Intent intent = new Intent(this, MojAutoStatistikaActivity.class);
		startActivity(intent);
	}
}
