package com.ixtavik.android.jo.location;

import android.app.Application;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.City;
import com.ixtavik.android.jo.db.DbConstants;
import com.ixtavik.android.jo.db.DbManager;
import com.ixtavik.android.jo.net.HttpPostCellIdData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

/**
 * This class is responsible to compute user location. It is based on selected location
 * in app settings. If user location is set to "current position" then location will be
 * computed from cell id. If no usable cell id location is found, the stored current,
 * last or selected location is used instead.
 * If needed database will be populated with cell id information.
 * From cell id location, appropriate city is chosen from cities DB table that is 
 * nearest to current location.
 * In case location is set to selected city, then database record is used to pick
 * the city.
 *
 */
public class LocationManager implements DbConstants
{
	/**
	 * Values stored under GENERAL_PARAM_LOCATION_TYPE.
	 */
	public static final String USE_CURRENT_POSITION		= "use_current_position";
	public static final String USE_SELECTED_CITY		= "use_selected_city";
	
	private DbManager db					= null;
	private JadranskoApp app				= null;
	
	/**
	 * Class contructor
	 * @param application
	 */
	public LocationManager(Application application)
	{
	    // Throws ClassCastException unless the application is a JadranskoApp. The database handle
	    // is taken once here.
	    app = (JadranskoApp) application;
        db = app.getDB();
	}
	
