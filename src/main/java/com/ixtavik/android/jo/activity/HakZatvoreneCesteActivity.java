/*
 * Displays the closed-roads report held in the app's shared HakInfo and opens
 * DogovoriTerminActivity from the banner. onCreate binds the views once. onResume refills the text
 * on every return to the screen, so a HakInfo that the app replaces in the meantime shows up the
 * next time the screen comes to the front.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.hak.HakInfo;

/**
 * Shows the roads closed to all traffic and those closed to lorries, each under its title, from
 * the app's shared HakInfo. Tapping the banner opens DogovoriTerminActivity.
 */
public class HakZatvoreneCesteActivity extends Activity{
	
	/**
	 * The single text view that receives both closed-road sections, one after the other.
	 */
	TextView zatvoreneCesteInfo;
	
	HakInfo hakInfo;
	
	ImageView imgBanner = null;

	JadranskoApp app = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hak_zatvorene_ceste);
		
		zatvoreneCesteInfo = (TextView) findViewById(R.id.hak_zatvorene_ceste_info);
		
		// The application object is kept so that onResume can reach the shared HakInfo without
		// casting again.
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView) findViewById(R.id.hak_zatvorene_ceste_banner);
		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(HakZatvoreneCesteActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}
		});
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// While HakInfo is null, the text view keeps its layout content. A heading missing from
		// the feed leaves its title with nothing under it.
		hakInfo = app.getHakInfo();
		if(hakInfo!=null) {
			String savPromet = hakInfo.getZatvoreneCesteZaSavPrometInfo();
			String teretnaVozila = hakInfo.getZatvoreneCesteZaTeretnaVozilaInfo();
			// Four lines result: the all-traffic title, its text, the lorries title and its text.
			// With HakInfo holding "A1" and null, the last line is empty and the lorries title
			// still shows.
			zatvoreneCesteInfo.setText(GlobalConstants.RSS_TITLE_ZATVORENE_CESTE_SAV_PROMET + "\n"
					+ (savPromet != null ? savPromet : "") + "\n"
					+ GlobalConstants.RSS_TITLE_ZATVORENE_CESTE_TERETNA_VOZILA + "\n"
					+ (teretnaVozila != null ? teretnaVozila : ""));
		}
	}

}
