/*
 * Shows border crossing text from the HakInfo held by the application, refreshed on each resume,
 * under a banner that opens DogovoriTerminActivity.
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

public class HakGranicniPrijelaziActivity extends Activity{

	TextView granicniPrijelaziInfo;

	HakInfo hakInfo;

	ImageView imgBanner = null;

	JadranskoApp app = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hak_prijelazi);

		granicniPrijelaziInfo = (TextView) findViewById(R.id.prijelazi_info);

		app = (JadranskoApp)getApplication();

		imgBanner = (ImageView) findViewById(R.id.prijelazi_banner);
		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(HakGranicniPrijelaziActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}
		});

	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Fetched on every resume so that newer data held by the app is shown. When it is null,
		// the text view keeps what it showed before, which on first display is the layout's own
		// text.
		hakInfo = app.getHakInfo();
		if(hakInfo!=null)
			granicniPrijelaziInfo.setText(hakInfo.getGranicniPrijelaziInfo());
	}

}
