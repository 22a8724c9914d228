/*
 * Runs under Robolectric so that app resources and a Context are available, and checks several
 * rules from the weather screen and the location lookup. It covers the choice of a day or night
 * icon, the naming of wind directions, reading the observation time whatever the default locale,
 * the ageing of cached data, and parsing of cell-lookup answers.
 */
package com.ixtavik.android.jo.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.data.CurrentWeather;
import com.ixtavik.android.jo.data.SunriseSunsetInfo;
import com.ixtavik.android.jo.data.WeatherInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the main screen's weather and the location lookup. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void theIconFollowsDayAndNightByTheWeeksSunriseAndSunset() {
		SunriseSunsetInfo sun = new SunriseSunsetInfo();
		// week 25: sunrise 05:06, sunset 20:49
		assertTrue(sun.isDay(new GregorianCalendar(2026, Calendar.JUNE, 17, 12, 0)));
		// 21:30 is after that week's sunset and 04:50 is before its sunrise, so both count as
		// night, while noon counts as day.
		assertFalse(sun.isDay(new GregorianCalendar(2026, Calendar.JUNE, 17, 21, 30)));
		assertFalse(sun.isDay(new GregorianCalendar(2026, Calendar.JUNE, 17, 4, 50)));
		// The icon depends on both the weather code and the day flag: 113 gives the sunny symbol
		// by day and the clear-night symbol by night, and a code with no entry, here 999, falls
		// back to the not-available symbol.
		assertEquals(R.drawable.wsymbol_0001_sunny, WeatherHelper.getIcon(113, true));
		assertEquals(R.drawable.wsymbol_0008_clear_sky_night, WeatherHelper.getIcon(113, false));
		assertEquals(R.drawable.wsymbol_na, WeatherHelper.getIcon(999, true));
	}

	@Test
	public void theWindIsNamedByItsSectorOrCalm() {
		Context context = RuntimeEnvironment.getApplication();
		CurrentWeather weather = new CurrentWeather();
		// Only the direction is set and the speed is left unset, so the name is the calm text, not
		// a sector.
		weather.setWindDirectionDegree(200);
		assertEquals("Tiho, bez vjetra", weather.getWindName(context));
		// Once a speed is set, 200 degrees is named as the south sector.
		weather.setWindSpeedKmph(12);
		assertEquals(context.getString(R.string.wind_south), weather.getWindName(context));
		// These assertions put the north/northeast boundary between 22 and 23 degrees and show 338
		// wrapping back to north, which fits eight 45-degree sectors centred on the compass
		// points.
		assertEquals(context.getString(R.string.wind_north), WeatherHelper.getWindName8(context, 22));
		assertEquals(context.getString(R.string.wind_northeast), WeatherHelper.getWindName8(context, 23));
		assertEquals(context.getString(R.string.wind_north), WeatherHelper.getWindName8(context, 338));
	}

	@Test
	public void theObservationTimeIsReadAsUtcUnderAnyLocale() {
		Locale locale = Locale.getDefault();
		// A non-English default locale shows that the "10:15 AM" text is parsed with a fixed
		// format and zone rather than the default ones, and the finally block puts the old locale
		// back so later tests are unaffected.
		Locale.setDefault(Locale.JAPAN);
		try {
			WeatherInfo weather = JSONHelper.parseWeather("{\"data\":{\"current_condition\":[{\"observation_time\":\"10:15 AM\",\"weatherCode\":113,\"cloudcover\":0,"
					+ "\"humidity\":50,\"precipMM\":0.0,\"pressure\":1015,\"temp_C\":20,\"visibility\":10,\"windspeedKmph\":5,\"winddirDegree\":90}],"
					+ "\"weather\":[{\"date\":\"2026-06-17\",\"weatherCode\":113,\"tempMinC\":15,\"tempMaxC\":25,\"windspeedKmph\":5,\"winddirDegree\":90}]}}");
			// 10:15 read as UTC on the epoch day gives (10 * 60 + 15) * 60000 = 36,900,000 ms.
			assertEquals((10 * 60 + 15) * 60000L, weather.getCurrentWeather().getObservationTime1970().getTime());
			assertEquals(1, weather.getWeatherForecastAsArray().size());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void cachedDataAgesAndCellAnswersParseOrGiveNothing() {
		// A missing timestamp always counts as out of date, and with a limit of 5, data 4 minutes
		// old is fresh and data 6 minutes old is stale, so the test avoids the exact boundary.
		assertTrue(DateTimeHelper.isOutOfDate(null, 5L));
		assertFalse(DateTimeHelper.isOutOfDate(new Date(System.currentTimeMillis() - 4 * 60000), 5L));
		assertTrue(DateTimeHelper.isOutOfDate(new Date(System.currentTimeMillis() - 6 * 60000), 5L));

		// When there are several matches, the last entry is returned, while an empty array, a
		// non-JSON body or an entry without coordinates each give null.
		assertEquals("2-2", JSONHelper.parseCellInfo("[{\"cell_id\":\"1-1\",\"lat\":1,\"lng\":1},{\"cell_id\":\"2-2\",\"lat\":2,\"lng\":2}]").getCellIdLac());
		assertNull(JSONHelper.parseCellInfo("[]"));
		assertNull(JSONHelper.parseCellInfo("<html>502</html>"));
		assertNull(JSONHelper.parseCellInfo("[{\"cell_id\":\"1-1\"}]"));
	}
}
