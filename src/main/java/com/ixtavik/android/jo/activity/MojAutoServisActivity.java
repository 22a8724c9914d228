/*
 * Collects one car service record from five text fields, checks it and stores it through the
 * application's database. The date field takes no keyboard input: tapping it opens a date picker
 * seeded from mYear, mMonth and mDay, and a picked date is written back as day.month.year text.
 * Each field has a clear button whose look and enabled state follow whether the field holds text,
 * kept current by text watchers registered at the end of onCreate. Saving runs the empty-field
 * check before the date check, shows one alert for the first failure, or stores the record and
 * shows a success alert whose OK empties the form.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Service;
import com.ixtavik.android.jo.util.DateTimeHelper;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public class MojAutoServisActivity extends Activity 
{
	ImageView imgBanner = null;

	EditText datumServisa;
	EditText opisServisa;
	EditText redovan;
	EditText kilometraza;
	EditText cijena;
	
	JadranskoApp app = null;
	
    /**
     * Date the picker opens on; zero-based month as Calendar and DatePickerDialog use it. Set to
     * today in onCreate and clearDatum and overwritten by each picked date, but only read when
     * onCreateDialog builds a new picker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    
    /**
     * Clear buttons, one per field, switched between the red enabled and gray disabled look by the
     * watchers in addTextChangeListeners.
     */
    Button btnXDatum;
    Button btnXOpis;
    Button btnXRedovan;
    Button btnXCijena;
    Button btnXKilometraza;

    
    /**
     * Id shared by showDialog, onCreateDialog and removeDialog; all three must use the same value
     * for the picker to be built, shown and dropped.
     */
    static final int DATE_DIALOG_ID = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.moj_auto_servis);
        app = (JadranskoApp)getApplication();
        
		imgBanner = (ImageView)findViewById(R.id.servis_banner);

		datumServisa = (EditText)findViewById(R.id.servis_datum_servisa);
		opisServisa = (EditText)findViewById(R.id.servis_opis_servisa);
		kilometraza = (EditText)findViewById(R.id.servis_kilometraza);
		redovan = (EditText)findViewById(R.id.servis_redovan);
		cijena = (EditText)findViewById(R.id.servis_cijena);
        
		btnXDatum = (Button)findViewById(R.id.servis_btn_x_datum);
		btnXOpis = (Button)findViewById(R.id.servis_btn_x_opis);
		btnXRedovan = (Button)findViewById(R.id.servis_btn_x_redovan);
		btnXCijena = (Button)findViewById(R.id.servis_btn_x_cijena);
		btnXKilometraza = (Button)findViewById(R.id.servis_btn_x_kilometraza);
		
		imgBanner.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View view) 
			{
		        /* Klik na banner automatski prebacuje korisnika na prozor za upisivanje podataka potrebnih za servis */    
				Intent i = new Intent(MojAutoServisActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}        	
		});

		// TYPE_NULL keeps the soft keyboard away, so the date text normally arrives only through
		// mDateSetListener.
		datumServisa.setInputType(InputType.TYPE_NULL);

		datumServisa.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		// showDialog calls onCreateDialog only the first time and then reshows the same
        		// picker, which keeps its last date until clearDatum removes it.
        		showDialog(DATE_DIALOG_ID);
        	}
    	});
		
		
		
		// get the current date
        final Calendar c = Calendar.getInstance();
        // Today's date seeds the first picker; these values are read only when onCreateDialog
        // runs.
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH);
        mYear = c.get(Calendar.YEAR);
  
        // Watchers fire only on later text changes, so until a field first changes its clear
        // button keeps the state the layout gives it.
        addTextChangeListeners();
    }
    
    
    
    /**
     * Reads a whole raw resource into a String with the platform default charset, sizing the
     * buffer from available(). Returns an empty string for id -1 or when any exception is thrown,
     * so callers never see an error.
     */
    private String getResource(int id) 
    {    
    	String str = "";

    	if (id != -1)
    	{
    		InputStream in_s;
    		
    		try
    		{
    			Resources res = getResources();
    			
    			in_s = res.openRawResource(id);
    			byte[] b = new byte[in_s.available()];
    			in_s.read(b); 
    			str = new String(b);
    		}
    		catch(Exception e)
    		{
    		}
    	}
    	
    	return str;
    }    

    

    /**
     * Takes a View so it fits an onClick handler signature; leaves the screen without storing
     * anything.
     */
    public void odustani(View v)
    {
    	finish();
    }
    
    
    public void spremi(View v)
    {
    	// Field text is copied exactly as shown, with no trimming, so a field holding only spaces
    	// counts as filled in isFieldEmpty.
    	Service servisInfo = new Service();
    	
    	servisInfo.setCijena(cijena.getText().toString());
    	servisInfo.setKilometraza(kilometraza.getText().toString());
    	servisInfo.setOpisServisa(opisServisa.getText().toString());
    	servisInfo.setRedovan(redovan.getText().toString());
    	servisInfo.setDatumServisa(datumServisa.getText().toString());
    	
    	/* Provjeri najprije da li su svi podaci uneseni/odabrani */
    	
    	if (checkData(servisInfo))
    	{
    		// Reached only when all five values are non-empty and the date parses. The form is
    		// emptied only from the OK button, so closing the alert another way, such as with
    		// back, leaves the entered values in place.
    		app.getDB().addService(servisInfo);
    		
    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    		alertDialog.setTitle("Servis");
    		alertDialog.setMessage("Podaci su uspiješno spremljeni");

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
            {
              public void onClick(DialogInterface dialog, int which) 
              {
            	  clearInputForm();
              }
            });            
            
            alertDialog.show();
    	}
    }
    
    
    
    
    private void clearInputForm()
    {
    	datumServisa.setText("");
    	opisServisa.setText("");
    	kilometraza.setText("");
    	redovan.setText("");
    	cijena.setText("");
    }
    
    
    
    
    /**
     * Returns true only when nothing is missing and the date parses. The date is checked only
     * after every field has text, so at most one alert appears per save: with both price and date
     * empty, only the field_empty alert shows. The OK buttons of both error alerts just close the
     * dialog and keep the input for correction.
     */
    private boolean checkData(Service servisInfo)
    {
    	boolean dataOk = false;
    	
    	if (isFieldEmpty(servisInfo))
    	{
    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getString(R.string.field_empty));
			alertDialog.setMessage(getString(R.string.field_empty_description));
	
		    alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		    {
	        	public void onClick(DialogInterface dialog, int which) 
	        	{
	           		    		   
	        	}
		    });            
		    alertDialog.show();	        	       
    	}
    	else
    	{
    		if (isDateFormatOk(servisInfo))
    		{
    			dataOk = true;
    		}
    		else
    		{
        		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    			alertDialog.setTitle(getString(R.string.datum_neispravan));
    			alertDialog.setMessage(getString(R.string.datum_neispravan_description));
    	
    		    alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
    		    {
    	        	public void onClick(DialogInterface dialog, int which) 
    	        	{
    	           		    		   
    	        	}
    		    });            
    		    alertDialog.show();	        	       
    		}
    	}
    	
    	return dataOk;
    }
    
    
    
    /**
     * Returns true if any of the five values is null or empty. The checks are nested in the order
     * price, date, mileage, description, redovan and stop at the first missing one; isEmpty turns
     * false only when the innermost check passes.
     */
    private boolean isFieldEmpty(Service servisInfo)
    {
    	boolean isEmpty = true;
    	
    	if ((servisInfo.getCijena() != null) && !servisInfo.getCijena().equals(""))
    	{
    		if ((servisInfo.getDatumServisa() != null) && !servisInfo.getDatumServisa().equals(""))
    		{
    			if ((servisInfo.getKilometraza() != null) && !servisInfo.getKilometraza().equals(""))
    			{
    				if ((servisInfo.getOpisServisa() != null) && !servisInfo.getOpisServisa().equals(""))
    				{
    					if ((servisInfo.getRedovan() != null) && !servisInfo.getRedovan().equals(""))
    					{
    						isEmpty = false;
    					}
    				}
    			}
    		}
    	}
    	
    	return isEmpty;
    }
    
    
    
    /**
     * The accepted date format is whatever DateTimeHelper.parseDate accepts; any non-null Date
     * counts as valid and the parsed value is not kept.
     */
    private boolean isDateFormatOk(Service servisInfo)
    {
    	boolean dateOk = false;
    	Date date = DateTimeHelper.parseDate(servisInfo.getDatumServisa());
    	if (date != null)
    	{
    		dateOk = true;
    	}
    	
    	return dateOk;
    } // isDateFormatOk()
    
    
    
    /* ********************************************* */
    /*              D A T U M                        */
    /* ********************************************* */
    
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        // Builds a new picker seeded from the current mYear, mMonth, mDay; any other id returns
        // null, so no dialog is shown for it.
        switch (id) 
        {
        	case DATE_DIALOG_ID:
        	{
        		DatePickerDialog dlg = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            
        		return dlg;
           
        	}
        }
        
        return null;
    }
    
    
    
    
    /**
     * Saves the picked date so a rebuilt picker starts on it, then writes it as day.month.year
     * without zero padding. monthOfYear is zero-based, hence mMonth+1: day 5 with month index 2
     * becomes "5.3." followed by the year.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() 
    {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
        {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            
            // Setting the text fires tWatcherDatum, which turns the date clear button red and
            // enables it.
            datumServisa.setText(new StringBuilder().append(mDay).append(".").append(mMonth+1).append(".").append(mYear).toString());
        }
    };    

    
    
    /**
     * Each watcher acts only in afterTextChanged: non-empty text shows btn_x_red and enables the
     * field's clear button, empty text shows btn_x_gray and disables it. Clearing a field through
     * its own button or clearInputForm fires the same watcher, so the button goes gray again
     * without extra code.
     */
    private void addTextChangeListeners()
    {
    	TextWatcher tWatcherDatum = new TextWatcher() 
		{
		    public void afterTextChanged(Editable s) 
		    {
		        if ((s != null) && (s.length() > 0))
		        {
		        	btnXDatum.setBackgroundResource(R.drawable.btn_x_red);
		        	btnXDatum.setEnabled(true);
		        }
		        else
		        {
		        	btnXDatum.setBackgroundResource(R.drawable.btn_x_gray);
		        	btnXDatum.setEnabled(false);
		        }
		    }

		    public void   beforeTextChanged(CharSequence s, int start, int count, int after) 
		    {
		    }

		    public void   onTextChanged(CharSequence s, int start, int before, int count) 
		    {
		    }
		};    	
		datumServisa.addTextChangedListener(tWatcherDatum);
		

		
    	TextWatcher tWatcherOpis = new TextWatcher() 
		{
		    public void afterTextChanged(Editable s) 
		    {
		        if ((s != null) && (s.length() > 0))
		        {
		        	btnXOpis.setBackgroundResource(R.drawable.btn_x_red);
		        	btnXOpis.setEnabled(true);
		        }
		        else
		        {
		        	btnXOpis.setBackgroundResource(R.drawable.btn_x_gray);
		        	btnXOpis.setEnabled(false);
		        }
		    }

		    public void   beforeTextChanged(CharSequence s, int start, int count, int after) 
		    {
		    }

		    public void   onTextChanged(CharSequence s, int start, int before, int count) 
		    {
		    }
		};    	
		opisServisa.addTextChangedListener(tWatcherOpis);
		
		
		
    	TextWatcher tWatcherRedovan = new TextWatcher() 
		{
		    public void afterTextChanged(Editable s) 
		    {
		        if ((s != null) && (s.length() > 0))
		        {
		        	btnXRedovan.setBackgroundResource(R.drawable.btn_x_red);
		        	btnXRedovan.setEnabled(true);
		        }
		        else
		        {
		        	btnXRedovan.setBackgroundResource(R.drawable.btn_x_gray);
		        	btnXRedovan.setEnabled(false);
		        }
		    }

		    public void   beforeTextChanged(CharSequence s, int start, int count, int after) 
		    {
		    }

		    public void   onTextChanged(CharSequence s, int start, int before, int count) 
		    {
		    }
		};    	
		redovan.addTextChangedListener(tWatcherRedovan);
		
		
		
    	TextWatcher tWatcherKilometraza = new TextWatcher() 
		{
		    public void afterTextChanged(Editable s) 
		    {
		        if ((s != null) && (s.length() > 0))
		        {
		        	btnXKilometraza.setBackgroundResource(R.drawable.btn_x_red);
		        	btnXKilometraza.setEnabled(true);
		        }
		        else
		        {
		        	btnXKilometraza.setBackgroundResource(R.drawable.btn_x_gray);
		        	btnXKilometraza.setEnabled(false);
		        }
		    }

		    public void   beforeTextChanged(CharSequence s, int start, int count, int after) 
		    {
		    }

		    public void   onTextChanged(CharSequence s, int start, int before, int count) 
		    {
		    }
		};    	
		kilometraza.addTextChangedListener(tWatcherKilometraza);
		
		

    	TextWatcher tWatcherCijena = new TextWatcher() 
		{
		    public void afterTextChanged(Editable s) 
		    {
		        if ((s != null) && (s.length() > 0))
		        {
		        	btnXCijena.setBackgroundResource(R.drawable.btn_x_red);
		        	btnXCijena.setEnabled(true);
		        }
		        else
		        {
		        	btnXCijena.setBackgroundResource(R.drawable.btn_x_gray);
		        	btnXCijena.setEnabled(false);
		        }
		    }

		    public void   beforeTextChanged(CharSequence s, int start, int count, int after) 
		    {
		    }

		    public void   onTextChanged(CharSequence s, int start, int before, int count) 
		    {
		    }
		};    	
		cijena.addTextChangedListener(tWatcherCijena);		


    	TextWatcher tWatcherKlilometraza = new TextWatcher() 
		{
		    public void afterTextChanged(Editable s) 
		    {
		        if ((s != null) && (s.length() > 0))
		        {
		        	btnXKilometraza.setBackgroundResource(R.drawable.btn_x_red);
		        	btnXKilometraza.setEnabled(true);
		        }
		        else
		        {
		        	btnXKilometraza.setBackgroundResource(R.drawable.btn_x_gray);
		        	btnXKilometraza.setEnabled(false);
		        }
		    }

		    public void   beforeTextChanged(CharSequence s, int start, int count, int after) 
		    {
		    }

		    public void   onTextChanged(CharSequence s, int start, int before, int count) 
		    {
		    }
		};    	
		kilometraza.addTextChangedListener(tWatcherKlilometraza);		
    } // addTextChangeListeners

    
    
    /**
     * Unlike the other clear handlers, this also resets mYear, mMonth and mDay to today, and drops
     * the built picker so that the next one opens on today.
     */
    public void clearDatum(View v)
    {
    	datumServisa.setText("");
    	removeDialog(DATE_DIALOG_ID);
    	
    	final Calendar c = Calendar.getInstance();
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH);
        mYear = c.get(Calendar.YEAR);		
    }
    
    
    
    /**
     * Like the other single-field clear handlers below, only empties the text; the field's watcher
     * then grays and disables the matching button.
     */
    public void clearOpis(View v)
    {
    	opisServisa.setText("");
    }
    
    
    
    
    public void clearRedovan(View v)
    {
    	redovan.setText("");
    }
    
    
    
    
    public void clearKilometraza(View v)
    {
    	kilometraza.setText("");
    }
    
    
    
    
    public void clearCijena(View v)
    {
    	cijena.setText("");	
    }    
    
} //class MojAutoServisActivity
