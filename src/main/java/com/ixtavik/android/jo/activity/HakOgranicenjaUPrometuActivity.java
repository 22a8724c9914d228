/*
 * Lets the user pick a county from a spinner and shows that county's traffic restriction text from
 * the application's HakInfo. The spinner lists a placeholder followed by
 * GlobalConstants.ZUPANIJE_OGRANICENJA. The listener reads hakInfo, which onResume refreshes
 * before any selection can be made, and writes the county name and its text into two views.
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

public class HakOgranicenjaUPrometuActivity extends Activity{
	
	final String ODABERI_ZUPANIJU = "Odaberi županiju";
	final String ODABERI = "Odaberi";
	
	TextView ogranicenjeInfoText;
	TextView zupanijaNameText;
	
	HakInfo hakInfo;
	
	ImageView imgBanner = null;

	JadranskoApp app = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hak_ogranicenja_u_prometu);
		
		ogranicenjeInfoText = (TextView) findViewById(R.id.hak_ogranicenje_info);
		zupanijaNameText = (TextView) findViewById(R.id.hak_ogranicenje_zupanija_name);
		
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView) findViewById(R.id.hak_ogranicenje_banner);
		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(HakOgranicenjaUPrometuActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}
		});
		
		spinnerZupanijaOgranicenja = (Spinner) findViewById(R.id.spinnerZupanijeOgranicenja);
		
		ArrayAdapter<CharSequence> adapterZupanije = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterZupanije.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The placeholder sits at position 0, so the spinner's first automatic selection is
		// ignored by the listener instead of loading a county.
		adapterZupanije.add(ODABERI);
		for (int j = 0; j < GlobalConstants.ZUPANIJE_OGRANICENJA.length; j++)
			adapterZupanije.add(GlobalConstants.ZUPANIJE_OGRANICENJA[j]);

		spinnerZupanijaOgranicenja.setAdapter(adapterZupanije);
		spinnerZupanijaOgranicenja.setOnItemSelectedListener(new ZupanijaItemSelectedListener());
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		hakInfo = app.getHakInfo();
	}
	
	class ZupanijaItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent,
                View view, int pos, long id) {
			
			String zupanijaName = parent.getItemAtPosition(pos).toString();
			
			// The network check comes before the placeholder check, so with no network the message
			// appears even on the initial placeholder selection.
			if(!app.isNetAvailable()){
				ogranicenjeInfoText.setText("Nema pristupa internetu, nemoguće je dohvatiti podatke.\n\nUključite pristup internetu i ponovo pokrenite aplikaciju");
				return;
			}
			
			if(zupanijaName==null || zupanijaName.equals(ODABERI)){
				//nema rezultata
				return;
			}
			
			// If HakInfo has not been loaded, a selection does nothing and both views keep their
			// old text.
			if(hakInfo==null)
				return;
			else {
				Log.i("ZupanijaItemSelectedListener", "HakInfo not null");

				// This line only logs the radar text for the same county; the value shown on
				// screen comes from the restrictions data below.
				Log.i("ZupanijaItemSelectedListener", "text info=" + hakInfo.getRadarInfo().getRadarInfo(zupanijaName));

				zupanijaNameText.setText(zupanijaName);
				ogranicenjeInfoText.setText(hakInfo.getOgranicenjaUPrometuInfo().getOgranicenjaInfo(zupanijaName));
				return;
			}
		}

		public void onNothingSelected(AdapterView parent) {
			// Do nothing.
		}
	}
	
	/**
	 * Assigned in onCreate. It is declared after the inner class, which Java allows for fields.
	 */
	Spinner spinnerZupanijaOgranicenja = null;

}
