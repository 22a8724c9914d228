/*
 * Gathers the database's table names, column names and general_info parameter keys as string
 * constants in one interface, so database code and the classes that implement it, such as
 * LocationManager, share one spelling of each identifier. LocationManager reads and writes the
 * GENERAL_PARAM_* keys through DbManager's getGeneralInfo and addGeneralInfo. Inherited constants
 * are reached through the implementing class's name, as in
 * LocationManager.GENERAL_PARAM_CURRENT_LOCATION.
 */
package com.ixtavik.android.jo.db;

/**
 * Interface for database constants: tables, fields, queries...  
 *
 */
public interface DbConstants
{
    // path to database and database name
	public static final String DB_PATH = "/data/data/com.ixtavik.android.jo/databases/";
	/**
	 * The database file is DB_NAME in the folder Context.getDatabasePath gives (DB_PATH on a
	 * device). Renaming it makes the app look for another file and leaves the existing data behind.
	 */
	public static final String DB_NAME = "ZdravoBudiDatabase";
	
	// ================= table names ====================
	public static final String TABLE_NAME_CELL_ID	= "cell_id";
	public static final String TABLE_NAME_CITIES 	= "cities";
	public static final String TABLE_NAME_WEATHER_FORECAST 	= "weather";
	
	// user related tables
	public static final String TABLE_NAME_USER  	= "user";
	public static final String TABLE_NAME_ADRESSES 	= "Adresses";
	public static final String TABLE_NAME_CARS 		= "cars";
	public static final String TABLE_NAME_SERVICES 	= "services";
	public static final String TABLE_NAME_GAS 		= "gas";
	
	
	
	// =============== general table fields ==================
	// table cell_id
	public static final String TABLE_FIELD_WOEID 	= "woeid";
	/**
	 * Holds the same string, "cell_id", as TABLE_NAME_CELL_ID and GENERAL_PARAM_CELL_ID. The three
	 * are separate constants, so changing one leaves the other two roles untouched.
	 */
	public static final String TABLE_FIELD_CELL_ID 	= "cell_id";
	public static final String TABLE_FIELD_LAT 		= "lat";
	public static final String TABLE_FIELD_LNG 		= "lng";
	
	// table cities
	public static final String TABLE_FIELD_CITY 			= "city";
	public static final String TABLE_FIELD_CITY_CODENAME 	= "city_codename";
	
	// table weather forecast
	public static final String TABLE_FIELD_WEATHER_INFO 	= "info";
	
	
	// ================== general info table & fields =========================
	public static final String TABLE_GENERAL_INFO 			= "general_info";
	
	/**
	 * A general_info row pairs a paramName with a paramValue, and the GENERAL_PARAM_* strings
	 * below are the names used as keys.
	 */
	public static final String TABLE_FIELD_PARAMNAME 		= "paramName";
	public static final String TABLE_FIELD_PARAMVALUE 		= "paramValue";

	
	// ==================== table field names ===========================
	// table adresses and user
	public static final String TABLE_ROW_ID 		= "id";
	public static final String TABLE_FIELD_IME 		= "Ime";
	public static final String TABLE_FIELD_PREZIME 	= "Prezime";
	public static final String TABLE_FIELD_TELEFON 	= "Telefon";
	public static final String TABLE_FIELD_EMAIL 	= "Email";
	public static final String TABLE_FIELD_ADRESA 	= "Adresa";
	public static final String TABLE_FIELD_MJESTO 	= "Mjesto";
	public static final String TABLE_FIELD_OIB 		= "OIB";
	
	// table cars
	public static final String TABLE_FIELD_MARKA_VOZILA 	= "MarkaVozila";
	public static final String TABLE_FIELD_MODEL_VOZILA 	= "ModelVozila";
	public static final String TABLE_FIELD_GODISTE_VOZILA 	= "GodisteVozila";
	public static final String TABLE_FIELD_ZAPREMINA_MOTORA = "ZapreminaMotora";
	public static final String TABLE_FIELD_KILOMETRAZA 		= "Kilometraza";
	
	/**
	 * Five street-and-number columns: the first has no numeric suffix and the others run from 2 to
	 * 5.
	 */
	public static final String TABLE_FIELD_ULICA_BROJ 		= "UlicaIBroj";
	public static final String TABLE_FIELD_ULICA_BROJ2 		= "UlicaIBroj2";
	public static final String TABLE_FIELD_ULICA_BROJ3 		= "UlicaIBroj3";
	public static final String TABLE_FIELD_ULICA_BROJ4 		= "UlicaIBroj4";
	public static final String TABLE_FIELD_ULICA_BROJ5 		= "UlicaIBroj5";
	
