/*
 * Second form screen, built like Family1Activity, with four more text fields backed by the same
 * kind of FamilyPaket obtained from the application. onCreate fills the views from the FamilyPaket
 * and then attaches watchers that copy each edit back and toggle the matching clear button. The
 * next-screen handler checks first and copies the views only when no value is empty, then starts
 * Family3Activity. The back handler finishes this activity, so whatever screen is beneath it on
 * the back stack shows again, and because the watchers already stored the edits, the FamilyPaket
 * keeps them.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.FamilyPaket;

import java.io.InputStream;

public class Family2Activity extends Activity {
	
	TextView oib, telefon, email, povrsina;
	ImageView imgBanner = null;
	Button btnXOib, btnXTelefon, btnXEmail, btnXPovrsina;
	/**
	 * Read by isFieldEmpty and written by the watchers on each edit and by setData before the next
	 * screen opens.
	 */
	private FamilyPaket familyPaket;
	JadranskoApp app = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family2);
		
		TextView infoText = (TextView) findViewById(R.id.family2_info_text);
		infoText.setText(getResource(R.raw.family_info));
		
		btnXOib = (Button) findViewById(R.id.family2_btn_x_oib);
		btnXTelefon = (Button) findViewById(R.id.family2_btn_x_telefon);
		btnXEmail = (Button) findViewById(R.id.family2_btn_x_email);
		btnXPovrsina = (Button) findViewById(R.id.family2_btn_x_povrsina);
		
		app = ((JadranskoApp)getApplication());
		setupView();
		familyPaket = app.getFamilyPaket();
		setViewData();	
		// Attached after setViewData, so filling the views from familyPaket does not write back or
		// change the clear buttons; they stay as the layout sets them until the user edits.
		addTextChangeListeners();
	}
	
	private void setupView()
	{
		oib = (TextView) findViewById(R.id.family2_oib);
		telefon = (TextView) findViewById(R.id.family2_telefon);
		email = (TextView) findViewById(R.id.family2_email);
		povrsina = (TextView) findViewById(R.id.family2_povrsina);
	}
	
	private void setViewData()
	{
		oib.setText(familyPaket.getOib());
		telefon.setText(familyPaket.getTelefon());
		email.setText(familyPaket.getEmail());
		povrsina.setText(familyPaket.getPovrsina());
	}
	
	private void addTextChangeListeners()
	{
		oib.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 // Called on every change, which keeps familyPaket current, so checkData can run
				 // before setData and still see the typed text.
				 familyPaket.setOib(s.toString());

			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 // Empty text gives a gray, disabled clear button; any content gives a red,
				 // enabled one. The other three watchers follow the same rule.
				 if(s != null && s.length() > 0)
				 {
					 btnXOib.setBackgroundResource(R.drawable.btn_x_red);
					 btnXOib.setEnabled(true);
				 }
				 else
				 {
					 btnXOib.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXOib.setEnabled(false);
					 
				 }
			 }
			 });
		
		telefon.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 familyPaket.setTelefon(s.toString());

			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 if(s != null && s.length() > 0)
				 {
					 btnXTelefon.setBackgroundResource(R.drawable.btn_x_red);
					 btnXTelefon.setEnabled(true);
				 }
				 else
				 {
					 btnXTelefon.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXTelefon.setEnabled(false);
					 
				 }
			 }
			 });
		
		email.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 familyPaket.setEmail(s.toString());
			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 if(s != null && s.length() > 0)
				 {
					 btnXEmail.setBackgroundResource(R.drawable.btn_x_red);
					 btnXEmail.setEnabled(true);
				 }
				 else
				 {
					 btnXEmail.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXEmail.setEnabled(false);
					 
				 }
			 }
			 });
		
		povrsina.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 familyPaket.setPovrsina(s.toString());
				 
			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			   int count, int after) {

			 }

			 @Override
			 public void afterTextChanged(Editable s) {
				 if(s != null && s.length() > 0)
				 {
					 btnXPovrsina.setBackgroundResource(R.drawable.btn_x_red);
					 btnXPovrsina.setEnabled(true);
				 }
				 else
				 {
					 btnXPovrsina.setBackgroundResource(R.drawable.btn_x_gray);
					 btnXPovrsina.setEnabled(false);
					 
				 }
			 }
			 });
	}
	
	/**
	 * Returns the raw resource as a string read in one call into a buffer sized by available(),
	 * decoded with the default charset. On any exception, or an id of -1, the result is the empty
	 * string.
	 */
	private String getResource(int resourceId)
	{
		String result = "";
		if (resourceId != -1)
		{
			try
			{
				Resources res = getResources();
				InputStream in_s = res.openRawResource(resourceId);
	
				byte[] buffer = new byte[in_s.available()];
				in_s.read(buffer);
				in_s.close();
				result = new String(buffer);
			} catch (Exception e)
			{
				
			}
			
		}
		return result;
	} 
	
	public void openFamily3Activity(View v)
	{
		// Here the check runs before setData, unlike Family1Activity. It relies on the watchers
		// having already copied the text into familyPaket.
		if(checkData())
		{
			setData();
			Intent intent = new Intent(this, Family3Activity.class);
			startActivity(intent);
		}
	}
	
	public void openFamily1Activity(View v)
	{
		// Nothing is copied here; values typed so far are already in familyPaket through the
		// watchers.
		finish();
	}
	
	private void setData()
	{
		familyPaket.setOib(oib.getText().toString());
		familyPaket.setTelefon(telefon.getText().toString());
		familyPaket.setEmail(email.getText().toString());
		familyPaket.setPovrsina(povrsina.getText().toString());
	}
	
	private boolean checkData()
	{
		boolean dataOk = false;
		if(isFieldEmpty())
		{
			// Shown without blocking, so checkData returns false right away; the OK button only
			// closes the dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    		alertDialog.setTitle(getString(R.string.field_empty));
    		alertDialog.setMessage(getString(R.string.field_empty_description));
    		alertDialog.setButton("OK",  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	    
                   }
                });
    		alertDialog.show();
		}
		else
			dataOk = true;
		
		return dataOk;
	}
	
	private boolean isFieldEmpty()
	{
		// True when any of the four values is null or "". With all four holding at least one
		// character, even a space, the result is false.
		if((familyPaket.getOib() != null && !familyPaket.getOib().equals(""))
				&&(familyPaket.getTelefon() != null && !familyPaket.getTelefon().equals(""))
				&&(familyPaket.getEmail() != null && !familyPaket.getEmail().equals(""))
				&&(familyPaket.getPovrsina() != null && !familyPaket.getPovrsina().equals(""))
				)
			return false;
		return true;
	}

	/**
	 * Layout click handler; setting "" triggers the watcher, which stores "" in familyPaket and
	 * disables the clear button.
	 */
	public void clearOib(View v)
	{
		oib.setText("");
	}
	public void clearTelefon(View v)
	{
		telefon.setText("");
	}
	public void clearEmail(View v)
	{
		email.setText("");
	}
	public void clearPovrsina(View v)
	{
		povrsina.setText("");
	}
}
