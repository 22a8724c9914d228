/*
 * Shows the third step of a family insurance form: a choice of basic, trend or prestige package
 * plus three on/off add-ons, all held in a FamilyPaket taken from the application object on each
 * onResume. Button handlers change that object and swap drawable backgrounds, and setViewData
 * redraws every button from the object's current state. Sending first checks the network, then
 * asks the user to add two random numbers. Only a correct sum starts DataLoader, which posts the
 * package off the UI thread behind a non-cancelable progress dialog and reports the outcome in an
 * alert.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.FamilyPaket;
import com.ixtavik.android.jo.net.HttpPostEmail;

import java.io.InputStream;
import java.util.Random;

public class Family3Activity extends Activity implements GlobalConstants {
	
	/**
	 * Set in onResume rather than onCreate, so the handlers below rely on the first resume having
	 * run; every toggle writes straight into this object.
	 */
	FamilyPaket familyPaket;

	// Dialogs
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	/**
	 * onCreateDialog handles only this id, and DataLoader shows and dismisses the progress dialog
	 * with it.
	 */
	static final int DIALOG_LOADING_DATA = 2;

	ImageView imgBanner = null;

	JadranskoApp app = null;
	
	ImageButton basic, trend, prestige;
	ImageButton potresi, nenastanjeni, smrt;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.family3);
		TextView infoText = (TextView) findViewById(R.id.family3_info_text);
		// The info text comes from a raw resource read by getResource, so an unreadable resource
		// leaves the view empty instead of failing onCreate.
		infoText.setText(getResource(R.raw.family_info));
		
		app = (JadranskoApp)getApplication();
		
		basic = (ImageButton) findViewById(R.id.family3_button_basic);
		trend = (ImageButton) findViewById(R.id.family3_button_trend);
		prestige = (ImageButton) findViewById(R.id.family3_button_prestige);
		
		potresi = (ImageButton) findViewById(R.id.family3_btn_potresi);
		nenastanjeni = (ImageButton) findViewById(R.id.family3_btn_nenastanjeni);
		smrt = (ImageButton) findViewById(R.id.family3_btn_smrt);
	}

	@Override
	protected void onResume(){
		super.onResume();
		
		// Re-read on every resume so that setViewData shows any change made to the package while
		// this screen was stopped.
		familyPaket = app.getFamilyPaket();
		
		setViewData();
		
	}
	
	/**
	 * Reads the whole stream into a buffer sized by available() and decodes it with the platform
	 * default charset. Returns an empty string for id -1 or when any step throws, so callers never
	 * get null.
	 */
	private String getResource(int resourceId) {
		String result = "";
		if(resourceId != -1){
			// load resource

			try {
				Resources res = getResources();
				InputStream in_s = res.openRawResource(resourceId);
				byte[] b = new byte[in_s.available()];
				in_s.read(b);
				in_s.close();
				result = new String(b);
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * Finishes this activity so the screen below it on the back stack comes back; nothing is
	 * passed back because the state lives in familyPaket.
	 */
	public void openFamily2Activity(View v){
		finish();
	}
	
	public void posaljiMail(View v){
		posaljiMail();
	}
	
	/**
	 * Flips the flag and sets the matching switch drawable so the model and the button stay in
	 * step; the other two toggles follow the same pattern.
	 */
	public void changeStatusPotresi(View v){
		if (familyPaket.isPotresi()) {
			familyPaket.setPotresi(false);
			potresi.setBackgroundResource(R.drawable.btn_switch_off);
		}
		else {
			familyPaket.setPotresi(true);
			potresi.setBackgroundResource(R.drawable.btn_switch_on);
		}
	}
	
	public void changeStatusNenastanjeniObjekti(View v){
		if (familyPaket.isNenastanjeniObjekti()) {
			familyPaket.setNenastanjeniObjekti(false);
			nenastanjeni.setBackgroundResource(R.drawable.btn_switch_off);
		}
		else {
			familyPaket.setNenastanjeniObjekti(true);
			nenastanjeni.setBackgroundResource(R.drawable.btn_switch_on);
		}
	}
	
	public void changeStatusSmrt(View v){
		if (familyPaket.isSmrtUslijedNezgode()) {
			familyPaket.setSmrtUslijedNezgode(false);
			smrt.setBackgroundResource(R.drawable.btn_switch_off);
		}
		else {
			familyPaket.setSmrtUslijedNezgode(true);
			smrt.setBackgroundResource(R.drawable.btn_switch_on);
		}
	}
	
	/**
	 * The View argument is never read, which lets setViewData call these three handlers with null.
	 * Each one turns its own package button on and the other two off.
	 */
	public void selectedBasic(View v) {
		familyPaket.setTipOsiguranja(FAMILY_BASIC_ID);
		
		basic.setBackgroundResource(R.drawable.btn_basic_on);
		trend.setBackgroundResource(R.drawable.btn_trend_off);
		prestige.setBackgroundResource(R.drawable.btn_prestige_off);
	}
	
	public void selectedTrend(View v) {
		familyPaket.setTipOsiguranja(FAMILY_TREND_ID);
		
		basic.setBackgroundResource(R.drawable.btn_basic_off);
		trend.setBackgroundResource(R.drawable.btn_trend_on);
		prestige.setBackgroundResource(R.drawable.btn_prestige_off);
	}
	
	public void selectedPrestige(View v) {
		familyPaket.setTipOsiguranja(FAMILY_PRESTIGE_ID);
		
		basic.setBackgroundResource(R.drawable.btn_basic_off);
		trend.setBackgroundResource(R.drawable.btn_trend_off);
		prestige.setBackgroundResource(R.drawable.btn_prestige_on);
	}
	
	/**
	 * With no network, an alert is shown and nothing is sent. Otherwise the buttons are redrawn
	 * and a sum prompt guards the send.
	 */
	private void posaljiMail() {
		if(!app.isNetAvailable()){
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getString(R.string.no_internet_access));
			alertDialog.setMessage(getString(R.string.no_internet_description));
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
	    	alertDialog.show();
		}
		else if (checkData()) {
			
			setViewData();
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			// nextInt(8) yields 0..7, so each number is 1..8 and the sum is 2..16. For 3 and 5,
			// the user must enter 8.
			int first = new Random().nextInt(8)+1;
			int second = new Random().nextInt(8)+1;

			alert.setTitle("Slanje maila");
			alert.setMessage("Unesite zbroj brojeva " + first + " i " + second);

			// Set an EditText view to get user input 
			final EditText input = new EditText(this);
			alert.setView(input);
			// Allows digits only, with no sign and no decimal point, so parseInt fails only on
			// empty or too-long input, and both cases go to the error dialog.
			DigitsKeyListener MyDigitKeyListener = new DigitsKeyListener(false, false);
			input.setKeyListener(MyDigitKeyListener);

			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String value = input.getText().toString();
					int result;
					try {
						result = Integer.parseInt(value);
					} catch (NumberFormatException e) {
						openDialogNeispravanRezultat();
						return;
					}
					// first and second are captured by this listener, so the check always uses the
					// two numbers shown in this prompt.
					if(result == first + second){
						// A new task is created each time because an AsyncTask instance can be
						// executed only once.
						new DataLoader().execute();
					}
					else {
						openDialogNeispravanRezultat();
					}
				}
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			alert.show();
		}
		
	}

	private void openDialogNeispravanRezultat() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Slanje maila");
		alertDialog.setMessage("Zbroj je neispravan, mail nije poslan, pokušajte ponovo");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		alertDialog.show();
		
	}

	/**
	 * An unknown package id reaches default and leaves the three package buttons as they were. The
	 * three switches are always redrawn from their flags.
	 */
	private void setViewData() {
		int tipOsiguranja = familyPaket.getTipOsiguranja();
		switch (tipOsiguranja) {
		case FAMILY_BASIC_ID:
			selectedBasic(null);
			break;
		case FAMILY_TREND_ID:
			selectedTrend(null);
			break;
		case FAMILY_PRESTIGE_ID:
			selectedPrestige(null);
			break;

		default:
			break;
		}
		
		if (familyPaket.isSmrtUslijedNezgode()) {
			smrt.setBackgroundResource(R.drawable.btn_switch_on);
		}
		else {
			smrt.setBackgroundResource(R.drawable.btn_switch_off);
		}
		
		if (familyPaket.isNenastanjeniObjekti()) {
			nenastanjeni.setBackgroundResource(R.drawable.btn_switch_on);
		}
		else {
			nenastanjeni.setBackgroundResource(R.drawable.btn_switch_off);
		}
		
		if (familyPaket.isPotresi()) {
			potresi.setBackgroundResource(R.drawable.btn_switch_on);
		}
		else {
			potresi.setBackgroundResource(R.drawable.btn_switch_off);
		}
		
	}

	private boolean checkData() {
		boolean result = true;
		return result;
	}
	
	/**
	 * The managed-dialog API calls this once per id and reuses the dialog afterwards.
	 * setCancelable(false) keeps the user from dismissing it while the send is running.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
       ProgressDialog mProgressDialog;
       switch(id) {
       case DIALOG_LOADING_DATA:
              mProgressDialog = new ProgressDialog(this);
              mProgressDialog.setMessage(getApplicationContext().getResources().getString(R.string.saljem_mail));
              mProgressDialog.setCancelable(false);
              mProgressDialog.show();
              return mProgressDialog;
       default:
              return null;
       }
    }

	/**
	 * onPreExecute and onPostExecute run on the UI thread around the progress dialog, and
	 * doInBackground runs the network call on a worker thread.
	 */
	public class DataLoader extends AsyncTask<Void, String, com.ixtavik.android.jo.data.Result> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showDialog(DIALOG_LOADING_DATA);
		}

		@Override
		protected com.ixtavik.android.jo.data.Result doInBackground(Void... unsued) {
			
			// Network I/O has to stay here, off the UI thread. familyPaket is read from the worker
			// thread while the progress dialog blocks further input.
			com.ixtavik.android.jo.data.Result result = new HttpPostEmail().sendEmail(familyPaket);
			
			return result;
		}

		@Override
		protected void onPostExecute(com.ixtavik.android.jo.data.Result result) {
			dismissDialog(DIALOG_LOADING_DATA);
			// A resultCode of 0 counts as success. Any other value shows the failure alert and
			// leaves the user on this screen so they can try again.
			if (result.resultCode == 0) {
				
				AlertDialog alertDialog = new AlertDialog.Builder(Family3Activity.this).create();
				alertDialog.setTitle("Slanje maila");
				alertDialog.setMessage("Mail uspješno poslan");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// On success, OK opens JadranskoActivity and finishes this one, so
						// pressing back does not return to the form that was sent.
						Intent i = new Intent(Family3Activity.this, JadranskoActivity.class);
						startActivity(i);
						finish();
						
						return;
					}
				});
				alertDialog.show();
			}
			else {
				AlertDialog alertDialog = new AlertDialog.Builder(Family3Activity.this).create();
				alertDialog.setTitle("Slanje maila");
				alertDialog.setMessage("Mail nije poslan, provjerite da li imate uključen pristup internetu");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
		}
	}
}
