/*
 * Checks what the first screen shows after the splash. Weather comes for the city nearest the
 * phone's cell: the cell is looked up in the local table, through the cell-location services or,
 * failing those, from the stored city. The stored car and its fill-ups appear as well. Every test
 * sets up the stubs, stores what it needs through DbManager or the data files, and only then calls
 * start() or launch(), since the splash reads that state while it runs.
 */
package com.ixtavik.android.jo.activity;

import static com.ixtavik.android.jo.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.widget.ListAdapter;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.data.Car;
import com.ixtavik.android.jo.data.WeatherForecast;
import com.ixtavik.android.jo.db.DbManager;

import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		stubs();
	}

	@Test
	public void startShowsTheWeatherOfTheCityNearestTheCellAndTheStoredCar() throws Exception {
		DbManager db = app().getDB();
		Car car = new Car();
		car.setMarkaVozila("Škoda");
		car.setModelVozila("Octavia");
		car.setTipGoriva("Dizel");
		db.addCar(car);
		// Two fill-ups make 500 km (10500 - 10000). The 40 l filled before that distance give 40 /
		// 500 × 100 = 8.0 l/100 km.
		db.addGas(gas("1.12.2026", "40", "10000", "400"));
		db.addGas(gas("8.12.2026", "30", "10500", "300"));
		// only the cell-location service knows this cell; it lies in Split
		setCell(4711, 301);

		// The data stored above is in place before start(), so the splash and the main screen read
		// it.
		Activity main = start();

		assertTrue(main instanceof JadranskoActivity);
		assertEquals("Split", text(main, R.id.main_city_name));
		assertEquals("Tlak zraka: 1018 hPa", text(main, R.id.main_tlak_zraka));
		assertEquals("Vlažnost zraka: 60 %", text(main, R.id.main_vlaga_zraka));
		assertEquals("Sjeveroistočni vjetar", text(main, R.id.main_vjetar_naziv));
		assertEquals("Brzina vjetra: 24 km/h", text(main, R.id.main_vjetar_brzina));
		ListAdapter forecast = ((ListActivity) main).getListView().getAdapter();
		assertEquals(4, forecast.getCount());
		// The forecast has four days, from today onward, in list order.
		for (int day = 0; day < 4; day++)
			assertEquals(LocalDate.now().plusDays(day).toString(), ((WeatherForecast) forecast.getItem(day)).getForecastDateString());

		assertEquals("Škoda Octavia", text(main, R.id.main_auto_naziv));
		assertEquals("Dizel", text(main, R.id.main_auto_tip_goriva));
		assertEquals("Prijeđeno: 500 km", text(main, R.id.main_prijedjeno_km));
		assertEquals("Prosječna potrošnja: 8.0 l/100 km", text(main, R.id.main_potrosnja));
		assertEquals("- 8.12.2026 - 300 Kn", text(main, R.id.main_dopuna1));
		assertEquals("- 1.12.2026 - 400 Kn", text(main, R.id.main_dopuna2));
		// With only two fill-ups stored, the third row stays empty.
		assertEquals("", text(main, R.id.main_dopuna3));

		// the found cell is kept locally and handed to the own server
		assertEquals(43.511, db.getCellIdInfo("4711-301").getLat(), 1e-6);
		// The own server keeps its cells in cells.csv under the stub data directory, as
		// "cell-lac;lat;lng".
		assertTrue(Files.readString(data.resolve("cells.csv")).contains("4711-301;43.511;16.439"));
	}

	@Test
	public void aSecondStartFindsTheCellInTheLocalTable() throws Exception {
		setCell(4711, 301);
		start();
		// neither server knows the cell any more, and the stored names point elsewhere
		Files.writeString(data.resolve("mmap.csv"), "");
		Files.writeString(data.resolve("cells.csv"), "");
		// Both stored names now point to Zagreb, so Split can only come from the local cell table
		// that the first start filled.
		app().getDB().addGeneralInfo("current_location", "Zagreb");
		app().getDB().addGeneralInfo("last_location", "Zagreb");

		assertEquals("Split", text(start(), R.id.main_city_name));
	}

	@Test
	public void aCellThatNoServerKnowsFallsBackToTheStoredCity() throws Exception {
		// Cell 9999-1 is in no table, so the city name comes from last_location.
		app().getDB().addGeneralInfo("last_location", "Zadar");
		setCell(9999, 1);

		assertEquals("Zadar", text(start(), R.id.main_city_name));
	}

	@Test
	public void withNoNetworkTheDialogsOkOpensTheMainScreenWithoutWeather() throws Exception {
		setOffline();
		// launch() returns the splash itself, and not the screen it hands over to.
		Activity splash = launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.no_internet_access), shadowOf(dialog).getTitle());
		// While the dialog is open, the splash has not started any activity yet.
		assertNull(shadowOf(splash).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Activity main = handedOver(splash);
		assertTrue(main instanceof JadranskoActivity);
		assertEquals("", text(main, R.id.main_city_name));
		// No weather was loaded, so the city stays empty and the list has no adapter.
		assertNull(((ListActivity) main).getListView().getAdapter());
	}
}
