/*
 * Acts as a menu in which each open handler starts one of six HAK detail activities with an
 * explicit intent and no extras. The banner at the top opens DogovoriTerminActivity.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;

public class HakMainActivity extends Activity{
	
	ImageView imgBanner = null;
	
	JadranskoApp app = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hak_main);
		
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView) findViewById(R.id.hak_main_banner);
		// A tap on the banner starts DogovoriTerminActivity on top of this menu, so pressing back
		// returns here.
		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(HakMainActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}
		});
	}
	
	/**
	 * Each handler ignores its View argument and pushes a new activity onto the back stack, so
	 * pressing back comes back to this menu.
	 */
	public void openZatvoreneCeste(View v){
		Intent intent = new Intent(this, HakZatvoreneCesteActivity.class);
		startActivity(intent);
	}
	
	public void openNaizmjenceSeVozi(View v){
		Intent intent = new Intent(this, HakNaizmjenceSeVoziActivity.class);
		startActivity(intent);
	}
	
	public void openOgranicenjaUPrometu(View v){
		Intent intent = new Intent(this, HakOgranicenjaUPrometuActivity.class);
		startActivity(intent);
	}
	
	public void openStanjeIProhodnost(View v){
		Intent intent = new Intent(this, HakStanjeNaCestamaActivity.class);
		startActivity(intent);
	}
	
	public void openTrajektniPromet(View v){
		Intent intent = new Intent(this, HakTrajektiActivity.class);
		startActivity(intent);
	}
	
	public void openGranicniPrijelazi(View v){
		Intent intent = new Intent(this, HakGranicniPrijelaziActivity.class);
		startActivity(intent);
	}
 
}
