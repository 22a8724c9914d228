/*
 * Stores and reads the app's local SQLite data: one weather record, cached cell-tower coordinates,
 * cars, fuel fill-ups, services, a user record with insurance options, a city list, branch
 * addresses and a name/value settings table. The constructor has the inner helper copy the
 * prepackaged database from the assets on first run, then keeps one writable connection in db that
 * the public methods share, directly or through each other. Most add methods count rows matching a
 * key, update when one exists and insert otherwise, passing any exception text to the tracer
 * instead of throwing. The fuel statistics methods derive distance, average consumption and
 * spending from aggregate queries on the gas table.
 */
package com.ixtavik.android.jo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ixtavik.android.jo.data.Car;
import com.ixtavik.android.jo.data.City;
import com.ixtavik.android.jo.data.FamilyPaket;
import com.ixtavik.android.jo.data.Gas;
import com.ixtavik.android.jo.data.Poslovnica;
import com.ixtavik.android.jo.data.PoslovnicaInfo;
import com.ixtavik.android.jo.data.Service;
import com.ixtavik.android.jo.location.LocationInfo;
import com.ixtavik.android.jo.trace.Tracer;
import com.ixtavik.android.jo.util.DateTimeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbManager implements DbConstants{
	/**
	 * Shared with the inner helper, whose onCreate reports table-creation failures through it.
	 */
	Tracer myTracer = new Tracer();
	/**
	 * Class-wide tag for methods that declare no local TAG of their own, and for the helper's
	 * onCreate.
	 */
	String TAG = "DbManager";
	private final int DB_VERSION = 1;  
	/**
	 * Opened once in the constructor; every query and write in this class goes through this single
	 * connection.
	 */
	private SQLiteDatabase db;
	private Context context;
	
	public DbManager(Context context) {
		this.context = context;
		// The helper must run createDataBase before getWritableDatabase, so that the prepackaged
		// file is already in place when the connection opens.
		DataBaseHelper helper = new DataBaseHelper(context);
		
		try {
			helper.createDataBase();
		} catch (IOException e) {
			// A failed copy turns into an Error, so the object is never built with db left unset.
			throw new Error("Unable to create database"); 
		}

		db = helper.getWritableDatabase();
		db.setLockingEnabled(false);
	}
	
	/**
	 * Keeps the weather table to one row holding the raw JSON text. The count decides between
	 * update and insert.
	 */
	public void addWeatherInfo(String jsonWeatherInfo){
		String TAG = "DbManager.addWeatherInfo(jsonWeatherInfo)"; 
		ContentValues values = new ContentValues();
		values.put("info", jsonWeatherInfo);  	
	
		SQLiteStatement dbJournalCountQuery;
		int recordsFound = 0;
		try{
			dbJournalCountQuery = db.compileStatement("select count(*) from weather");
			// If the count query fails, recordsFound stays 0 and the method falls through to
			// insert.
			recordsFound = (int) dbJournalCountQuery.simpleQueryForLong();
			dbJournalCountQuery.close();
		}
		catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
		}	
		if (recordsFound>0){
			try{
				// A null where clause updates every row, which is the single stored record.
				db.update("weather", values, null, null);
			}
			catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		} else {
			try{
				db.insert("weather", null, values);
			}
			catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		}
	}

	
	/**
	 * Returns the info text of the first weather row, or null when the table is empty.
	 */
	public String getWeatherInfo()
	{
		String result = null;
		String sql = "SELECT * FROM weather LIMIT 1";
		

		Cursor c = this.db.rawQuery(sql, null);
		if (c != null){
			if (c.moveToFirst()){
				result=c.getString(c.getColumnIndex("info"));
			}
			c.close();
		}
		return result; 
	}
	
	/**
	 * Upserts coordinates keyed by cell_id, so calling it twice for the same cell replaces lat and
	 * lng instead of adding a second row.
	 */
	public void addCellIdInfo(LocationInfo locationInfo){
		String TAG = "DbManager.addLocationInfo(jsonWeatherInfo)"; 
		ContentValues values = new ContentValues();
		values.put("cell_id", locationInfo.getCellIdLac());
		values.put("lat", locationInfo.getLat());  
		values.put("lng", locationInfo.getLng());
	
		SQLiteStatement dbJournalCountQuery;
		int recordsFound = 0;
		try{
			dbJournalCountQuery = db.compileStatement("select count(*) from cell_id where cell_id=?");
			// The key is bound as its String.valueOf text, and the same text is used in the
			// update's where clause so both steps match the same rows.
			dbJournalCountQuery.bindString(1, String.valueOf(locationInfo.getCellIdLac()));
			recordsFound = (int) dbJournalCountQuery.simpleQueryForLong();
			dbJournalCountQuery.close();
		}
		catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
		}	
		if (recordsFound>0){
			try{
				db.update("cell_id", values, "cell_id=?", new String[] { String.valueOf(locationInfo.getCellIdLac()) });
			}
			catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		} else {
			try{
				db.insert("cell_id", null, values);
			}
			catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		}
	}

	/**
	 * Services are keyed by ServiceDate: a second service with the same date overwrites the first
	 * one's description, kilometers, type and price.
	 */
	public void addService(Service servisInfo) {
		String TAG = "DbManager.addServisInfo(jsonWeatherInfo)";

		ContentValues values = new ContentValues();
		values.put("ServiceDate", servisInfo.getDatumServisa());
		values.put("ServiceDescription", servisInfo.getOpisServisa());
		values.put("Kilometers", servisInfo.getKilometraza());
		values.put("ServiceType", servisInfo.getRedovan());
		values.put("ServicePrice", servisInfo.getCijena());

		SQLiteStatement dbJournalCountQuery;
		int recordsFound = 0;
		try {
			dbJournalCountQuery = db.compileStatement("select count(*) from services where ServiceDate=?");
			dbJournalCountQuery.bindString(1, String.valueOf(servisInfo.getDatumServisa()));
			recordsFound = (int) dbJournalCountQuery.simpleQueryForLong();
			dbJournalCountQuery.close();
		} catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
		}
		if (recordsFound > 0) {
			try {
				db.update("services", values, "ServiceDate=?", new String[] { String.valueOf(servisInfo.getDatumServisa()) });
			} catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		} else {
			try {
				db.insert("services", null, values);
			} catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		}
	}

	/**
	 * Upserts by Prezime, so saving a user with a surname already in the table overwrites that row
	 * rather than adding one. The boolean options are stored as 1 or 0.
	 */
	public void addUser(FamilyPaket user) {
		String TAG = "DbManager.addUser(jsonWeatherInfo)";
		ContentValues values = new ContentValues();
		values.put("Ime", user.getIme());
		values.put("Prezime", user.getPrezime());
		values.put("Adresa", user.getAdresa());
		values.put("Mjesto", user.getMjesto());
		values.put("OIB", user.getOib());
		values.put("Telefon", user.getTelefon());
		values.put("Mjesto", user.getMjesto());
		values.put("Povrsina", user.getPovrsina());

		values.put("PaketOsiguranja", user.getTipOsiguranja());
		values.put("UkljuceniPotresi", user.isPotresi());
		values.put("NenastanjeniObjekti", user.isNenastanjeniObjekti());
		values.put("SmrtUslijedNezgode", user.isSmrtUslijedNezgode());

		SQLiteStatement dbJournalCountQuery;
		int recordsFound = 0;
		try {
			dbJournalCountQuery = db
					.compileStatement("select count(*) from user where Prezime=?");
			dbJournalCountQuery.bindString(1, String.valueOf(user.getPrezime()));
			recordsFound = (int) dbJournalCountQuery.simpleQueryForLong();
			dbJournalCountQuery.close();
		} catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
		}
		if (recordsFound > 0) {
			try {
				db.update("user", values, "Prezime=?", new String[] { String.valueOf(user.getPrezime()) });
			} catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		} else {
			try {
				db.insert("user", null, values);
			} catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		}
		
	}	
	
	/**
	 * Reads the first user row. When the cursor exists but the table is empty, it returns an empty
	 * FamilyPaket, not null.
	 */
	public FamilyPaket getUser() {
		FamilyPaket user = null;
		String sql = "SELECT * FROM user LIMIT 1";

		Cursor c = this.db.rawQuery(sql, null);
		if (c != null) {
			user = new FamilyPaket();
			if (c.moveToFirst()) {
				user.setIme(c.getString(c.getColumnIndex("Ime")));
				user.setPrezime(c.getString(c.getColumnIndex("Prezime")));
				user.setAdresa(c.getString(c.getColumnIndex("Adresa")));
				user.setMjesto(c.getString(c.getColumnIndex("Mjesto")));
				user.setOib(c.getString(c.getColumnIndex("OIB")));
				user.setTelefon(c.getString(c.getColumnIndex("Telefon")));
				user.setMjesto(c.getString(c.getColumnIndex("Mjesto")));
				user.setPovrsina(c.getString(c.getColumnIndex("Povrsina")));
				user.setTipOsiguranja(c.getInt(c.getColumnIndex("PaketOsiguranja")));
				// flags are stored by ContentValues as 1/0
				user.setPotresi(c.getInt(c.getColumnIndex("UkljuceniPotresi")) != 0);
				user.setNenastanjeniObjekti(c.getInt(c.getColumnIndex("NenastanjeniObjekti")) != 0);
				user.setSmrtUslijedNezgode(c.getInt(c.getColumnIndex("SmrtUslijedNezgode")) != 0);
			}
			c.close();
		}
		return user;
		
	}
	
	/**
	 * Always inserts, so every fill-up becomes a new row. The statistics methods below depend on
	 * these rows and their Kilometers values.
	 */
	public void addGas(Gas gas){
		String TAG = "DbManager.addGas(jsonWeatherInfo)"; 
		ContentValues values = new ContentValues();
		values.put("GasDate", gas.getGasDate());
		values.put("GasLiters", gas.getGasLiters());  
		values.put("Kilometers", gas.getKilometers());
		values.put("GasPrice", gas.getGasPrice());  
		values.put("GasTotalPrice", gas.getGasTotalPrice());
		try{
			db.insert("gas", null, values);
		}
		catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
		}
	}
	
	/**
	 * Always inserts a new row. getCar then reads back the row with the largest id.
	 */
	public void addCar(Car car){
		String TAG = "DbManager.addCar(jsonWeatherInfo)"; 
		ContentValues values = new ContentValues();
		values.put("MarkaVozila", car.getMarkaVozila());
		values.put("ModelVozila", car.getModelVozila());
		values.put("ZapreminaMotora", car.getZapreminaMotora());
		values.put("TipGoriva", car.getTipGoriva());
		values.put("GodisteVozila", car.getGodisteVozila());  
		values.put("Kilometraza", car.getKilometraza());
		try{
			db.insert("cars", null, values);
		}
		catch (Exception e) {
			Log.e("DbManager", "error", e);
			myTracer.trace("1", TAG, e.toString());
		}
	}
	
	/**
	 * Returns the cars row with the highest id, or an empty Car when the table has no rows.
	 */
	public Car getCar() {
		Car car = null;
		String sql = "SELECT * FROM cars ORDER BY id DESC LIMIT 1";

		Cursor c = this.db.rawQuery(sql, null);
		if (c != null) {
			car = new Car();
			if (c.moveToFirst()) {
				car.setMarkaVozila(c.getString(c
						.getColumnIndex("MarkaVozila")));
				car.setModelVozila(c.getString(c
						.getColumnIndex("ModelVozila")));
				car.setZapreminaMotora(c.getString(c
						.getColumnIndex("ZapreminaMotora")));
				car.setTipGoriva(c.getString(c
						.getColumnIndex("TipGoriva")));
				car.setGodisteVozila(c.getString(c
						.getColumnIndex("GodisteVozila")));
				car.setKilometraza(c.getString(c
						.getColumnIndex("Kilometraza")));
			}
			c.close();
		}
		return car;
	}	
	
	/**
	 * Unlike getUser and getCar, this returns null when no row matches the cell. Only lat and lng
	 * are filled in.
	 */
	public LocationInfo getCellIdInfo(String cellIdLac)
	{
		LocationInfo result = null;
		String sql = "SELECT * FROM cell_id where cell_id=? LIMIT 1";
		

		Cursor c = this.db.rawQuery(sql, new String[] { String.valueOf(cellIdLac) });
		if (c != null){
			if (c.moveToFirst()){
				result = new LocationInfo();
				result.setLat(c.getDouble(c.getColumnIndex("lat")));
				result.setLng(c.getDouble(c.getColumnIndex("lng")));
			}
			c.close();
		}
		return result; 
	}	
	
	/**
	 * Reads all cities sorted by name. A row whose columns can't be read is traced and left out,
	 * because add runs only after every setter succeeds.
	 */
	public List<City> getAllCities()
	{
		String sql = "SELECT * FROM cities ORDER BY city ASC";
		List<City> cities = new ArrayList<City>();
		Cursor c = this.db.rawQuery(sql, null);
		if (c != null){
			if (c.moveToFirst()){
				do{
					try{
						City city = new City();
						city.setCityDisplayName(c.getString(c.getColumnIndex("city")));
						city.setCityCodeName(c.getString(c.getColumnIndex("city_codename")));
						city.setLat(c.getDouble(c.getColumnIndex("lat")));
						city.setLng(c.getDouble(c.getColumnIndex("lng")));
						city.setRegionPollen(c.getInt(c.getColumnIndex("region_pollen")));
						city.setRegionUv(c.getInt(c.getColumnIndex("region_uv")));
						cities.add(city);
					}
					catch (Exception e) {
						myTracer.trace("1", TAG, e.toString());
					}
				}while(c.moveToNext());
			}
			c.close();
		}
		return cities; 
	}
	
	/**
	 * Walks every row that matches the name, so with duplicates the last row wins. Returns null
	 * when none match.
	 */
	public City getCity(String cityName)
	{
		String sql = "SELECT * FROM cities WHERE city=?";
		City city = null;
		Cursor c = this.db.rawQuery(sql, new String[] { String.valueOf(cityName) });
		if (c != null){
			if (c.moveToFirst()){
				do{
					try{
						city = new City();
						city.setCityDisplayName(c.getString(c.getColumnIndex("city")));
						city.setCityCodeName(c.getString(c.getColumnIndex("city_codename")));
						city.setLat(c.getDouble(c.getColumnIndex("lat")));
						city.setLng(c.getDouble(c.getColumnIndex("lng")));
						city.setRegionPollen(c.getInt(c.getColumnIndex("region_pollen")));
						city.setRegionUv(c.getInt(c.getColumnIndex("region_uv")));
					}
					catch (Exception e) {
						myTracer.trace("1", TAG, e.toString());
					}
				}while(c.moveToNext());
			}
			c.close();
		}
		return city; 
	}
	
	
	/**
	 * Upserts a value keyed by paramName in the general_info table, then traces the pair whichever
	 * path was taken.
	 */
	public void addGeneralInfo(String paramName, String paramValue){
		String TAG = "DbManager.addGeneralInfo(name,value)"; 
		ContentValues values = new ContentValues();
		values.put("paramName", paramName);  
		values.put("paramValue", paramValue);
	
		SQLiteStatement dbJournalCountQuery;
		int recordsFound = 0;
		String where = "paramName=?";
		String[] whereArgs = new String[] { String.valueOf(paramName) };
		try{
			// The where text is built once and reused for the count, the update and its arguments,
			// which keeps the two queries in step.
			dbJournalCountQuery = db.compileStatement("select count(*) from general_info where "+where);
			dbJournalCountQuery.bindString(1, whereArgs[0]);
			recordsFound = (int) dbJournalCountQuery.simpleQueryForLong();
			dbJournalCountQuery.close();
		}
		catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
		}
		if (recordsFound>0){
			try{
				db.update("general_info", values, where, whereArgs);
			}
			catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		} else {
			try{
				db.insert("general_info", null, values);
			}
			catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
		}
		myTracer.trace("1", TAG, "name="+paramName+"; paramValue="+paramValue);

	}	
	
	/**
	 * The default is used both when no row exists and when the stored paramValue is null.
	 */
	public String getGeneralInfo(String paramName,String defaultValue)
	{
		String result=null;
		result = getGeneralInfo(paramName);
		if(result==null){
			result = defaultValue;
		}
		myTracer.trace("1", TAG, "name2="+paramName+"; result2="+result);
		return result;
	}	

	
	/**
	 * Returns paramValue of the first matching row, or null when the name is absent.
	 */
	public String getGeneralInfo(String paramName)
	{
		String result = null;
		String sql = "SELECT * FROM general_info WHERE paramName=?";

		Cursor c = this.db.rawQuery(sql, new String[] { String.valueOf(paramName) });
		if (c != null){
			if (c.moveToFirst()){
				result=c.getString(c.getColumnIndex("paramValue"));
			}
			c.close();
		}
		return result; 
	}
	
	/**
	 * Boolean.parseBoolean gives true only for "true" in any case; a missing parameter (null) or
	 * any other text gives false.
	 */
	public boolean getBooleanGeneralInfo(String paramName)
	{
		return Boolean.parseBoolean(getGeneralInfo(paramName));
	}

	/**
	 * Integer.parseInt throws NumberFormatException when the parameter is missing or not an
	 * integer; use the overload with a default to avoid that.
	 */
	public int getIntGeneralInfo(String paramName)
	{
		return Integer.parseInt(getGeneralInfo(paramName));
	}

	/**
	 * Any parse failure, including a missing row, leaves the default in place.
	 */
	public int getIntGeneralInfo(String paramName, int defaulValue)
	{
		int result = defaulValue;
		try{
			result = Integer.parseInt(getGeneralInfo(paramName));
		}
		catch(Exception e){
			
		}
		return result;
	}
	
	/**
	 * Returns the distance driven as the highest Kilometers reading minus the lowest across all
	 * fill-ups, and 0 with fewer than two rows or on any error.
	 */
	public int getPredjeniKilometri(){
		int result = 0;
		try{
			SQLiteStatement dbJournalCountQuery;
			int recordsFound = 0;
			dbJournalCountQuery = db.compileStatement("select count(*) from gas");
			recordsFound = (int) dbJournalCountQuery.simpleQueryForLong();
			dbJournalCountQuery.close();
			Log.i("DbManager","gorivo kilometraza recors found="+recordsFound);

			// With a single row, min and max would be equal, so at least two fill-ups are needed
			// for a distance.
			if(recordsFound>1){
				String minValue="0";
				String maxValue="0";
				String sql = "SELECT MIN(Kilometers) FROM gas";
				Cursor c = this.db.rawQuery(sql, null);
				if (c != null){
					if (c.moveToFirst()){
						minValue=c.getString(0);
						Log.i("DbManager","gorivo kilometraza minValue="+minValue);
					}
					c.close();
				}
				
				sql = "SELECT MAX(Kilometers) FROM gas";
				c = this.db.rawQuery(sql, null);
				if (c != null){
					if (c.moveToFirst()){
						maxValue=c.getString(0);
						Log.i("DbManager","gorivo kilometraza maxValue="+maxValue);
					}
					c.close();
				}
				
				// Example: MIN 12000.5 and MAX 12850 give 849.5, which the int cast truncates to
				// 849.
				float prijedKilometri = (Float.parseFloat(maxValue)-Float.parseFloat(minValue));
				result = (int) prijedKilometri;
			}
		}
		catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
			Log.e("DbManager", "error", e);
		}
		
		return result;
	}	

	/**
	 * Average consumption in liters per 100 km: all fuel except the fill at the highest Kilometers
	 * reading, divided by the distance from getPredjeniKilometri in hundreds of kilometers.
	 */
	public float getProsjecnaPotrosnja(){
		float result = 0;
		try{
			SQLiteStatement dbJournalCountQuery;
			int recordsFound = 0;
			dbJournalCountQuery = db.compileStatement("select count(*) from gas");
			recordsFound = (int) dbJournalCountQuery.simpleQueryForLong();
			dbJournalCountQuery.close();
			Log.i("DbManager","gorivo kilometraza recors found="+recordsFound);

			if(recordsFound>1){
				String ukupnoGoriva="0";
				String zadnjeGorivo="0";
				String sql = "SELECT SUM(GasLiters) FROM gas";
				Cursor c = this.db.rawQuery(sql, null);
				if (c != null){
					if (c.moveToFirst()){
						ukupnoGoriva=c.getString(0);
						Log.i("DbManager","gorivo ukupnoGoriva="+ukupnoGoriva);
					}
					c.close();
				}
				
				// The fill with the highest odometer reading is the one subtracted from the total.
				sql = "SELECT * FROM gas order by Kilometers desc limit 1";
				c = this.db.rawQuery(sql, null);
				if (c != null){
					if (c.moveToFirst()){
						zadnjeGorivo=c.getString(c.getColumnIndex("GasLiters"));
						Log.i("DbManager","gorivo zadnjeGorivo="+zadnjeGorivo);
					}
					c.close();
				}
				
				// Example: fills of 40 L at 1000 km, 30 L at 1500 km and 35 L at 2000 km give 105
				// − 35 = 70 L over 1000 km, so 70 / 10 = 7.0.
				float floUkupnoGoriva = (Float.parseFloat(ukupnoGoriva)-Float.parseFloat(zadnjeGorivo));
				int ukupnoKilometara = getPredjeniKilometri();
				// A zero distance would divide by zero, so the result stays 0 in that case.
				if(ukupnoKilometara>0){
					result = floUkupnoGoriva/((float)ukupnoKilometara/(float)100);
					Log.i("DbManager","gorivo prosjecna potrosnja result="+result);
				}
			}
		}
		catch (Exception e) {
			myTracer.trace("1", TAG, e.toString());
			Log.e("DbManager", "error", e);
		}
		
		return result;
	}	
	
	
	/**
	 * Builds up to three lines of the form "- date - total Kn" for the fill-ups with the highest
	 * Kilometers, highest first. Slots with no row stay null.
	 */
	public String[] getZadnjeTriDopuneGoriva()
	{
		String[] result = new String[3];
		int index = 0;
		try{
			String sql = "SELECT * FROM gas ORDER BY Kilometers DESC LIMIT 3";

			List<String> dopunjenoGorivo = new ArrayList<String>();
			Cursor c = this.db.rawQuery(sql, null);
			if (c != null){
				if (c.moveToFirst()){
					do{
						try{
							String dopuna = "- "+c.getString(c.getColumnIndex("GasDate"))+" - "+c.getString(c.getColumnIndex("GasTotalPrice"))+" Kn";
							result[index] = dopuna;
							index++;
						}
						catch (Exception e) {
							myTracer.trace("1", TAG, e.toString());
						}
					}while(c.moveToNext());
				}
				c.close();
			}
		}
		catch (Exception e) {
		}
		return result; 
	}
	
	/**
	 * LIMIT 1 means the loop runs at most once. result[0] stays null when the gas table is empty.
	 */
	public String[] getZadnjaDopunaGoriva()
	{
		String[] result = new String[1];
		try{
			String sql = "SELECT * FROM gas ORDER BY Kilometers DESC LIMIT 1";
			Cursor c = this.db.rawQuery(sql, null);
			if (c != null){
				if (c.moveToFirst()){
					do{
						try{
							String dopuna = "- "+c.getString(c.getColumnIndex("GasDate"))+" - "+c.getString(c.getColumnIndex("GasTotalPrice"))+" Kn";
							result[0] = dopuna;
						}
						catch (Exception e) {
							myTracer.trace("1", TAG, e.toString());
						}
					}while(c.moveToNext());
				}
				c.close();
			}
		}
		catch (Exception e) {
		}
		return result; 
	}	
	
	/**
	 * Total of all service prices with a " kn" suffix. SUM returns one row holding NULL on an
	 * empty table, which becomes "0 kn".
	 */
	public String getTroskoviServisa(){
		String result = "";
		String sql = "SELECT SUM(ServicePrice) FROM services";
		Cursor c = this.db.rawQuery(sql, null);
		
		if (c != null){
			if (c.moveToFirst()){
				if(c.getString(0)!=null){
					result = c.getString(0)+" kn";
					Log.i("DbManager","troskovi servisa ukupno="+result);
				}
				else {
					result = "0 kn";
				}
			}
			c.close();
		}
		return result; 
	}

	/**
	 * Same pattern as getTroskoviServisa, summing GasTotalPrice over every fill-up.
	 */
	public String getUkupnoPotrosenoNaGorivo(){
		String result = "";
		String sql = "SELECT SUM(GasTotalPrice) FROM gas";
		Cursor c = this.db.rawQuery(sql, null);
		
		if (c != null){
			if (c.moveToFirst()){
				if(c.getString(0)!=null){
					result = c.getString(0)+" kn";
					Log.i("DbManager","troskovi goriva ukupno="+result);
				}
				else {
					result = "0 kn";
				}
			}
			c.close();
		}
		return result; 
	}	

	 public void dumpDatabase(){
         try{
                 File sd = context.getFilesDir();
                 // The copy stays in the app's private files folder, and runs only when that folder
                 // is writable. It overwrites any earlier dump under the same name.
                 if (sd.canWrite()) {
            
                         String backupDBPath = "ZdravoBudiDatabase";
                         // Copies the open database file byte for byte, without going through
                         // SQLite.
                         File currentDB = new File(db.getPath());
                         File backupDB = new File(sd, backupDBPath);

                         if (currentDB.exists()) {
                                 try (FileChannel src = new FileInputStream(currentDB).getChannel();
                                      FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                                         // transferFrom copies src.size() bytes from position 0,
                                         // and the try-with-resources closes both channels even
                                         // when the copy fails.
                                         dst.transferFrom(src, 0, src.size());
                                 }
                         }
                 }
         }
         catch (Exception e){
                 myTracer.trace("1", TAG, e.toString());
         }
   }	
	 
    /**
     * Builds one Poslovnica per Adresses row in id order, each with its city and an array of the
     * four street columns, whose entries may be null. Rows that fail to read are traced and
     * skipped.
     */
    public PoslovnicaInfo getPoslovnicaInfo(){
    	PoslovnicaInfo poslovnicaInfo = new PoslovnicaInfo();
    	String sql = "SELECT * FROM Adresses ORDER BY id ASC";

		Cursor c = this.db.rawQuery(sql, null);
		if (c != null){
			if (c.moveToFirst()){
				do{
					try{
						Poslovnica poslovnica = new Poslovnica();
						poslovnica.setMjesto( c.getString(c.getColumnIndex("ImeGrada")));
						String[] adresses = {c.getString(c.getColumnIndex("UlicaIBroj")),c.getString(c.getColumnIndex("UlicaIBroj2")),c.getString(c.getColumnIndex("UlicaIBroj3")),c.getString(c.getColumnIndex("UlicaIBroj4"))};
						poslovnica.setAdresa(adresses);
						poslovnicaInfo.addPoslovnica(poslovnica);
					}
					catch (Exception e) {
						myTracer.trace("1", TAG, e.toString());
					}
				}while(c.moveToNext());
			}
			c.close();
		}
		return poslovnicaInfo; 
	}
    
    /**
     * Sums GasTotalPrice over fill-ups whose GasDate DateTimeHelper.isOutOfDate does not reject
     * for the given limit.
     */
    public float getPotrosnjaZaZadnjaTriMjeseca() {
		float ukupnoPotroseno = 0;
		String sql = "SELECT * FROM gas";
		// 30 * 3 * 24 * 60 = 129600; its unit is whatever DateTimeHelper.isOutOfDate takes.
		int dateLimit = 30 * 3 * 24 * 60;
		Cursor c = this.db.rawQuery(sql, null);
		try {
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						try {
							// A date that fails to parse throws here, so that row is traced and
							// left out of the sum.
							Date datum = DateTimeHelper.parseDate(c.getString(c.getColumnIndex("GasDate")));
							if (!DateTimeHelper.isOutOfDate(datum,dateLimit)) {
								ukupnoPotroseno += (c.getFloat(c.getColumnIndex("GasTotalPrice")));
							}
						} catch (Exception e) {
							myTracer.trace("1", TAG, e.toString());
						}
					} while (c.moveToNext());
				}

				c.close();
			}
		} catch (Exception e) {

		}
		return ukupnoPotroseno;
	}
    

	 /**
	  * Inner, not static, so onCreate can use the outer myTracer and TAG. DB_NAME names both the
	  * asset file and the database, which lets copyDataBase map one onto the other.
	  */
	 private class DataBaseHelper extends SQLiteOpenHelper {
	 
	        private static final String DB_NAME = "ZdravoBudiDatabase";
	 
	        private static final String DB_PATH = "/data/data/com.ixtavik.android.jo/databases/";
	 
	        private SQLiteDatabase myDataBase; 
	 
	        private final Context myContext;

	 
	        public DataBaseHelper(Context context) {
	        	super(context, DB_NAME, null, DB_VERSION);
	            this.myContext = context;
	        }	
	 
	        // On first run the prepackaged database is copied from the assets.
	        public void createDataBase() throws IOException{
	 
	            // checkDataBase reports whether a database already exists; only when none does is
	            // the asset copied in.
	            boolean dbExist = checkDataBase();
	            if(!dbExist){
	                // Opening the database first creates the file and its databases folder, so the
	                // FileOutputStream in copyDataBase has somewhere to write.
	                this.getReadableDatabase();
	                try {
	                    copyDataBase();
	                } catch (IOException e) {
	                	// A partial copy is deleted so that checkDataBase finds no database and
	                	// the next launch copies again.
	                	myContext.getDatabasePath(DB_NAME).delete();
	            		throw new Error("Error copying database");
	                }
	            }
	 
	        }
	        
	        /**
	         * A read-only open succeeds only when a valid database file exists; the
	         * SQLiteException thrown otherwise is swallowed and the method answers false.
	         */
	        private boolean checkDataBase(){
	 
	            SQLiteDatabase checkDB = null;
	 
	            try{
	                String myPath = myContext.getDatabasePath(DB_NAME).getPath();
	                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	 
	            }catch(SQLiteException e){
	 
	            }
	 
	            if(checkDB != null){
	 
	                checkDB.close();
	 
	            }
	 
	            return checkDB != null ? true : false;
	        }
	        
	        /**
	         * Streams the asset into the database path in 1024-byte chunks until read returns no
	         * more bytes, replacing the file that getReadableDatabase just created.
	         */
	        private void copyDataBase() throws IOException{
	 
	            InputStream myInput = myContext.getAssets().open(DB_NAME);
	 
	            String outFileName = myContext.getDatabasePath(DB_NAME).getPath();
	            OutputStream myOutput = new FileOutputStream(outFileName);
	 
	            byte[] buffer = new byte[1024];
	            int length;
	            while ((length = myInput.read(buffer))>0){
	                myOutput.write(buffer, 0, length);
	            }
	 
	            myOutput.flush();
	            myOutput.close();
	            myInput.close();
	 
	        }
	 
	        /**
	         * Opens a separate read-write handle from the fixed path and keeps it in myDataBase so
	         * close can release it.
	         */
	        public void openDataBase() throws SQLException{
	 
	            String myPath = DB_PATH + DB_NAME;
	            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	 
	        }	        
	     
	        @Override
	        public synchronized void close() {
	 
	            // myDataBase is set only by openDataBase, hence the null check before closing it.
	            if(myDataBase != null)
	                myDataBase.close();
	 
	            super.close();
	 
	        }     
	        
	        @Override
	        public void onUpgrade(SQLiteDatabase db, int oldVersion,
	                int newVersion){
	        }
	        
	        @Override
	        public void onCreate(SQLiteDatabase db) {
	            // Runs only when the helper itself creates a new database. Each table is created
	            // in its own try, so one failure is traced and does not stop the others.
	            String newTableQueryString = "create table general_info ("+                                                                     
	                                         "id"    +                                             
	                                         " integer primary key autoincrement not null, "    +
	                                         "paramName" +" text, "+
	                                         "paramValue" +" text"+
	                                         ");";
        	 try {
	            db.execSQL(newTableQueryString);
        	 }
	     	catch (Exception e) {
				myTracer.trace("1", TAG, e.toString());
			}
	            newTableQueryString = "create table cities ("+                                                                     
	                    "id"    +                                             
	                    " integer primary key autoincrement not null, "    +
                        "city_codename" +" text, "+
                        "city" +" text, "+
                        "lat" +" real, "+
                        "lng" +" real, "+
                        "region_uv" +" integer, "+
                        "region_pollen" +" integer"+
                        ");";	            
	            try { 
	                db.execSQL(newTableQueryString);
	     	 	}
	     	 	catch (Exception e) {
	     	 		myTracer.trace("1", TAG, e.toString());
	     	 	}			
	     	 	newTableQueryString = "create table weather ("+    
	     	 			"id integer primary key autoincrement not null, "    +
	     	 			"info text"	     	 		
	     	 			+");";
	     	 	try {
	     	 		db.execSQL(newTableQueryString);	     	 		
	     	 	}
	     	 	catch (Exception e) {
	     	 		myTracer.trace("1", TAG, e.toString());
	     	 	}
	        }       
	                                       
	    }        


}
