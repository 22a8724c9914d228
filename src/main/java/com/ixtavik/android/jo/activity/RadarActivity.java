/*
 * Shows the radar text that the application's HakInfo holds for a name picked from a spinner. The
 * spinner lists a prompt entry followed by GlobalConstants.ZUPANIJE_RADAR, and picking the prompt
 * changes nothing. hakInfo is refreshed from the application in onResume, so a selection uses the
 * data held when the screen last resumed. Without network the info text shows a no-internet
 * message instead.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.hak.HakInfo;

public class RadarActivity extends Activity 
{
	ImageView imgBanner = null;
	JadranskoApp app = null;
	HakInfo hakInfo;
	TextView radarInfoText;
	TextView zupanijaNameText;
	
	Spinner spinnerZupanija = null;
	
	final String ODABERI_ZUPANIJU = "Odaberi županiju";
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.hak_radar);
        
        radarInfoText = (TextView)findViewById(R.id.radar_info);
        zupanijaNameText = (TextView)findViewById(R.id.radar_zupanija_name);
        
        app = (JadranskoApp)getApplication();
        
        
        imgBanner = (ImageView)findViewById(R.id.radar_banner);
		
		imgBanner.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View view) 
			{
		        /* Klik na banner automatski prebacuje korisnika na prozor za upisivanje podataka potrebnih za servis */    
				Intent i = new Intent(RadarActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}        	
		});
		
		
		
		spinnerZupanija = (Spinner) findViewById(R.id.spinnerZupanije);
        
        ArrayAdapter<CharSequence> adapterZupanije = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
       
        adapterZupanije.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The prompt sits at position 0 and is skipped by text match in onItemSelected; this
        // matters because the spinner reports its initial position 0 selection once it is laid
        // out.
        adapterZupanije.add(ODABERI_ZUPANIJU);
        
        for (int i=0; i<GlobalConstants.ZUPANIJE_RADAR.length; i++)
        {
        	adapterZupanije.add(GlobalConstants.ZUPANIJE_RADAR[i]);
        }
        
        spinnerZupanija.setAdapter(adapterZupanije);
        spinnerZupanija.setOnItemSelectedListener(new ZupanijaItemSelectedListener());
    } // onCreate()
	
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshed on each resume; may be null, in which case selections leave the text
		// unchanged.
		hakInfo = app.getHakInfo();
	} // onResume()




	class ZupanijaItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
		/**
		 * Checks run in a fixed order: network first, so offline any pick, even the prompt, shows
		 * the message; then the prompt is skipped; then hakInfo must be set. A name then shows as
		 * its heading and its radar text below it.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
		{
			String zupanijaName = parent.getItemAtPosition(pos).toString();
			
			if (app.isNetAvailable())
			{
				if (zupanijaName != null)
				{
					
					if (!zupanijaName.equals(ODABERI_ZUPANIJU))
					{
						if (hakInfo != null)
						{
							Log.i("ZupanijaItemSelectedListener", "HakInfo not null");
							Log.i("ZupanijaItemSelectedListener", "text info=" + hakInfo.getRadarInfo().getRadarInfo(zupanijaName));
							
							// The heading is the picked name with " ŽUPANIJA" appended.
							zupanijaNameText.setText(zupanijaName + " ŽUPANIJA");

							radarInfoText.setText(hakInfo.getRadarInfo().getRadarInfo(zupanijaName));
						}
					}
				}
			}
			else
			{
				radarInfoText.setText("Nema pristupa internetu, nemoguće je dohvatiti podatke.\n\nUključite pristup internetu i ponovo pokrenite aplikaciju");
			}
		}
		
        public void onNothingSelected(AdapterView parent) 
        {
        }
	}
}
