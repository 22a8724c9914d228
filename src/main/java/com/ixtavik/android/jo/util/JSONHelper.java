/*
 * Turns JSON text from the server into domain objects. It builds WeatherInfo, made of current
 * conditions plus per-day forecasts, and LocationInfo, holding a cell identifier with latitude and
 * longitude. Each String overload only builds the JSON container and then calls its JSONObject or
 * JSONArray overload. A parse failure leaves the container null, and the overload maps that to a
 * null result. Errors go through the shared Tracer instead of being thrown.
 */
package com.ixtavik.android.jo.util;

import com.ixtavik.android.jo.data.CurrentWeather;
import com.ixtavik.android.jo.data.WeatherForecast;
import com.ixtavik.android.jo.data.WeatherInfo;
import com.ixtavik.android.jo.location.LocationInfo;
import com.ixtavik.android.jo.trace.Tracer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {  
	/**
	 * A single Tracer shared by every static method. All errors are reported with level "1" and a
	 * tag naming the method.
	 */
	private static Tracer myTracer = new Tracer();
	public static WeatherInfo parseWeather(String strJson) {
		String TAG="JSONHelper.parseWeather(String)";
		JSONObject jObject = null; 
 
		try {
			// A null or malformed string throws here. jObject then stays null, so the call below
			// returns null.
			jObject = new JSONObject(strJson);
		} catch (JSONException e) {
			myTracer.trace("1",TAG, e.toString());
		} 
		catch (Exception ex){
			myTracer.trace("1",TAG, ex.toString());
		}
		return parseWeather(jObject);
	}
	/**
	 * Expects {"data": {"current_condition": [...], "weather": [...]}}. On a missing key or a bad
	 * value it returns the WeatherInfo filled so far, not null. Entries added before the failing
	 * element are kept, and forecasts are never read if current_condition fails.
	 */
	public static WeatherInfo parseWeather(JSONObject jWeatherData) {
		if (jWeatherData == null) {
			return null;
		}
		WeatherInfo result = new WeatherInfo();
		WeatherForecast weatherForecast = null;
		CurrentWeather currentWeather = null;
		JSONObject jCurrentWeather_object;
		JSONArray jCurrent_weather;
		JSONArray jWeather;
		JSONObject jWeather_object;
		
		String TAG = "JSONHelper.parseWeather(JSONArray)";
		// observation_time carries only a 12-hour clock time such as "10:15 AM". It is parsed in
		// UTC with English AM/PM markers, so the Date holds just that time of day.
		SimpleDateFormat dfmTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		dfmTime.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Forecast dates have no time part and are read in the device's default zone, unlike the
		// UTC observation time.
		SimpleDateFormat dfmDate = new SimpleDateFormat("yyyy-MM-dd");  //Local time zone
		try {
			JSONObject json_data = jWeatherData.getJSONObject("data");
			jCurrent_weather = json_data.getJSONArray("current_condition");
			for(int i = 0; i < jCurrent_weather.length(); i++) {
				jCurrentWeather_object = jCurrent_weather.getJSONObject(i);
				currentWeather = new CurrentWeather();
				currentWeather.setWeatherCode(jCurrentWeather_object.getInt("weatherCode"));
				currentWeather.setObservationTime(dfmTime.parse(jCurrentWeather_object.getString("observation_time")));
				currentWeather.setCloudCover(jCurrentWeather_object.getInt("cloudcover"));
				currentWeather.setHumidity(jCurrentWeather_object.getInt("humidity"));
				currentWeather.setPrecipitationInMM(jCurrentWeather_object.getDouble("precipMM"));
				currentWeather.setPressure(jCurrentWeather_object.getInt("pressure"));
				currentWeather.setTempCurrent(jCurrentWeather_object.getInt("temp_C"));
				currentWeather.setVisibility(jCurrentWeather_object.getInt("visibility"));
				currentWeather.setWindSpeedKmph(jCurrentWeather_object.getInt("windspeedKmph"));
				currentWeather.setWindDirectionDegree(jCurrentWeather_object.getInt("winddirDegree"));
				result.addCurrentWeather(currentWeather);
			}
			jWeather = json_data.getJSONArray("weather");
			for(int i = 0; i < jWeather.length(); i++) {
				jWeather_object = jWeather.getJSONObject(i);
				weatherForecast = new WeatherForecast();
				weatherForecast.setForecastDate(dfmDate.parse(jWeather_object.getString("date")));
				weatherForecast.setForecastDateString(jWeather_object.getString("date"));
				weatherForecast.setWeatherCode(jWeather_object.getInt("weatherCode"));
				weatherForecast.setTempMin(jWeather_object.getInt("tempMinC"));
				weatherForecast.setTempMax(jWeather_object.getInt("tempMaxC"));
				weatherForecast.setWindSpeedKmph(jWeather_object.getInt("windspeedKmph"));
				weatherForecast.setWindDirectionDegree(jWeather_object.getInt("winddirDegree"));
				// Forecasts are stored under their original date text, not the parsed Date.
				result.addWeatherForecast(weatherForecast.getForecastDateString(), weatherForecast);
			}
		} catch (JSONException e) {
			myTracer.trace("1",TAG, e.toString());
		} catch (ParseException e) {
			myTracer.trace("1",TAG, e.toString());
		}
		return result;
	} 

	private static String getMonthName(int key) {
		String monthName = "";
		switch (key) {
		case 1: monthName = "Siječanj"; break;
		case 2: monthName = "Veljača"; break;
		case 3: monthName = "Ožujak"; break;
		case 4: monthName = "Travanj"; break;
		case 5: monthName = "Svibanj"; break;
		case 6: monthName = "Lipanj"; break;
		case 7: monthName = "Srpanj"; break;
		case 8: monthName = "Kolovoz"; break;
		case 9: monthName = "Rujan"; break;
		case 10: monthName = "Listopad"; break;
		case 11: monthName = "Studeni"; break;
		case 12: monthName = "Prosinac"; break;
		}
		return monthName;
	}
	public static LocationInfo parseCellInfo(String strJson) {
		String TAG="JSONHelper.parseCellInfo(String)";
		JSONArray jArray = null; 
 
		try {
			// Weather replies are parsed as objects, but cell replies must be a top-level JSON
			// array.
			jArray = new JSONArray(strJson);
		} catch (JSONException e) {
			myTracer.trace("1",TAG, e.toString());
		} 
		catch (Exception ex){
			myTracer.trace("1",TAG, ex.toString());
		}
		return parseCellInfo(jArray);
	}
	// Returns the last entry of the array, or null on any error
	public static LocationInfo parseCellInfo(JSONArray jCellInfoData) {
		if (jCellInfoData == null) {
			return null;
		}
		// Stays null for an empty array, because the loop never runs.
		LocationInfo result = null;
		JSONObject jCellInfo_object;
		String TAG = "JSONHelper.parseCellInfo(JSONArray)";
		try {
			for(int i = 0; i < jCellInfoData.length(); i++) {
				result = new LocationInfo();
				jCellInfo_object = jCellInfoData.getJSONObject(i);
				result.setCellIdLac(jCellInfo_object.getString("cell_id"));
				result.setLat(jCellInfo_object.getDouble("lat"));
				result.setLng(jCellInfo_object.getDouble("lng"));
			}
		} catch (JSONException e) {
			myTracer.trace("1",TAG, e.toString());
			// One bad element discards all earlier entries, so a partly valid array yields null.
			result = null;
		} catch (Exception ex) {
			// Non-JSON failures also give null, but unlike JSON errors they are not traced.
			result = null;
		}
		return result;
	}

}
