/*
 * Shared constants for the app: an intent key for location tracking, the image cache folder, exact
 * RSS section titles, two county lists (radar and restriction sections), server and map URLs,
 * recipient addresses and the family package names with their numeric ids. Everything is a
 * compile-time or class-initialization constant, so implementing or referencing the interface
 * gives direct access without any setup. The only value computed at runtime is the mail server
 * base URL, read once from the system property jo.php.url with a built-in default. The mail script
 * URL is built from that base.
 */
package com.ixtavik.android.jo;

public interface GlobalConstants 
{
	
	/** Location tracking: Global Intent identifiers */
	public static final String GI_LOCATION_TRACKING_ENABLED = "LocationTrackingEnabled";
	
	/** Images &amp; Cache Managment. */
	/* Cache directory on the sdcard for caching images across app invocations. */
	public static final String IMAGE_CACHE_DIR = "/insurer";
	
	/** RSS title strings */
	public static final String RSS_TITLE_STANJE_I_PROHODNOST		= "Stanje i prohodnost cesta";
	/**
	 * Titles are literal text with Croatian diacritics, so any change to spelling or characters
	 * changes the exact string other code receives.
	 */
	public static final String RSS_TITLE_GRANICNI_PRIJELAZI			= "Granični prijelazi";
	public static final String RSS_TITLE_TRAJEKTNI_PROMET			= "Trajektni promet";
	public static final String RSS_TITLE_NAIZMJENCE					= "Naizmjence se vozi";
	public static final String RSS_TITLE_OGRANICENJE				= "Ograničenja u prometu";
	public static final String RSS_TITLE_ZATVORENE_CESTE_SAV_PROMET	= "Za sav promet zatvorene su državne ceste";
	public static final String RSS_TITLE_ZATVORENE_CESTE_TERETNA_VOZILA	= "Za teretna vozila zatvorene su ceste";
	public static final String RSS_TITLE_RADARI = "Radari";
	
	// Zupanije za radare
	public static final String[] ZUPANIJE_RADAR = {
		"BJELOVARSKO-BILOGORSKA",
		"BRODSKO-POSAVSKA",
		"DUBROVAČKO-NERETVANSKA",
		"ISTARSKA",
		"KARLOVAČKA",
		"KOPRIVNIČKO-KRIŽEVAĆKA",
		"KRAPINSKO-ZAGORSKA",
		"LIČKO-SENJSKA",
		"MEĐIMURSKA",
		"OSJEČKO-BARANJSKA",
		"POŽESKO-SLAVONSKA",
		"PRIMORSKO-GORANSKA",
		"SISAČKO-MOSLOVAČKA",
		"SPLITSKO-DALMATINSKA",
		"ŠIBENSKO-KNINSKA",
		"VARAŽDINSKA",
		"VIROVITIČKO-PODRAVSKA",
		"VUKOVARSKO-SRIJEMSKA",
		"ZADARSKA",
		"ZAGREBAČKA"
	};
	
	// Zupanije za ograničenja
	public static final String[] ZUPANIJE_OGRANICENJA = {
		// AUTOCESTE ****
		"A 1",
		"A2 ZAGREB-MACELJ",
		"A3 BREGANA-LIPOVAC",
		// ŽUPANIJE****
		"ZAGREBAČKA OBILAZNICA",
		"GRAD ZAGREB I ZAGREBAČKA ŽUPANIJA",
		"KRAPINSKO- ZAGORSKA ŽUPANIJA",
		"KARLOVAČKA ŽUPANIJA",
		"LIČKO-SENJSKA ŽUPANIJA",
		"SISAČKO-MOSLOVAČKA ŽUPANIJA",
		"BJELOVARSKO-BILOGORSKA ŽUPANIJA",
		"ISTARSKA  ŽUPANIJA",
		"PRIMORSKO-GORANSKA ŽUPANIJA",
		"VARAŽDINSKA ŽUPANIJA",
		"KOPRIVNIČKO-KRIŽEVAČKA ŽUPANIJA",
		"BRODSKO-POSAVSKA ŽUPANIJA",
		"POŽEŠKO-SLAVONSKA ŽUPANIJA",
		"OSJEČKO-BARANJSKA",
		"VIROVITIČKO-PODRAVSKA ŽUPANIJA",
		"ZADARSKA ŽUPANIJA",
		"ŠIBENSKO-KNINSKA ŽUPANIJA",
		"SPLITSKO-DALMATINSKA ŽUPANIJA",
		"DUBROVAČKO-NERETVANSKA ŽUPANIJA"
	};
		
	// Patch na server koji obavlja slanje maila i debug tracing (postavka jo.php.url)
	public static final String PHP_SERVER_URL = System.getProperty("jo.php.url", "http://mail-server.example/zdravo-budi-mobile/");
	/**
	 * Built by plain concatenation when the interface is first loaded. The default base ends with
	 * a slash, so the result is base + "mail.php". A jo.php.url value without a trailing slash
	 * would join "mail.php" directly onto its last path segment.
	 */
	public static final String URL_PHP_EMAIL = PHP_SERVER_URL + "mail.php";	// Slanje maila na php skriptu
	/**
	 * A fixed literal, not derived from PHP_SERVER_URL, so overriding jo.php.url does not move the
	 * trace endpoint.
	 */
	public static final String TRACE_SERVER_URL = "http://trace-server.example/trace.php";
	
	// Banner
	public static final String PHP_BANNER_IMAGE_URL = "http://mail-server.example:8090/ZdravoBudiUpload/upload/Android1.png";
	
	// URL za lokaciju poslovnice
	public static final String URL_POSLOVNICE_JADRANSKO = 
		"http://maps.google.com/maps/ms?hl=en&ie=UTF8&oe=UTF8&msa=0&msid=205743229448612402958.00047553c2bd01f51ae0e";
	public static final String URL_STP = 
		"http://maps.google.com/maps/ms?ie=UTF8&hl=en&msa=0&msid=205743229448612402958.00047787d71b347f85dd1&z=7";
	
	// Email za slanje dogovorenog termina
	public static final String EMAIL_DOGOVORI_TERMIN = "appointments@insurer.example";
	public static final String EMAIL_FAMILY_PAKET = "family@insurer.example";
	
	// Konstante za obiteljski paket
	public static final String FAMILY_BASIC_TXT = "Basic";
	/**
	 * Each text/id pair belongs together: Basic is 1, Trend is 2, Prestige is 3. Change both
	 * halves of a pair together.
	 */
	public static final int FAMILY_BASIC_ID = 1;
	public static final String FAMILY_TREND_TXT = "Trend";
	public static final int FAMILY_TREND_ID = 2;
	public static final String FAMILY_PRESTIGE_TXT = "Prestige";
	public static final int FAMILY_PRESTIGE_ID = 3;
}