	// table nekretnine - za standardno osiguranje
	public static final String TABLE_FIELD_NENASTANJENI_OBJEKTI 	= "NenastanjeniObjekti";
	public static final String TABLE_FIELD_SMRT_USLIJED_NEZGODE 	= "SmrtUslijedNezgode";
	public static final String TABLE_FIELD_UKLJUCENI_POTRESI 		= "UkljuceniPotresi";
	public static final String TABLE_FIELD_IME_GRADA 				= "ImeGrada";
	public static final String TABLE_FIELD_POVRSINA 				= "Povrsina";
	
	public static final String TABLE_FIELD_PAKET_OSIGURANJA 		= "PaketOsiguranja";
	
	// table services
	public static final String TABLE_FIELD_SERVICE_TYPE 			= "ServiceType";
	public static final String TABLE_FIELD_SERVICE_PRICE 			= "ServicePrice";
	public static final String TABLE_FIELD_SERVICE_DATE 			= "ServiceDate";
	public static final String TABLE_FIELD_SERVICE_DESCRIPTION 		= "ServiceDescription";
	
	// table cars - gas
	public static final String TABLE_FIELD_TIP_GORIVA 		= "TipGoriva";
	public static final String TABLE_FIELD_GAS_PRICE 		= "GasPrice";
	public static final String TABLE_FIELD_GAS_TOTAL_PRICE 	= "GasTotalPrice";
	public static final String TABLE_FIELD_GAS_LITERS 		= "GasLiters";
	public static final String TABLE_FIELD_KILOMETERS 		= "Kilometers";
	public static final String TABLE_FIELD_GAS_DATE 		= "GasDate";

	
	
	
	// ================ General info parameters =========================
	public static final String GENERAL_PARAM_LANGUAGE 			= "language";
	/**
	 * Equal to TABLE_FIELD_CELL_ID and TABLE_NAME_CELL_ID, yet used as a general_info key rather
	 * than as a table or column identifier.
	 */
	public static final String GENERAL_PARAM_CELL_ID 			= "cell_id";
	/**
	 * LocationManager writes current_location and last_location together, both set to the nearest
	 * city's name, whenever a cell-based position yields a city. With no usable position it tries
	 * current, then last, then selected city.
	 */
	public static final String GENERAL_PARAM_CURRENT_LOCATION 	= "current_location";
	/**
	 * In selected-city mode this key is read first, then current_location, then last_location, and
	 * the first non-null name is passed to getCity.
	 */
	public static final String GENERAL_PARAM_SELECTED_CITY 		= "selected_city";
	/**
	 * The mode comes from location_type, which getGeneralInfo reads with use_current_position as
	 * its second argument. Only a value equal to use_selected_city, compared ignoring case,
	 * selects city mode, so "USE_SELECTED_CITY" picks city mode while any other text means current
	 * position.
	 */
	public static final String GENERAL_PARAM_LAST_LOCATION 		= "last_location";
	
	// location type
	public static final String GENERAL_PARAM_LOCATION_TYPE 		= "location_type";
	
	// uv data
	public static final String GENERAL_PARAM_UV_REGION			= "uv_region";
	public static final String GENERAL_PARAM_UV_TODAY			= "uv_today";
	public static final String GENERAL_PARAM_UV_TOMORROW		= "uv_tomorrow";
	/**
	 * last_update is a key distinct from uv_update and banner_update, so each can hold its own
	 * value.
	 */
	public static final String GENERAL_PARAM_LAST_UPDATE		= "last_update";
	public static final String GENERAL_PARAM_UV_UPDATE		    = "uv_update";
	
	// pollen data
	public static final String GENERAL_PARAM_POLLEN_REGION		= "pollen_region";
	public static final String GENERAL_PARAM_POLLEN_MONTH		= "pollen_month";
	/**
	 * pollen_region, pollen_month and pollen_data are three independent keys, each stored in its
	 * own general_info row.
	 */
	public static final String GENERAL_PARAM_POLLEN_DATA		= "pollen_data";
	
	/**
	 * These two carry the TABLE_FIELD_ prefix. "region_uv" and "region_pollen" differ from the
	 * uv_region and pollen_region keys above only in word order, so the two pairs are easy to
	 * confuse.
	 */
	public static final String TABLE_FIELD_REGION_UV			= "region_uv";
	public static final String TABLE_FIELD_REGION_POLLEN		= "region_pollen";
	
	// banner data
	public static final String GENERAL_PARAM_BANNER_URL			= "banner_url";
	/**
	 * banner_url and banner_file_path are separate keys, each holding its own string value in
	 * general_info.
	 */
	public static final String GENERAL_PARAM_BANNER_FILE_PATH	= "banner_file_path";
	public static final String GENERAL_PARAM_BANNER_UPDATE		= "banner_update";
}
