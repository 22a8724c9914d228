/*
 * Posts URL-encoded forms to PHP scripts under GlobalConstants.PHP_SERVER_URL, either to look up
 * the coordinates stored for a cell identifier or to store a cell's coordinates. A lookup goes
 * from getCellInfo(String) to a single "cell_id" form field, then to a POST to getCellInfo.php,
 * and the raw response body is handed to JSONHelper.parseCellInfo to build a LocationInfo. Storing
 * goes from sendCellInfo(LocationInfo) to a POST of cell_id, lat and lng to insertCellInfo.php.
 * Each request builds its own client, no state is kept between calls, and every failure is
 * swallowed, so callers only ever see null or nothing.
 */
package com.ixtavik.android.jo.net;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.location.LocationInfo;
import com.ixtavik.android.jo.util.JSONHelper;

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

public class HttpPostCellIdData {
	String TAG="HttpPostCellIdData";
	/**
	 * Returns null when the POST fails, because the body is then null and parsing yields null. It
	 * also returns null when the body is not a JSON array of objects that each have cell_id, lat
	 * and lng.
	 */
	public LocationInfo getCellInfo(String cellId) {
		LocationInfo result = null;
		try {
			String cellInfo = getCellInfoAsJsonString(cellId);
			result = JSONHelper.parseCellInfo(cellInfo);
		} catch (Exception e) {
		}
		return result;		
	}
	public void sendCellInfo(LocationInfo myLocation) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Concatenating with "" turns each value into its string form. The key cell_id matches the
		// key the lookup sends, so both scripts receive the identifier under the same name.
		nameValuePairs.add(new BasicNameValuePair("cell_id", "" + myLocation.getCellIdLac()));
		nameValuePairs.add(new BasicNameValuePair("lat", "" + myLocation.getLat()));
		nameValuePairs.add(new BasicNameValuePair("lng", "" + myLocation.getLng()));			
		this.sendCellInfo(nameValuePairs);
	}
	/**
	 * Fire-and-forget: the reply is never inspected, so a rejected insert cannot be told apart
	 * from a successful one.
	 */
	private void sendCellInfo(ArrayList<NameValuePair> nameValuePairs) {
		try
	    {
			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(GlobalConstants.PHP_SERVER_URL + "insertCellInfo.php");

			// Without a charset argument, UrlEncodedFormEntity encodes the fields as ISO-8859-1,
			// unlike the UTF-8 used in HttpPostEmail.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
	    }
	    catch (Exception e)
	    {
	    	
	    }		
	}	
	private String getCellInfoAsJsonString(String cellId) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cell_id", cellId));
		return getCellInfo(nameValuePairs);	
	}	
	private String getPollenInfoAsJsonString(LocationInfo myLocation) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cell_id", "" + myLocation.getCellIdLac()));
		return getCellInfo(nameValuePairs);	
	}

	/**
	 * Returns the whole response body as text, or null if building, sending or reading the request
	 * throws.
	 */
	private String getCellInfo(ArrayList<NameValuePair> nameValuePairs) {
		String result = null;
		try
	    {
    		// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(GlobalConstants.PHP_SERVER_URL + "getCellInfo.php");
		
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		
		// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			// EntityUtils.toString reads the entire body using the charset from the response's
			// content type, and falls back to ISO-8859-1 when none is given.
			result = EntityUtils.toString(entity);
	    }
	    catch (Exception e)
	    {
	    	
	    }
		return result;		
	}	


}
