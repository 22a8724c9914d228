/*
 * Shows road condition text from the application's HakInfo, refreshed on each resume, with a
 * banner that opens DogovoriTerminActivity.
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
import com.ixtavik.android.jo.data.hak.HakInfo;

public class HakStanjeNaCestamaActivity extends Activity{
	
	TextView stanjeNaCestamaInfo;
	
	HakInfo hakInfo;
	
	ImageView imgBanner = null;

	JadranskoApp app = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hak_stanje_na_cestama);
		
		stanjeNaCestamaInfo = (TextView) findViewById(R.id.hak_stanje_info);
		
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView) findViewById(R.id.hak_stanje_banner);
		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(HakStanjeNaCestamaActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}
		});
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Fetched again on each resume so the view follows the data held by the app. A null value
		// leaves the previous text in place.
		hakInfo = app.getHakInfo();
		if(hakInfo!=null)
			stanjeNaCestamaInfo.setText(hakInfo.getStanjeNaCestamaInfo());
	}

}
