/*
 * Shows car cost figures in one of two modes picked by two buttons: service costs, or total fuel
 * spending plus average consumption. Each mode refreshes the car line and reads its numbers from
 * the application's database every time it runs, and the screen opens in service mode. The second
 * table row and its separator are hidden in service mode and shown in fuel mode, and the two
 * button backgrounds swap between on and off images to mark the active mode.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Car;

public class MojAutoStatistikaActivity extends Activity 
{
	ImageView imgBanner = null;
	JadranskoApp app = null;
	
	TextView automobil;		
	TextView row1_label;
	TextView row1_value;
	TextView row2_label;
	TextView row2_value;
	
	// Siva linija u tabeli
	View grayLine3;
	
	
	Button servisButton;
	Button gorivoButton;
	
	/**
	 * Row labels; row1 is reused by both modes, row2 only by the fuel mode.
	 */
	final String LABEL_TROSKOVI_SERVISA = "Troškovi servisiranja automobila iznose:";
	final String LABEL_UKUPNO_POTROSENO = "Ukupno ste potrošili na gorivo:";
	final String LABEL_PROSJECNA_POTROSNJA = "Prosječna potrošnja goriva:";
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.moj_auto_statistika);
        app = (JadranskoApp) getApplication();
        
        automobil = (TextView)findViewById(R.id.moj_auto_statistika_automobil);
        row1_label = (TextView)findViewById(R.id.moj_auto_statistika_row1_label);
        row1_value = (TextView)findViewById(R.id.moj_auto_statistika_row1_value);
        row2_label = (TextView)findViewById(R.id.moj_auto_statistika_row2_label);
        row2_value = (TextView)findViewById(R.id.moj_auto_statistika_row2_value);
        grayLine3 = findViewById(R.id.horizontal_line3);
        
        servisButton = (Button)findViewById(R.id.moj_auto_statistika_troskovi_servisa_btn);
        gorivoButton = (Button)findViewById(R.id.moj_auto_statistika_potrosnja_btn);
        
        
        imgBanner = (ImageView)findViewById(R.id.moj_auto_statistika_banner);
		
		imgBanner.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
		        /* Klik na banner automatski prebacuje korisnika na prozor za upisivanje podataka potrebnih za servis */    
				Intent i = new Intent(MojAutoStatistikaActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}        	
		});
        
        
        // The handler ignores its View, so null is passed to open the screen on service costs.
        prikaziTroskoveServisa(null);
    }
    
    
    
    
    public void prikaziTroskoveServisa(View v)
    {
    	setAutomobil(automobil);
    	
    	row1_label.setText(LABEL_TROSKOVI_SERVISA);
    	row1_value.setText(app.getDB().getTroskoviServisa());
    	
    	// INVISIBLE rather than GONE keeps the hidden row's space, so the table layout does not
    	// shift when switching modes.
    	row2_label.setVisibility(View.INVISIBLE);
    	row2_value.setVisibility(View.INVISIBLE);
    	
    	grayLine3.setVisibility(View.INVISIBLE);
    	
    	servisButton.setBackgroundResource(R.drawable.btn_troskovi_servisa_on);
    	gorivoButton.setBackgroundResource(R.drawable.btn_ukupna_potrosnja_goriva_off);
    }
    
    
    
    
    public void prikaziUkupnuPotrosnju(View v)
    {
    	setAutomobil(automobil);
    	
    	row1_label.setText(LABEL_UKUPNO_POTROSENO);
    	row1_value.setText(app.getDB().getUkupnoPotrosenoNaGorivo());
    	
    	row2_label.setVisibility(View.VISIBLE);
    	row2_value.setVisibility(View.VISIBLE);
    	
    	grayLine3.setVisibility(View.VISIBLE);
    	
    	row2_label.setText(LABEL_PROSJECNA_POTROSNJA);
    	// Rounded to one decimal in the default locale before " l" is added, e.g. 7.46 shows as
    	// "7.5 l", or "7,5 l" in a locale with a decimal comma.
    	String str = String.format("%.1f",app.getDB().getProsjecnaPotrosnja());
    	if (str != null)
    	{
    		row2_value.setText(str + " l");
    	}
    	
    	servisButton.setBackgroundResource(R.drawable.btn_troskovi_servisa_off);
    	gorivoButton.setBackgroundResource(R.drawable.btn_ukupna_potrosnja_goriva_on);
    }    
    
    
    
    /**
     * Leaves the previous text when no Car is stored; otherwise joins getMarkaVozila,
     * getModelVozila and getZapreminaMotora with single spaces, so a null part appears as "null".
     */
    private void  setAutomobil(TextView automobil)
    {
    	Car car = app.getDB().getCar();
    	
    	if (car != null)
    	{
    		String str = "";
    		str = car.getMarkaVozila() + " " + car.getModelVozila() + " " + car.getZapreminaMotora();

    		automobil.setText(str);
    	}
    }
    
}
