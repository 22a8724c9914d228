/*
 * Screen for booking an appointment at a branch. Cities and addresses come from PoslovnicaInfo,
 * loaded from the app database, and feed two spinners. The date field is filled only through date
 * and time picker dialogs, and each text field has a clear button that is active only while the
 * field has text. Sending runs in a fixed order: network check, copy the form into the shared
 * DogovoriTermin, check for empty fields and a parseable date, answer a small sum prompt, then
 * DataLoader posts the data through HttpPostEmail off the UI thread. On success the user returns
 * to JadranskoActivity.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.DogovoriTermin;
import com.ixtavik.android.jo.data.Poslovnica;
import com.ixtavik.android.jo.data.PoslovnicaInfo;
import com.ixtavik.android.jo.data.Result;
import com.ixtavik.android.jo.net.HttpPostEmail;
import com.ixtavik.android.jo.util.DateTimeHelper;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DogovoriTerminActivity extends Activity {
	// Odabrani datum i vrijeme
	private int mYear;
    /**
     * mYear through mMinute hold the picker state shared by the dialogs and their listeners.
     * mMonth is zero-based as Calendar gives it, so the displayed month adds one.
     */
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    
    ImageView imgBanner = null;
    
    JadranskoApp app = null;
    
    // Views
    EditText datum;
    EditText ime;
    EditText email;
    EditText telefon;
    
    Spinner spinnerAdress;
    Spinner spinnerCity;
        
    /**
     * The ids passed to showDialog, removeDialog and dismissDialog and dispatched in
     * onCreateDialog. They must stay distinct.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
    static final int DIALOG_LOADING_DATA = 2;
    
    /**
     * One instance for the screen's lifetime. setData overwrites every field before each check, so
     * values from an earlier attempt never remain.
     */
    DogovoriTermin dogovoriTermin = new DogovoriTermin();
    // Informacija o poslovnici
    PoslovnicaInfo poslovnicaInfo;
    
    /**
     * Clear buttons whose colour and enabled state follow their fields through the watchers in
     * addTextChangeListeners.
     */
    Button btnXIme;
    Button btnXEmail;
    Button btnXTelefon;
    Button btnXDatum;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dogovori_termin);
        app = (JadranskoApp)getApplication();
        
        datum = (EditText)findViewById(R.id.dogovori_termin_datum);
        ime = (EditText)findViewById(R.id.dogovori_termin_ime);
        email = (EditText)findViewById(R.id.dogovori_termin_email);
        telefon = (EditText)findViewById(R.id.dogovori_termin_telefon);
        
        btnXIme = (Button)findViewById(R.id.dogovori_termin_btn_x_ime);
        btnXEmail = (Button)findViewById(R.id.dogovori_termin_btn_x_email);
        btnXTelefon = (Button)findViewById(R.id.dogovori_termin_btn_x_telefon);
        btnXDatum = (Button)findViewById(R.id.dogovori_termin_btn_x_datum);        
        
        // Loaded once at creation. Both the city list and the per-city address lookup in
        // CitySelectedListener read from this object.
        poslovnicaInfo = app.getDB().getPoslovnicaInfo();
            
        spinnerCity = (Spinner) findViewById(R.id.spinner_mjesto);
        spinnerAdress = (Spinner)findViewById(R.id.spinner_adressa);
        
        // Adapter s mjestima poslovnica
		ArrayAdapter<CharSequence> adapterCities =
        	new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        adapterCities.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
        
        // The blank first entry stands for "no city chosen". CitySelectedListener treats position
        // 0 as this entry, and isFieldEmpty rejects it because setData then stores "".
        adapterCities.add("");	// Dodaj blank prvi
        
        List<String> cityNames = poslovnicaInfo.getAllCities();
        
        for (Iterator itr = cityNames.iterator(); itr.hasNext();) 
        	adapterCities.add((String)itr.next());
          
         spinnerCity.setAdapter(adapterCities);
         
        spinnerCity.setOnItemSelectedListener(new CitySelectedListener());
        
        // TYPE_NULL keeps the soft keyboard from typing into the field, so the text comes only
        // from the picker listeners. A click opens the date dialog.
        datum.setInputType(InputType.TYPE_NULL);
        datum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	showDialog(DATE_DIALOG_ID);
            }
        });
        
        // Postavi datum na aktualno vrijeme
        setTimeToCurrentTime();
		
		// The watchers react only to later text changes, so the buttons' look before any typing
		// comes from the layout.
		addTextChangeListeners();
    }
    
    private String getResource(int res) {
    	String ret = "";
    	
    	if(res != -1) {
    		try {
	    		Resources r = getResources();
	    		InputStream is = r.openRawResource(res);
	    		byte[] b = new byte[is.available()];
	    		is.read(b);
				ret = new String(b);
	    	}
	    	catch(Exception e) {}
    	}
    	return ret;
    }
    
	public void odustani(View v) {
		finish();
	}
	
	public void posaljiUpit(View v) {
		posaljiMail();
	}
	
	public void clearPrezimeIIme(View v) {
		ime.setText("");
	}
	
	public void clearEmail(View v) {
		email.setText("");
	}
	
	public void clearTelefon(View v) {
		telefon.setText("");
	}
	
	/**
	 * Besides clearing the text, this resets the picker state to the current hour and removes the
	 * cached dialogs. The next showDialog then rebuilds them in onCreateDialog with the fresh
	 * values. Without removeDialog they would reopen on the previously picked date and time.
	 */
	public void clearDatum(View v) {
		datum.setText("");
		setTimeToCurrentTime();
		removeDialog(DATE_DIALOG_ID);
		removeDialog(TIME_DIALOG_ID);
	}
	
	// Provjeri da li ima netskog pristupa
	private void posaljiMail() {
		// Without a network connection only an alert is shown; the form is not read and nothing is
		// sent.
		if(!app.isNetAvailable()) {
			// Alert
	    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		 	alertDialog.setTitle(getString(R.string.no_internet_access));
		 	alertDialog.setMessage(getString(R.string.no_internet_description));
		 	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	;
		    	}
		    });
		 	alertDialog.show();
		}
		else {
			// Popuni podatke i pošalji mail
			setData();
			// setData must run first because checkData and isFieldEmpty inspect dogovoriTermin,
			// not the views. On failure, checkData has already shown its own alert.
			if(checkData()) {
				
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				// Each number is 1 to 8, since nextInt(8) gives 0 to 7, so the expected sum is 2
				// to 16. Both numbers are drawn anew on every send attempt. Example: 3 and 5 need
				// the answer 8.
				final int firstNumber = new Random().nextInt(8)+1;
				final int secondNumber = new Random().nextInt(8)+1;
				
				alert.setTitle("Slanje maila");
				alert.setMessage("Unesite zbroj brojeva " + firstNumber + " i " + secondNumber);
				// Set an EditText view to get user input 
				final EditText input = new EditText(this);
				alert.setView(input);

				// Postave da se mogu samo upisivati brojevi
				DigitsKeyListener MyDigitKeyListener= new DigitsKeyListener(false,false);
				// Digits only, with no sign and no decimal point. parseInt therefore fails mainly
				// on empty input or a digit string too long for an int, and both cases lead to the
				// error dialog.
				input.setKeyListener(MyDigitKeyListener);
				
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String value = input.getText().toString();
					
					int result;
					try {
						result = Integer.parseInt(value);
					}
					catch(NumberFormatException e) {
						// Prazan ili neispravan unos
						openDialogNeispravanRezultat();
						return;
					}

					// A correct sum starts a fresh DataLoader. A wrong one shows the error, and
					// the user must press send again, which draws a new pair.
					if(result == firstNumber + secondNumber)
						new DataLoader().execute();
					else
						openDialogNeispravanRezultat();
				  }
				});

				alert.setNegativeButton("Cancel",
				  new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int whichButton) {
				      // Canceled.
				    }
				  });

				alert.show();
			}
		}
	}
	
	/**
	 * Shared by both failure paths of the sum prompt: an unparsable answer and a wrong total.
	 */
	private void openDialogNeispravanRezultat() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	 	alertDialog.setTitle("Slanje maila");
	 	alertDialog.setMessage("Zbroj je neispravan, mail nije poslan, pokušajte ponovo");
	 	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {;}
	    });
	 	alertDialog.show();
		return;
	}
	
	private void setData() {		
		dogovoriTermin.setIme(ime.getText().toString());
		// With the blank entry first, the city spinner returns "" rather than null when nothing is
		// chosen.
		dogovoriTermin.setMjesto(spinnerCity.getSelectedItem().toString());
		// Adresa nije odabrana dok mjesto nije odabrano
		Object selectedAdresa = spinnerAdress.getSelectedItem();
		// The address spinner has a null adapter while the blank city is selected, so
		// getSelectedItem is null; "" is stored and isFieldEmpty catches it.
		dogovoriTermin.setAdresa(selectedAdresa != null ? selectedAdresa.toString() : "");
		dogovoriTermin.setDatum(datum.getText().toString());
		dogovoriTermin.setEmail(email.getText().toString());
		dogovoriTermin.setTelefon(telefon.getText().toString());
	}
	
	/**
	 * Empty fields are checked before the date, so only one alert appears per attempt. The result
	 * is true only when every field is filled and the date parses.
	 */
	private boolean checkData() {
		boolean dataOk = false;
		
		if(isFieldEmpty()) {
    		// Alert
	    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		 	alertDialog.setTitle(getString(R.string.field_empty));
		 	alertDialog.setMessage(getString(R.string.field_empty_description));
		 	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {;}
		    });
		 	alertDialog.show();
		}
		else {
			if(isDateFormatOk())
				dataOk = true;
			else {
	    		// Alert
		    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			 	alertDialog.setTitle(getString(R.string.datum_neispravan));
			 	alertDialog.setMessage(getString(R.string.datum_vrijeme_neispravani_description));
			 	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {;}
			    });
			 	alertDialog.show();
			}
		}
		
		return dataOk;
	}
	
	// vraca true ukoliko postoji neko prazno polje
	private boolean isFieldEmpty() {
		// Checks run in a fixed order and stop at the first field that is null or "".
		if(dogovoriTermin.getMjesto() == null || dogovoriTermin.getMjesto().equals("")) return true;
		else if(dogovoriTermin.getAdresa() == null || dogovoriTermin.getAdresa().equals("")) return true;
		else if(dogovoriTermin.getDatum() == null || dogovoriTermin.getDatum().equals("")) return true;
		else if(dogovoriTermin.getIme() == null || dogovoriTermin.getIme().equals("")) return true;
		else if(dogovoriTermin.getEmail() == null || dogovoriTermin.getEmail().equals("")) return true;
		else if(dogovoriTermin.getTelefon() == null || dogovoriTermin.getTelefon().equals("")) return true;
		
		return false;
	}
	
	private boolean isDateFormatOk() {
		boolean dateOk = false;
		
		// The shown code treats any non-null result as a valid date; what formats DateTimeHelper
		// accepts is decided there.
		Date date = DateTimeHelper.parseDateTime(dogovoriTermin.getDatum());

		if(date != null)
			dateOk = true;
		
		return dateOk;
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, 
                              int monthOfYear, int dayOfMonth) {
            // Stores the chosen date, writes the text using the current hour and minute, then
            // opens the time dialog, so date and time are picked in sequence. Example: day 5 with
            // monthOfYear 2 displays as 5.3.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String tempMin;
            // Pads only the minute: 7 becomes "07" and 10 stays "10". The hour is not padded, so
            // 9:07 appears rather than 09:07.
            if(mMinute > 9)
            	tempMin = new StringBuilder().append(mMinute).append("").toString();
            else
            	tempMin = "0" + mMinute;
            // Postavi vrijeme
            datum.setText(new StringBuilder().append(mDay).append(".")
            									 .append(mMonth + 1).append(".")
                                                 .append(mYear).append(" ")
                                                 .append(mHour).append(":")
                                                 .append(tempMin).toString());
            showDialog(TIME_DIALOG_ID);
        }
    };
    
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
        new TimePickerDialog.OnTimeSetListener() {
        // Rewrites the whole field with the day, month and year saved by the date listener or by
        // setTimeToCurrentTime, so a later time pick keeps the chosen date.
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        	mHour = hourOfDay;
            mMinute = minute;
            String tempMin;
            if(mMinute > 9)
            	tempMin = new StringBuilder().append(mMinute).append("").toString();
            else
            	tempMin = "0" + mMinute;
            // Postavi vrijeme            
            datum.setText(new StringBuilder().append(mDay).append(".")
            									 .append(mMonth + 1).append(".")
                                                 .append(mYear).append(" ")
                                                 .append(mHour).append(":")
                                                 .append(tempMin).toString());
        }
    };
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // The Activity caches each dialog after its first creation, so the initial date and time
        // are read only then, until clearDatum removes the dialogs.
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        case TIME_DIALOG_ID:
            // The false flag selects a 12-hour picker, but hourOfDay arrives as 0 to 23 and the
            // field text uses that value.
            return new TimePickerDialog(this,
                    mTimeSetListener, mHour, mMinute, false);
        case DIALOG_LOADING_DATA: 
				// Not cancelable, so the user waits for onPostExecute to dismiss it.
				ProgressDialog mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage(getApplicationContext().getResources().getString(
																	R.string.saljem_mail));
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			
			return mProgressDialog;
        }
        return null;
    }
    
    /**
     * The field itself is left untouched; it stays blank until a pick. Example: 14:37 becomes hour
     * 14, minute 0, so the time picker opens on a full hour.
     */
    private void setTimeToCurrentTime() {
    	// Aktualno vrijeme, minute na nulu
    	final Calendar c = Calendar.getInstance();
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMonth = c.get(Calendar.MONTH);
		mYear = c.get(Calendar.YEAR);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = 0;
    }
    
	private void addTextChangeListeners() {
		// All four watchers share one rule: non-empty text gives a red, enabled button, and empty
		// text gives a gray, disabled one.
		ime.addTextChangedListener(new TextWatcher(){
	        public void afterTextChanged(Editable s) {
	        	// Promjeni boju button ikone, na osnovu unešenog teksta
	        	if (s != null && s.length() > 0) {
	        		btnXIme.setBackgroundResource(R.drawable.btn_x_red);
	        		btnXIme.setEnabled(true);
	        	}
	        	else {
	        		btnXIme.setBackgroundResource(R.drawable.btn_x_gray);
	        		btnXIme.setEnabled(false);
	        	}
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count,
	            int after){}
	        public void onTextChanged(CharSequence s, int start, int before,
	            int count){}
		});
		
		email.addTextChangedListener(new TextWatcher(){
	        public void afterTextChanged(Editable s) {
	        	// Promjeni boju button ikone, na osnovu unešenog teksta
	        	if (s != null && s.length() > 0) {
	        		btnXEmail.setBackgroundResource(R.drawable.btn_x_red);
	        		btnXEmail.setEnabled(true);
	        	}
	        	else {
	        		btnXEmail.setBackgroundResource(R.drawable.btn_x_gray);
	        		btnXEmail.setEnabled(false);
	        	}
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count,
	            int after){}
	        public void onTextChanged(CharSequence s, int start, int before,
	            int count){}
		});
		
		telefon.addTextChangedListener(new TextWatcher(){
	        public void afterTextChanged(Editable s) {
	        	// Promjeni boju button ikone, na osnovu unešenog teksta
	        	if (s != null && s.length() > 0) {
	        		btnXTelefon.setBackgroundResource(R.drawable.btn_x_red);
	        		btnXTelefon.setEnabled(true);
	        	}
	        	else {
	        		btnXTelefon.setBackgroundResource(R.drawable.btn_x_gray);
	        		btnXTelefon.setEnabled(false);
	        	}
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count,
	            int after){}
	        public void onTextChanged(CharSequence s, int start, int before,
	            int count){}
		});
		
		datum.addTextChangedListener(new TextWatcher(){
	        public void afterTextChanged(Editable s) {
	        	// Promjeni boju button ikone, na osnovu unešenog teksta
	        	if (s != null && s.length() > 0) {
	        		btnXDatum.setBackgroundResource(R.drawable.btn_x_red);
	        		btnXDatum.setEnabled(true);
	        	}
	        	else {
	        		btnXDatum.setBackgroundResource(R.drawable.btn_x_gray);
	        		btnXDatum.setEnabled(false);
	        	}
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count,
	            int after){}
	        public void onTextChanged(CharSequence s, int start, int before,
	            int count){}
		});		
	}
	
	// Lista s mjestima
	class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	      // -1 jer je na poziciji 0 prazno polje
	      if(pos == 0) {
	    	  spinnerAdress.setAdapter(null);
	    	  spinnerAdress.setEnabled(false);	    	  
	      }
	      else {
	    	  spinnerAdress.setEnabled(true);
	    	  
	    	  // Offset by one for the blank entry: spinner position 3 reads poslovnica index 2.
	    	  Poslovnica poslovnica = poslovnicaInfo.getPoslovnica(pos - 1);
	    	  
	    	  // Cleared before the lookup, so a null branch or null address array leaves the
	    	  // spinner empty instead of showing the previous city's addresses.
	    	  spinnerAdress.setAdapter(null);
	    	  
	    	  if(poslovnica != null) {
		    	  String[] adresa = poslovnica.getAdresa();
		    	  
		    	  if(adresa != null) {
			    	  ArrayAdapter<CharSequence> adapterAdresses =
			              new ArrayAdapter<CharSequence>(
							DogovoriTerminActivity.this, android.R.layout.simple_spinner_item);
			          adapterAdresses.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    	  
			    	  for(int i=0;i<adresa.length;i++) {
			    		  // Stops at the first null or empty entry, so later entries are never
			    		  // shown. Example: A, "", B lists only A.
			    		  if(adresa[i] == null || adresa[i].equals("")) break;
			    		  adapterAdresses.add(adresa[i]);
	
			    	  }
			    	  
			    	  spinnerAdress.setAdapter(adapterAdresses);
		    	  }
	    	  }
	      }			 
	    }
	    public void onNothingSelected(AdapterView parent) {
	      // Do nothing.
	    }
	}
	
	/**
	 * A new instance is created for each verified send, because an AsyncTask can only be executed
	 * once.
	 */
	public class DataLoader extends AsyncTask<Void, String, Result> {      
	    
        @SuppressWarnings("deprecation")
		protected void onPreExecute() {
                super.onPreExecute();                

                showDialog(DIALOG_LOADING_DATA);
        }
       
        protected Result doInBackground(Void...voids){
        	// Runs on a background thread and reads dogovoriTermin as setData filled it before the
        	// sum prompt appeared.
        	Result result = new HttpPostEmail().sendEmail(dogovoriTermin);
        	return result;
        }
       
        protected void onPostExecute(final Result result){
        	dismissDialog(DIALOG_LOADING_DATA);
        	// resultCode 0 counts as success; any other value shows the failure alert and keeps
        	// the form for another attempt.
        	if(result.resultCode == 0) {
				AlertDialog alertDialog = new AlertDialog.Builder(DogovoriTerminActivity.this).create();
				alertDialog.setTitle("Slanje maila");
				alertDialog.setMessage("Mail uspješno poslan");
			 	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {;
			      		// Opens JadranskoActivity and finishes this screen, so going back does not
			      		// return to the sent form.
			      		Intent i = new Intent(DogovoriTerminActivity.this, JadranskoActivity.class);
						startActivity(i);	
						finish();
			      }
			    });
			 	alertDialog.show();
			 		
            }
            else {
            	AlertDialog alertDialog = new AlertDialog.Builder(DogovoriTerminActivity.this).create();
				alertDialog.setTitle("Slanje maila");
				alertDialog.setMessage("Mail nije poslan, provjerite da li imate uključen pristup internetu");
			 	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {;}
			    });
			 	alertDialog.show();
            }
        }
	}
}
