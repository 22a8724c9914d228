/*
 * Calls the app's own network classes, which the stubs point at local data, and checks what comes
 * back. Weather is asked for a known city, for the city nearest a point, and for an unknown city
 * code. The own cell server is checked before and after it is sent a cell, and mail sending is
 * checked through mailbox(). The RSS parser comes from FeedParserFactory and reads the stubbed
 * feed.
 */
package com.ixtavik.android.jo.net;

import static com.ixtavik.android.jo.AppRun.*;
import static org.junit.Assert.*;

import com.ixtavik.android.jo.data.City;
import com.ixtavik.android.jo.data.DogovoriTermin;
import com.ixtavik.android.jo.data.FamilyPaket;
import com.ixtavik.android.jo.data.WeatherInfo;
import com.ixtavik.android.jo.location.LocationInfo;
import com.ixtavik.android.jo.rss.FeedParserFactory;
import com.ixtavik.android.jo.rss.Message;
import com.ixtavik.android.jo.util.JSONHelper;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own server classes and feed parser, pointed at the stand-ins by the settings. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

	@Before
	public void setUp() throws Exception {
		// Every call below goes to the stubs, so each test needs them running first.
		stubs();
	}

	@Test
	public void weatherComesForACityOrTheNearestToAPlaceAndNotForAnUnknownCity() {
		City osijek = app().getDB().getCity("Osijek");
		// The raw JSON string goes through JSONHelper, as it does when the app loads weather.
		WeatherInfo weather = JSONHelper.parseWeather(new HttpPostWeatherData().getWeatherInfoAsJsonString(osijek));
		assertEquals(1024, weather.getCurrentWeather().getPressure());
		assertEquals(4, weather.getWeatherForecastAsArray().size());
		assertEquals(LocalDate.now().toString(), weather.getWeatherForecastAsArray().get(0).getForecastDateString());
		// The third forecast day's minimum is below zero, so signed values come through.
		assertEquals(-3, weather.getWeatherForecastAsArray().get(2).getTempMin());

		LocationInfo nearDubrovnik = new LocationInfo();
		nearDubrovnik.setLocation(42.64, 18.11);
		// The point lies near Dubrovnik, and that city's current humidity comes back.
		assertEquals(55, JSONHelper.parseWeather(new HttpPostWeatherData().getWeatherInfoAsJsonString(nearDubrovnik)).getCurrentWeather().getHumidity());

		City atlantida = new City();
		atlantida.setCityCodeName("atlantida");
		WeatherInfo none = JSONHelper.parseWeather(new HttpPostWeatherData().getWeatherInfoAsJsonString(atlantida));
		// For an unknown city code, parsing gives an empty result rather than failing.
		assertNull(none.getCurrentWeather());
		assertTrue(none.getWeatherForecastAsArray().isEmpty());
	}

	@Test
	public void theOwnServerFindsKnownAndStoredCellsOnly() {
		HttpPostCellIdData server = new HttpPostCellIdData();
		assertEquals(45.8131, server.getCellInfo("1201-101").getLat(), 1e-9);
		// 4711-301 is known only to the other cell service; the own server gets it only after
		// sendCellInfo below.
		assertNull(server.getCellInfo("4711-301"));

		LocationInfo found = new LocationInfo();
		found.setCellIdLac(4711, 301);
		found.setLocation(43.511, 16.439);
		server.sendCellInfo(found);
		assertEquals(16.439, server.getCellInfo("4711-301").getLng(), 1e-9);
	}

	@Test
	public void aMailIsSentWithItsAddressesAndRefusedWithoutASender() throws Exception {
		DogovoriTermin termin = new DogovoriTermin();
		termin.setEmail("ana@example.hr");
		termin.setIme("Ana Horvat");
		// resultCode 0 means sent. The headers come first, with From taken from the sender's
		// email, then a blank line, then the body.
		assertEquals(0, new HttpPostEmail().sendEmail(termin).resultCode);
		assertTrue(mailbox().startsWith("From: ana@example.hr\nTo: appointments@mail.example\nSubject: Dogovoreni termin - upit\n\nIme i prezime: Ana Horvat\n"));

		assertNotEquals(0, new HttpPostEmail().sendEmail(new FamilyPaket()).resultCode);
		// The FamilyPaket without a sender is refused, and the mailbox still holds only the first
		// mail.
		assertEquals(1, mailbox().split("\n\\.\n").length);
	}

	@Test
	public void theFeedGivesOneMessagePerItem() {
		List<Message> messages = FeedParserFactory.getParser().parse();
		// Five feed items give five messages, in feed order.
		assertEquals(5, messages.size());
		assertEquals("Ograničenja u prometu", messages.get(1).getTitle());
		// In a description, each county heads its entries, and a blank line separates the blocks.
		assertTrue(messages.get(4).getDescription().startsWith("GRAD ZAGREB\n- Slavonska avenija kod Žitnjaka\n\nISTARSKA\n"));
	}
}
