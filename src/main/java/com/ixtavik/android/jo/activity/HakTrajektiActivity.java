/*
 * Shows ferry traffic text from the application's HakInfo, refreshed on each resume, with a banner
 * that opens DogovoriTerminActivity.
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

public class HakTrajektiActivity extends Activity{
	
	TextView trajektniPromet;
	
	HakInfo hakInfo;
	
	ImageView imgBanner = null;

	JadranskoApp app = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hak_trajekti);
		
		trajektniPromet = (TextView) findViewById(R.id.trajekti_info);
		
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView) findViewById(R.id.trajekti_banner);
		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(HakTrajektiActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}
		});
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Refreshed whenever the screen returns to the foreground. When the app holds no HakInfo,
		// the text view is not changed.
		hakInfo = app.getHakInfo();
		if(hakInfo!=null)
			trajektniPromet.setText(hakInfo.getTrajektniPrometInfo());
	}

}
