/*
 * Calls DbManager directly on the Robolectric application's database, without the stubs, and
 * checks what is stored and derived. Covered are the key-value general info, the weather cache,
 * the cell table, the shipped cities and branches, the user, the car, services, fill-ups and the
 * database dump. Fill-up and service dates come from daysAgo() or from fixed strings, and the
 * totals are checked against the sums and differences of those rows. One test opens the database
 * file directly to count rows that no DbManager call exposes.
 */
package com.ixtavik.android.jo.db;

import static com.ixtavik.android.jo.AppRun.gas;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Car;
import com.ixtavik.android.jo.data.City;
import com.ixtavik.android.jo.data.FamilyPaket;
import com.ixtavik.android.jo.data.PoslovnicaInfo;
import com.ixtavik.android.jo.data.Service;
import com.ixtavik.android.jo.location.LocationInfo;
import com.ixtavik.android.jo.util.DateTimeHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DbManager's public calls on the database that the app ships and copies on its first start. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

	DbManager db;

	@Before
	public void setUp() {
		// Robolectric makes a new application for each test, so each test gets its own database.
		db = ((JadranskoApp) RuntimeEnvironment.getApplication()).getDB();
	}

	private static String daysAgo(int days) {
		// The 24L makes the product long: 200 days is 17,280,000,000 ms, which would overflow an
		// int.
		return DateTimeHelper.toString(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
	}

	/**
	 * The odometer reading and the regular flag are fixed, since only the date, description and
	 * price matter to the checks.
	 */
	private static Service service(String date, String opis, String cijena) {
		Service service = new Service();
		service.setDatumServisa(date);
		service.setOpisServisa(opis);
		service.setKilometraza("1000");
		service.setRedovan("da");
		service.setCijena(cijena);
		return service;
	}

	@Test
	public void generalInfoKeepsOneRowAParameterAndReadsDefaultsIntsAndBooleans() {
		assertNull(db.getGeneralInfo("language"));
		// With no stored value, the two-argument form returns the given default.
		assertEquals("hr", db.getGeneralInfo("language", "hr"));
		db.addGeneralInfo("language", "en");
		db.addGeneralInfo("uv_region", "3");
		// Storing a key again replaces its value, so the read below gives "de" and not "en".
		db.addGeneralInfo("language", "de");
		assertEquals("de", db.getGeneralInfo("language", "hr"));
		assertEquals(3, db.getIntGeneralInfo("uv_region"));
		// "de" is not a number, so the int read falls back to the default 7, the same as for a
		// missing key.
		assertEquals(7, db.getIntGeneralInfo("language", 7));
		assertEquals(7, db.getIntGeneralInfo("pollen_month", 7));
		db.addGeneralInfo("banner_update", "TRUE");
		assertTrue(db.getBooleanGeneralInfo("banner_update"));
		// Only a stored "TRUE" reads as true; a missing key reads as false.
		assertFalse(db.getBooleanGeneralInfo("pollen_data"));
	}

	@Test
	public void theWeatherCacheAndTheCellTableKeepWhatIsStored() {
		assertNull(db.getWeatherInfo());
		db.addWeatherInfo("{\"a\":1}");
		db.addWeatherInfo("{\"b\":2}");
		// Only the newest weather JSON is kept.
		assertEquals("{\"b\":2}", db.getWeatherInfo());

		LocationInfo cell = new LocationInfo();
		cell.setCellIdLac(1201, 101);
		cell.setLocation(45.8131, 15.9773);
		db.addCellIdInfo(cell);
		// The cell key is "cellId-lac", so setCellIdLac(1201, 101) is read back with "1201-101"; a
		// different lac finds nothing.
		assertEquals(15.9773, db.getCellIdInfo("1201-101").getLng(), 1e-9);
		assertNull(db.getCellIdInfo("1201-102"));

		// storing a stored cell again changes only that cell's row
		LocationInfo other = new LocationInfo();
		other.setCellIdLac(4711, 301);
		other.setLocation(43.5081, 16.4402);
		db.addCellIdInfo(other);
		cell.setLocation(45.8, 15.9);
		db.addCellIdInfo(cell);
		assertEquals(15.9, db.getCellIdInfo("1201-101").getLng(), 1e-9);
		assertEquals(16.4402, db.getCellIdInfo("4711-301").getLng(), 1e-9);
	}

	@Test
	public void theShippedCitiesAndBranchesAreThere() {
		List<City> cities = db.getAllCities();
		assertEquals(8, cities.size());
		assertEquals("Dubrovnik", cities.get(0).getName());
		assertEquals("zadar", db.getCity("Zadar").getCityCodeName());
		assertNull(db.getCity("Atlantida"));
		// Zagreb - Split as the crow flies
		assertEquals(259, db.getCity("Zagreb").calculateDistance(43.5081, 16.4402), 3);

		PoslovnicaInfo poslovnice = db.getPoslovnicaInfo();
		assertEquals(Arrays.asList("Zagreb", "Split", "Rijeka", "Osijek", "Zadar"), poslovnice.getAllCities());
		// getPoslovnica(1) is the second branch city's; its array has four slots, and the two it
		// does not use are null.
		assertEquals(Arrays.asList("Poljička cesta 35", "Domovinskog rata 8", null, null),
				Arrays.asList(poslovnice.getPoslovnica(1).getAdresa()));
	}

	@Test
	public void theUserAndTheNewestCarAreReadBack() {
		assertNull(db.getUser().getIme());
		FamilyPaket user = new FamilyPaket();
		user.setIme("Ivan");
		user.setPrezime("Babić");
		user.setTipOsiguranja(2);
		user.setPotresi(false);
		db.addUser(user);
		assertEquals("Babić", db.getUser().getPrezime());
		assertEquals(2, db.getUser().getTipOsiguranja());
		assertFalse(db.getUser().isPotresi());
		// The accidental-death flag was never set, yet reads true.
		assertTrue(db.getUser().isSmrtUslijedNezgode());
		// saving another surname again leaves the first user's row as it is
		user.setPrezime("Horvat");
		db.addUser(user);
		db.addUser(user);
		// The user table has no read call here, so the file is opened read-only and queried
		// directly.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ZdravoBudiDatabase").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.longForQuery(file, "select count(*) from user where Prezime=?", new String[] { "Babić" }));
		file.close();

		// With no car stored, the make reads as an empty string, not null.
		assertEquals("", db.getCar().getMarkaVozila());
		Car car = new Car();
		car.setMarkaVozila("Fiat");
		db.addCar(car);
		car.setMarkaVozila("Opel");
		db.addCar(car);
		// Of the two stored cars, the newer one is read back.
		assertEquals("Opel", db.getCar().getMarkaVozila());
	}

	@Test
	public void aServiceOnAStoredDateReplacesOnlyThatDatesService() {
		assertEquals("0 kn", db.getTroskoviServisa());
		db.addService(service("1.10.2026", "Mali servis", "450"));
		db.addService(service("2.11.2026", "Gume", "300"));
		db.addService(service("1.10.2026", "Veliki servis", "900"));
		// The second service on a repeated date replaces the first, so 900 + 300 = 1200.
		assertEquals("1200 kn", db.getTroskoviServisa());
	}

	@Test
	public void fillUpsGiveDistanceConsumptionTotalsAndTheLastThreeMonths() {
		assertEquals(0, db.getPredjeniKilometri());
		assertEquals(0f, db.getProsjecnaPotrosnja(), 0f);
		assertNull(db.getZadnjaDopunaGoriva()[0]);
		assertEquals("0 kn", db.getUkupnoPotrosenoNaGorivo());

		db.addGas(gas(daysAgo(200), "50", "9000", "500"));
		// A single fill-up gives no distance, because there is no earlier reading to subtract.
		assertEquals(0, db.getPredjeniKilometri());
		db.addGas(gas(daysAgo(30), "40", "10000", "400.5"));
		db.addGas(gas(daysAgo(2), "30", "10500", "300"));

		// odometer readings compare as numbers, not as text
		assertEquals(1500, db.getPredjeniKilometri());
		// The newest fill-up's 30 l are left out: (50 + 40) / 1500 × 100 = 6.0.
		assertEquals(6.0f, db.getProsjecnaPotrosnja(), 1e-4f);
		assertEquals("- " + daysAgo(2) + " - 300 Kn", db.getZadnjaDopunaGoriva()[0]);
		assertEquals(Arrays.asList("- " + daysAgo(2) + " - 300 Kn", "- " + daysAgo(30) + " - 400.5 Kn", "- " + daysAgo(200) + " - 500 Kn"),
				Arrays.asList(db.getZadnjeTriDopuneGoriva()));
		// 500 + 400.5 + 300 = 1200.5; a total with a fraction keeps it, while a whole sum such as
		// "0 kn" prints without one.
		assertEquals("1200.5 kn", db.getUkupnoPotrosenoNaGorivo());
		// The fill-up 200 days back falls outside three months: 400.5 + 300 = 700.5.
		assertEquals(700.5f, db.getPotrosnjaZaZadnjaTriMjeseca(), 1e-3f);
	}

	@Test
	public void dumpDatabaseCopiesTheOpenDatabaseIntoTheAppsOwnFiles() throws Exception {
		db.addGeneralInfo("language", "hr");
		db.dumpDatabase();
		Context context = RuntimeEnvironment.getApplication();
		File dump = new File(context.getFilesDir(), "ZdravoBudiDatabase");
		assertArrayEquals(Files.readAllBytes(context.getDatabasePath("ZdravoBudiDatabase").toPath()), Files.readAllBytes(dump.toPath()));
		// The copy goes only to internal storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ZdravoBudiDatabase").exists());
	}
}
