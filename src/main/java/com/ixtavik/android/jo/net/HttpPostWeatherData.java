/*
 * Requests weather data as a raw string from getWeatherInfo.php under
 * GlobalConstants.PHP_SERVER_URL. A location can be given either as a city code name or as GPS
 * coordinates. Both public overloads only build the form fields, then share getWeatherInfo, which
 * does the POST and returns the body unparsed.
 */
package com.ixtavik.android.jo.net;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.data.City;
import com.ixtavik.android.jo.location.LocationInfo;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpPostWeatherData {
	String TAG="HttpPostWeatherData";
	public String getWeatherInfoAsJsonString(City place) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The city is identified to the script only by its code name, sent as the single field
		// "city".
		nameValuePairs.add(new BasicNameValuePair("city", place.getCityCodeName()));
		return getWeatherInfo(nameValuePairs);
	}
	public String getWeatherInfoAsJsonString(LocationInfo gPSLocation) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Latitude and longitude go as two separate text fields, each turned into a string by
		// concatenating it with "".
		nameValuePairs.add(new BasicNameValuePair("lat", "" + gPSLocation.getLat()));
		nameValuePairs.add(new BasicNameValuePair("lng", "" +  gPSLocation.getLng()));
		return getWeatherInfo(nameValuePairs);
	}
	/**
	 * Returns the response body, or null if any step of the request throws. Nothing is retried.
	 */
	private String getWeatherInfo(ArrayList<NameValuePair> nameValuePairs) {
		String result = null;
		try
        {
			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(GlobalConstants.PHP_SERVER_URL + "getWeatherInfo.php");

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
		    result = EntityUtils.toString(entity);
        } 
        catch (Exception e)
        {
        	
        }
		return result;	
	}


}
