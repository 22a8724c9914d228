/*
 * Builds the start screen from two sources, the weather that the application object already holds
 * and the car data kept in DbManager, and holds the click targets that lead to the other areas.
 * onCreate fills the weather and its forecast list once, while onResume rereads the car, the
 * distance, the average consumption and the last three fill-ups every time the screen comes back.
 * The open methods take a View so that layout click attributes can call them.
 */
package com.ixtavik.android.jo.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Car;
import com.ixtavik.android.jo.data.CurrentWeather;
import com.ixtavik.android.jo.data.WeatherBaseAdapter;
import com.ixtavik.android.jo.data.WeatherInfo;
import com.ixtavik.android.jo.db.DbManager;
import com.ixtavik.android.jo.util.WeatherHelper;

/**
 * Main screen: the weather the splash screen loaded with its forecast list, the stored car with
 * its fuel figures, and the ways into the other areas. Tapping the banner opens
 * DogovoriTerminActivity.
 */
public class JadranskoActivity extends ListActivity {
	
	ImageView imgBanner = null;
	
	JadranskoApp app = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		app = (JadranskoApp)getApplication();
		
		imgBanner = (ImageView) findViewById(R.id.main_banner);
		imgBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(JadranskoActivity.this, DogovoriTerminActivity.class);
				startActivity(i);
			}
		});
		
		// The weather is filled only here, in onCreate, so a return to this screen keeps the
		// weather it first showed.
		setWeatherData();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// The car and the fill-ups change on the Moj automobil screens, so they are read again on
		// every resume.
		setCarData();
	}
	
	/**
	 * With no weather (no network, or no answer for the city) the weather views keep their layout
	 * content and the forecast list stays empty.
	 */
	private void setWeatherData() {
		WeatherInfo weatherInfo = app.getWeatherInfo();
		if(weatherInfo == null || weatherInfo.getCurrentWeather() == null)
			return;
		
		CurrentWeather currentWeather = weatherInfo.getCurrentWeather();
		// The observation time is checked against the app's sunrise and sunset data to decide
		// between the day and night version of the icon.
		boolean isDay = app.getSunriseSunsetInfo().isDay(weatherInfo.getObservationTime());
		
		((TextView) findViewById(R.id.main_city_name)).setText(weatherInfo.getCity());
		((ImageView) findViewById(R.id.main_weather_icon)).setImageResource(
				WeatherHelper.getIcon(currentWeather.getWeatherCode(), isDay));
		((TextView) findViewById(R.id.main_tlak_zraka)).setText("Tlak zraka: " + currentWeather.getPressure() + " hPa");
		((TextView) findViewById(R.id.main_vlaga_zraka)).setText("Vlažnost zraka: " + currentWeather.getHumidity() + " %");
		((TextView) findViewById(R.id.main_vjetar_naziv)).setText(currentWeather.getWindName(this));
		((TextView) findViewById(R.id.main_vjetar_brzina)).setText("Brzina vjetra: " + currentWeather.getWindSpeedKmph() + " km/h");
		
		// The forecast days go into the ListActivity's own list through WeatherBaseAdapter.
		setListAdapter(new WeatherBaseAdapter(this, weatherInfo.getWeatherForecastAsArray()));
	}
	
	/**
	 * Reads the newest stored car together with the figures that DbManager derives from the stored
	 * fill-ups.
	 */
	private void setCarData() {
		DbManager db = app.getDB();
		
		Car car = db.getCar();
		((TextView) findViewById(R.id.main_auto_naziv)).setText(car.getMarkaVozila() + " " + car.getModelVozila());
		((TextView) findViewById(R.id.main_auto_tip_goriva)).setText(car.getTipGoriva());
		((TextView) findViewById(R.id.main_prijedjeno_km)).setText("Prijeđeno: " + db.getPredjeniKilometri() + " km");
		((TextView) findViewById(R.id.main_potrosnja)).setText("Prosječna potrošnja: " + String.format("%.1f", db.getProsjecnaPotrosnja()) + " l/100 km");
		
		// Unused slots of the three are null.
		String[] dopune = db.getZadnjeTriDopuneGoriva();
		// The loop reads dopune[0] to dopune[2], so getZadnjeTriDopuneGoriva must return at least
		// three slots.
		int[] dopunaIds = {R.id.main_dopuna1, R.id.main_dopuna2, R.id.main_dopuna3};
		for(int i=0; i<dopunaIds.length; i++)
			((TextView) findViewById(dopunaIds[i])).setText(dopune[i] != null ? dopune[i] : "");
	}
	
	/**
	 * The View parameter is the signature that a layout's android:onClick handler requires.
	 */
	public void openMojeOsiguranje(View v){
		Intent intent = new Intent(this, MojeOsiguranjeMainActivity.class);
		startActivity(intent);
	}
	
	public void openStanjeNaCestama(View v){
		Intent intent = new Intent(this, HakMainActivity.class);
		startActivity(intent);
	}
	
	public void openMojAutomobil(View v){
		Intent intent = new Intent(this, MojAutoMainActivity.class);
		startActivity(intent);
	}
	
	public void openRadar(View v){
		Intent intent = new Intent(this, RadarActivity.class);
		startActivity(intent);
	}
}