	/**
	 * Calculates location - in case user uses current positiion, it will compute location from 
	 * cell id and lac or use last stored location. If user selects city, location is searched in the 
	 * database.
	 * @return LocationInfo. Returns null in case no location info is found.
	 */
	public LocationInfo getLocation()
	{
	    LocationInfo myLocation = null;
	    
        // user selects use current position
	    if (isLocationTypeCurrentPosition())
	    {
	    	myLocation = getLocationByCellId();
	    	
	    	// check if we got info based on computed cell id, if not, try to use last known location
	    	// we only update GENERAL_PARAM_CURRENT_LOCATION if we have cell id based location, if not use
	    	// current / last / selected location to pick a city
	    	if(myLocation == null || myLocation.getLat() == 0.0 || myLocation.getLng() == 0.0)
	    	{
	    		// A missing fix or a zero coordinate counts as no fix. Fallback order here is
	    		// current, last, then selected city, and nothing is written back.
	    		String cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_CURRENT_LOCATION);
	    		if (cityName == null)	cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_LAST_LOCATION);
	    		if (cityName == null)	cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_SELECTED_CITY);
	    		if (cityName != null)
	    		{
	    			myLocation = new LocationInfo();
	        		City city = db.getCity(cityName);
	        		city.setCityDisplayName(cityName);
	        		myLocation.setCity(city);
	    		}
	    	}
	    	else if(myLocation != null && myLocation.getLat() != 0.0 && myLocation.getLng() != 0.0)
	    	{
	    		// Only this path writes CURRENT_LOCATION and LAST_LOCATION, both with the same
	    		// city name.
	    		City cityInfo = this.findNearestCity(myLocation.getLat(), myLocation.getLng());
	        	if (cityInfo != null)	// we found city based on newly found location
	        	{
	        		myLocation.setCity(cityInfo);
	        		
	        		// store current location as general info
	        		db.addGeneralInfo(LocationManager.GENERAL_PARAM_CURRENT_LOCATION, cityInfo.getName());
	        		
	        		// update general param for last location
	            	db.addGeneralInfo(LocationManager.GENERAL_PARAM_LAST_LOCATION, cityInfo.getName());
	        	}
	        	else	// no nearest city was found
	        	{
	        		// The selected city is not consulted here. If neither name is stored, the cell
	        		// coordinates are returned without a city.
	        		String cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_CURRENT_LOCATION);
	        		if (cityName == null)	cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_LAST_LOCATION);
	        		if (cityName != null)
	        		{
	        			myLocation = new LocationInfo();
	                		City city = db.getCity(cityName);
	                		myLocation.setCity(city);
	        		}
	        	}
	    	}
	    	
	    }
	    else		// user selected city - use that info
	    {
	    	// if it is not found, try to use current location
	    	// if that is not found, try to use last location
	    	// if no city is still found, then there is no data for our location
	    	String cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_SELECTED_CITY);
	    	if (cityName == null)	
	    		cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_CURRENT_LOCATION);
	    	
	    	if (cityName == null)	cityName = db.getGeneralInfo(LocationManager.GENERAL_PARAM_LAST_LOCATION);

	    	if (cityName != null)
    		{
    			myLocation = new LocationInfo();
        			City city = db.getCity(cityName);
        			myLocation.setCity(city);
    		}
	    	
	    }
	    
		return myLocation;
	}
	
	/**
	 * Search database table cities and return city nearest to given coordinates
	 * @param lat
	 * @param lng
	 * @return nearest city, null in case not a single city is near
	 */
	private City findNearestCity(double lat, double lng)
	{
		City nearest = null;
		// Starts at Double.MAX_VALUE and compares with <, so an empty list gives null, and on
		// equal distances the first city in list order wins.
		double t = Double.MAX_VALUE;
		double min = t;
		
		List<City> cities = db.getAllCities();
		Iterator<City> itr = cities.iterator();
		
		while (itr.hasNext())
		{
			City info = itr.next();
			t = info.calculateDistance(lat, lng);
			
			if(t < min)
			{
				min = t;
				nearest = info;
			}
		}		
		
		return nearest;
	}
	
	/**
	 * Returns location info (lat/lng) based on gsm cell location
	 * @return location info
	 */
	private LocationInfo getLocationByCellId()
	{
		LocationInfo location = null;
		
		try
		{
	        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	        
	        // The cast fails when the phone reports a non-GSM cell location, and a null cell fails
	        // on getCid. Both land in the catch and yield null.
	        GsmCellLocation gsmCell = (GsmCellLocation) tm.getCellLocation();
	        // Asks for a fresh reading for later calls; the id and lac below come from the reading
	        // already taken.
	        CellLocation.requestLocationUpdate();
	
	        int id  = gsmCell.getCid();
	        int lac = gsmCell.getLac();
	        
	        location = this.getCellLocation(id, lac);
		}
		catch(Exception e) 
		{
			// TODO logiaj error
			e.printStackTrace();
		}
		
		return location;
	}
	
	/**
	 * Returns location info for given cell id and lac. 
	 * Method first looks in db for this sid-lac info, if not found servers are used.
	 * @param id cell id
	 * @param lac lac code
	 * @return LocationInfo
	 * @throws Exception in case of error
	 */
	private LocationInfo getCellLocation(int id, int lac) throws Exception 
	{
		// The lookup key is "<cid>-<lac>", so cid 1234 and lac 56 give "1234-56". Order: local
		// database, own server, then Google.
		LocationInfo locInfo = null;
		
		// look in local db
		locInfo = db.getCellIdInfo(id+"-"+lac);
		
		// look in remote db
		if (locInfo == null)
		{
			HttpPostCellIdData cellData = new HttpPostCellIdData();
			locInfo = cellData.getCellInfo(id+"-"+lac);
			
			// couldn't find data on servers - go to google
			if (locInfo == null)
			{
				// A Google result, including a 0.0/0.0 one, is cached locally and uploaded. A
				// server result is only cached locally.
				locInfo = getCellLocationFromGoogle(id, lac);
				
				// add result to db
				if (locInfo != null)
				{
					db.addCellIdInfo(locInfo);
					
					// put data on server
					new HttpPostCellIdData().sendCellInfo(locInfo);
				}
			}
			else
				db.addCellIdInfo(locInfo);	// add result to db
		}
		
		return locInfo;
	}
	
	/**
	 * Obtains locations data from Google service
	 * @param cellid
	 * @param lac
	 * @return new LocationInfo
	 * @throws Exception
	 */
	private LocationInfo getCellLocationFromGoogle(int cellid, int lac) throws Exception 
	{
    	// TODO refactor this
	    String urlmmap = System.getProperty("jo.cell.url", "http://www.google.com/glm/mmap");		// url address
	    
	    LocationInfo myPosition = null;
	    double lat;		// latitude
	    double lng;		// longitude
	    
	    // ================= open connection to google cell id service =======================
	    URL url = new URL(urlmmap);
	    // Output must be enabled before connect(), otherwise getOutputStream() throws.
	    URLConnection conn = url.openConnection();
	    HttpURLConnection httpConn = (HttpURLConnection)conn;
	    httpConn.setRequestMethod("POST");
	    httpConn.setDoOutput(true);
	    httpConn.setDoInput(true);
	    httpConn.connect();
	    
	    // ========================= prepare data and write to server ===================================
	    OutputStream outputStream = httpConn.getOutputStream();
	    WriteData(outputStream, cellid, lac);
	    
	    // ========================= read response ================================
	    InputStream inputStream = httpConn.getInputStream();
	    // Reads must follow the reply layout field by field, big-endian. The values before the
	    // error code and after the longitude are read only to move the stream forward.
	    DataInputStream dataInputStream = new DataInputStream(inputStream);
	    dataInputStream.readShort();
	    dataInputStream.readByte();
	    final int errorCode = dataInputStream.readInt();
	    if (errorCode == 0) 
	    {
		    // Coordinates arrive as integer millionths of a degree, so 45815000 becomes 45.815.
		    lat = dataInputStream.readInt() / 1000000D;
		    lng = dataInputStream.readInt() / 1000000D;
		    dataInputStream.readInt();
		    dataInputStream.readInt();
		    dataInputStream.readUTF();
		    
		    // store to result structure
	    	myPosition = new LocationInfo();
	    	myPosition.setLocation(lat, lng);
	    	myPosition.setCellIdLac(cellid, lac);	// set these inputs for better use in onject later - for inserting into the DB!
	    }
	    else
	    {
		    // A non-zero error code still yields a location at 0.0/0.0 with cell id and lac set,
		    // so this method returns null only by throwing.
		    myPosition = new LocationInfo();
		    myPosition.setLocation(0.0, 0.0);
	    	myPosition.setCellIdLac(cellid, lac);	// set these inputs for better use in onject later - for inserting into the DB!
	    }
	    
	    return myPosition;
	}	
	
	/**
	 * Wrties appropriate cell id info to given output stream
	 * @param outputStream
	 * @param cell_id
	 * @param lac
	 * @throws IOException
	 */
	private void WriteData(OutputStream outputStream, int cell_id, int lac) throws IOException {
		
	    // Field order and widths must match what the service expects. Strings go out with a
	    // two-byte length prefix in modified UTF-8, and numbers go out big-endian.
	    DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
	    dataOutputStream.writeShort(21);
	    dataOutputStream.writeLong(0);
	    dataOutputStream.writeUTF("en");
	    dataOutputStream.writeUTF("Android");
	    dataOutputStream.writeUTF("2.1");
	    dataOutputStream.writeUTF("Web");
	    dataOutputStream.writeByte(27);
	    dataOutputStream.writeInt(0);
	    dataOutputStream.writeInt(0);
	    dataOutputStream.writeInt(3);
	    dataOutputStream.writeUTF("");
	 
	    // Cell id and lac are the only values that change per request; each is sent as a 4-byte
	    // int.
	    dataOutputStream.writeInt(cell_id);
	    dataOutputStream.writeInt(lac);
	 
	    dataOutputStream.writeInt(0);
	    dataOutputStream.writeInt(0);
	    dataOutputStream.writeInt(0);
	    dataOutputStream.writeInt(0);
	    // Flushes the underlying stream so the request is complete before the response is read.
	    dataOutputStream.flush();
	  
	}

	/**
	 * Checks if location type is current position or selected city
	 * @return
	 */
	private boolean isLocationTypeCurrentPosition()
	{
		boolean currentPos = false;
		// Comparison ignores case; any stored value other than USE_SELECTED_CITY means current
		// position.
		if(db.getGeneralInfo(LocationManager.GENERAL_PARAM_LOCATION_TYPE, LocationManager.USE_CURRENT_POSITION).equalsIgnoreCase(LocationManager.USE_SELECTED_CITY))
			currentPos = false;
		else
			currentPos = true;
		
		return currentPos;
	}
}
