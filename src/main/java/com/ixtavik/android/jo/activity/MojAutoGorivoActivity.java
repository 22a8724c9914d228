/*
 * Records one fill-up: its date, litres, odometer reading and price per litre, with the total
 * worked out live. The date field takes no typing and opens a DatePickerDialog through showDialog
 * and onCreateDialog, and the chosen day is written back into the field. A text watcher on the
 * litres and price fields recomputes the total after every edit. spremi copies the five texts into
 * a Gas and stores it only when checkData passes.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Gas;
import com.ixtavik.android.jo.util.DateTimeHelper;

import java.util.Calendar;
import java.util.Locale;

/**
 * Form for one fill-up: date, litres, odometer and price per litre; the total (litres times price)
 * follows the two fields it comes from. It is stored only when every field is filled and the date
 * parses.
 */
public class MojAutoGorivoActivity extends Activity 
{
	ImageView imgBanner = null;

	EditText datum;
	EditText kolicina;
	EditText kilometraza;
	EditText cijenaLitra;
	TextView cijenaUkupno;
	
	JadranskoApp app = null;
	
	/**
	 * Date the picker opens on; mMonth is zero-based as in Calendar.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * The id that showDialog passes on to onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.moj_auto_gorivo);
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView)findViewById(R.id.gorivo_banner);
		
		datum = (EditText)findViewById(R.id.gorivo_datum);
		kolicina = (EditText)findViewById(R.id.gorivo_kolicina);
		kilometraza = (EditText)findViewById(R.id.gorivo_kilometraza);
		cijenaLitra = (EditText)findViewById(R.id.gorivo_cijena_litra);
		cijenaUkupno = (TextView)findViewById(R.id.gorivo_cijena_ukupno);
		
		imgBanner.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				Intent i = new Intent(MojAutoGorivoActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}        	
		});
		
		// The date comes only from the picker, as on the service form.
		datum.setInputType(InputType.TYPE_NULL);
		datum.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		// The picker first opens on today's date.
		final Calendar c = Calendar.getInstance();
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mMonth = c.get(Calendar.MONTH);
		mYear = c.get(Calendar.YEAR);
		
		// One watcher serves both fields, so editing either one recomputes the total.
		TextWatcher tWatcherUkupno = new TextWatcher() 
		{
			public void afterTextChanged(Editable s) 
			{
				izracunajUkupno();
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
			}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}
		};
		kolicina.addTextChangedListener(tWatcherUkupno);
		cijenaLitra.addTextChangedListener(tWatcherUkupno);
	}
	
	
	
	/**
	 * Litres times the price per litre, two decimals with a point, as the database sums it. Empty
	 * while either field does not hold a number.
	 */
	private void izracunajUkupno()
	{
		String ukupno = "";
		try
		{
			// Float.parseFloat only accepts a point: "40" and "10.5" give "420.00", while "10,5"
			// throws and leaves the total empty.
			float litara = Float.parseFloat(kolicina.getText().toString());
			float cijena = Float.parseFloat(cijenaLitra.getText().toString());
			// Locale.US keeps the decimal point whatever the device locale is.
			ukupno = String.format(Locale.US, "%.2f", litara * cijena);
		}
		catch (NumberFormatException e)
		{
		}
		cijenaUkupno.setText(ukupno);
	}
	
	
	
	public void odustani(View v)
	{
		finish();
	}
	
	
	
	/**
	 * Stores the fill-up when checkData passes; OK on the confirmation closes the form.
	 */
	public void spremi(View v)
	{
		Gas gas = new Gas();
		
		// The total is taken from the shown text, so a total left empty by unparseable input makes
		// checkData refuse the fill-up.
		gas.setGasDate(datum.getText().toString());
		gas.setGasLiters(kolicina.getText().toString());
		gas.setKilometers(kilometraza.getText().toString());
		gas.setGasPrice(cijenaLitra.getText().toString());
		gas.setGasTotalPrice(cijenaUkupno.getText().toString());
		
		if (checkData(gas))
		{
			// The fill-up is stored before the confirmation shows, so closing that dialog any
			// other way still leaves it saved.
			app.getDB().addGas(gas);
			
			prikaziPoruku("Gorivo", "Podaci su uspiješno spremljeni", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					finish();
				}
			});
		}
	}
	
	
	
	/**
	 * Shows at most one alert; an empty field is reported before a bad date.
	 */
	private boolean checkData(Gas gas)
	{
		boolean dataOk = false;
		
		// The total is checked as well, which also catches litres or a price that are not numbers,
		// since those leave the total empty.
		if (gas.getGasDate().equals("") || gas.getGasLiters().equals("") || gas.getKilometers().equals("")
				|| gas.getGasPrice().equals("") || gas.getGasTotalPrice().equals(""))
		{
			prikaziPoruku(getString(R.string.field_empty), getString(R.string.field_empty_description), null);
		}
		else if (DateTimeHelper.parseDate(gas.getGasDate()) == null)
		{
			prikaziPoruku(getString(R.string.datum_neispravan), getString(R.string.datum_neispravan_description), null);
		}
		else
			dataOk = true;
		
		return dataOk;
	}
	
	
	
	/**
	 * An alert with one OK button; a null listener just closes it.
	 */
	private void prikaziPoruku(String naslov, String poruka, DialogInterface.OnClickListener onOk)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(naslov);
		alertDialog.setMessage(poruka);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", onOk);
		alertDialog.show();
	}
	
	
	
	/**
	 * With the managed-dialog API the activity calls this once for each id and reuses the dialog
	 * afterwards, so the picker then opens on whatever date it last held.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		}
		
		// Any id other than DATE_DIALOG_ID gets no dialog.
		return null;
	}
	
	
	
	/**
	 * Written as the service form writes it: day 5 of March is "5.3." plus the year.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			// The chosen date is kept so that it stays the one the picker was last set to.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			
			datum.setText(new StringBuilder().append(mDay).append(".").append(mMonth+1).append(".").append(mYear).toString());
		}
	};
}
