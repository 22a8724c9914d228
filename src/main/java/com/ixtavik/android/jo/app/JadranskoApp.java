/*
 * Application subclass that holds process-wide state for the activities: the DbManager, the
 * current WeatherInfo, HakInfo, a FamilyPaket and a SunriseSunsetInfo. onCreate creates the
 * database manager and the sunrise helper and publishes itself through the static getApp().
 * isNetAvailable reports connectivity. The weather and HakInfo fields are plain, unsynchronized
 * references set from background threads by the splash screen.
 */
package com.ixtavik.android.jo.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtavik.android.jo.data.FamilyPaket;
import com.ixtavik.android.jo.data.SunriseSunsetInfo;
import com.ixtavik.android.jo.data.WeatherInfo;
import com.ixtavik.android.jo.data.hak.HakInfo;
import com.ixtavik.android.jo.db.DbManager;
import com.ixtavik.android.jo.trace.Tracer;

public class JadranskoApp extends Application
{
	/**
	 * Null until onCreate runs, so getApp() returns null before the application is created.
	 */
	private static JadranskoApp app = null;
	String		TAG = "JadranskoApp";
	Tracer		myTracer = new Tracer();
	WeatherInfo	weatherInfo = null;
	FamilyPaket familyPaket = new FamilyPaket();
	HakInfo hakInfo = null;
	SunriseSunsetInfo sunriseSunsetInfo = null;
	
	private DbManager 	db;
	private FamilyPaket user;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();

        db = new DbManager(getApplicationContext());
        user = new FamilyPaket();	
		app = this;
        sunriseSunsetInfo = new SunriseSunsetInfo();
    }

	public static JadranskoApp getApp() {
        return app;
    }

    public DbManager getDB(){
		return db;
	}
	
	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo() then returns
	 * null. The resulting exception is caught and traced under tag "1".
	 */
	public boolean isNetAvailable(){
		
		boolean bRet = false;
		
		try
		{
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			
			if(networkInfo.isConnected())
				bRet = true;
		}
		catch(Exception e)
		{
			myTracer.trace("1", TAG, e.toString());
		}
			
		return bRet;
	}

	public WeatherInfo getWeatherInfo() {
		return weatherInfo;
	}

	public void setWeatherInfo(WeatherInfo weatherInfo) {
		this.weatherInfo = weatherInfo;
	}

	public FamilyPaket getFamilyPaket() {
		return familyPaket;
	}
	
	public void setHakInfo(HakInfo hakInfo) {
		this.hakInfo = hakInfo;
	}
	
	public HakInfo getHakInfo() {
		return hakInfo;
	}

	public SunriseSunsetInfo getSunriseSunsetInfo() {
		return sunriseSunsetInfo;
	}
}
