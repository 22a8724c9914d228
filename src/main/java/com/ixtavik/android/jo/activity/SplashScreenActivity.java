/*
 * Shows the splash layout and then always moves on to JadranskoActivity, loading weather data
 * first when a network is available. With no network, a dialog's OK button clears the app's
 * weather info and starts the main activity. Otherwise DataLoader runs on an AsyncTask: it finds
 * the location, gets weather JSON from the database cache or a download, parses it and stores it
 * on JadranskoApp. Meanwhile a plain thread waits for the loader through the shared
 * loadingWeatherData flag, starts HakInfo loading on a further thread, and opens the main
 * activity.
 */
package com.ixtavik.android.jo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.City;
import com.ixtavik.android.jo.data.WeatherInfo;
import com.ixtavik.android.jo.data.hak.HakInfo;
import com.ixtavik.android.jo.db.DbConstants;
import com.ixtavik.android.jo.db.DbManager;
import com.ixtavik.android.jo.location.LocationInfo;
import com.ixtavik.android.jo.location.LocationManager;
import com.ixtavik.android.jo.net.HttpPostWeatherData;
import com.ixtavik.android.jo.util.DateTimeHelper;
import com.ixtavik.android.jo.util.JSONHelper;

import java.io.InputStream;
import java.util.Date;

public class SplashScreenActivity extends Activity implements DbConstants
{
	final static public int DIALOG_LOADING_DATA = 0;

	JadranskoApp		app = null;
	/**
	 * Volatile because the splash thread polls this flag while the AsyncTask worker thread clears
	 * it; without it the poll loop might never see the change.
	 */
	volatile boolean	loadingWeatherData = false;
	 
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		
		app = (JadranskoApp)getApplication();

		if(!app.isNetAvailable())
		{
			AlertDialog alertDialog = new AlertDialog.Builder(SplashScreenActivity.this).create();
			alertDialog.setTitle(getString(R.string.no_internet_access));
			alertDialog.setMessage(getString(R.string.no_internet_description));
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					app.setWeatherInfo(null);
					Intent intent = new Intent(SplashScreenActivity.this, JadranskoActivity.class);
					startActivity(intent);
				}
			});
			alertDialog.show();
		}
		else
		{
			new DataLoader().execute();
		
			try
			{
				Thread thread = new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							// The splash lasts at least 2 s, then polls every 100 ms. For example,
							// if the loader finishes at 3.25 s, the loop exits at about 3.3 s.
							sleep(2000);
							while(loadingWeatherData)
								sleep(100);
							// HakInfo is built on its own thread, so the main activity starts
							// without waiting for it. Until that thread finishes, app.getHakInfo()
							// stays null, and it stays null if the constructor throws, because the
							// exception is swallowed.
							Thread threadHak = new Thread(){
								
								@Override
								public void run()
								{
									try{
										HakInfo info = new HakInfo();
										app.setHakInfo(info);
									}catch(Exception e){}
								}
							};
							threadHak.start();
						}
						catch (Exception e)
						{
						}

						// Placed after the try so the main activity starts even if a sleep is
						// interrupted.
						Intent intent = new Intent(SplashScreenActivity.this, JadranskoActivity.class);
						startActivity(intent);
					}
				};
				thread.start();
			} catch (Exception e)
			{
			}
		}			
	}
	
	/**
	 * Returns the cached JSON while the stored "last_update" is not out of date by
	 * DateTimeHelper's check with limit 5. Otherwise it downloads JSON for the location's city and
	 * saves it. When an update is due but there is no city, or the download returns null, it
	 * returns null rather than the older cached value.
	 */
	private String getAndSaveWeatherInfo(LocationInfo loc, DbManager db) {
		
		String sWeatherInfoAsJsonString = null;
		boolean bNeedDownload = true;
		
		String sLastUpdate = db.getGeneralInfo("last_update");
		Date dateLastUpdate = DateTimeHelper.parseDate(sLastUpdate);
		
		bNeedDownload = DateTimeHelper.isOutOfDate(dateLastUpdate, 5L);

		if (bNeedDownload)
		{
			if(loc == null || loc.getCity() == null)
				return sWeatherInfoAsJsonString;
			
			City city = loc.getCity();
			
			HttpPostWeatherData httpPost = new HttpPostWeatherData();
			sWeatherInfoAsJsonString = httpPost.getWeatherInfoAsJsonString(city);
			if (sWeatherInfoAsJsonString != null)
			{
				// The timestamp is written only after a successful download, so a failed attempt
				// leaves the data out of date and the next launch tries again.
				db.addWeatherInfo(sWeatherInfoAsJsonString);
				db.addGeneralInfo("last_update", DateTimeHelper.toString(new Date()));
				db.addGeneralInfo("current_location", city.getName());
			}
		}
		else
			sWeatherInfoAsJsonString = db.getWeatherInfo();
		
		return sWeatherInfoAsJsonString;
	}

	public class DataLoader extends AsyncTask<Void, String, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Raised here, on the UI thread before the splash thread starts, and cleared on every
			// exit path of doInBackground, so the splash thread's wait ends.
			loadingWeatherData = true;
		}

		@Override
		protected Void doInBackground(Void... aurl) {

			try
			{
				City city = null;
				
				LocationManager locationManager = new LocationManager(getApplication());
				LocationInfo loc = locationManager.getLocation();
	
				if(loc != null && loc.getCity() != null)
					city = loc.getCity();
			
			
			
				DbManager myDB = app.getDB();

				String sJsonWeatherInfo = getAndSaveWeatherInfo(loc, myDB);
				
				WeatherInfo weatherInfo = null;
				
				if(sJsonWeatherInfo != null)
				{
					try{
						weatherInfo = JSONHelper.parseWeather(sJsonWeatherInfo);
						// When the cache was used without a known city, city is null and this
						// throws. The catch then keeps the already parsed weatherInfo, without a
						// city name. If parseWeather itself throws, weatherInfo stays null.
						weatherInfo.setCity(city.getName());
					}catch(Exception ex){}
				}
				
				app.setWeatherInfo(weatherInfo);
			}
			catch(Exception e)
			{
				loadingWeatherData = false;
			}
			
			loadingWeatherData = false;

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
		}
		
		/**
		 * Reads the raw "weather" resource in one read sized by available(), decodes it with the
		 * platform default charset, and returns null on any I/O failure.
		 */
		private String getDummyWeatherInfo(){
			
			InputStream ins  = getResources().openRawResource(R.raw.weather);
			String jsonWeatherInfo = null;
			
			try
			{
				int size = ins.available();
				byte[] buffer = new byte[size];
				ins.read(buffer);
				ins.close();

				jsonWeatherInfo =  new String(buffer);
			}
			catch (Exception ex)
			{
			}
			
			return jsonWeatherInfo;
		}
	}
}
