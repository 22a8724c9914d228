/*
 * Maps weather condition codes and wind bearings to display resources for the UI. getIcon turns a
 * condition code plus the dan flag into a drawable resource id, falling back to a not-available
 * symbol. getWindName16 and getWindName8 split a bearing in degrees into 16 or 8 compass sectors
 * and return a label. The 16-sector labels are string literals, while the 8-sector labels are read
 * from string resources through a Context. None of these static methods keeps state, so they can
 * be called in any order from any caller.
 */
package com.ixtavik.android.jo.util;

import android.content.Context;
import android.content.res.Resources;

import com.ixtavik.android.jo.R;
import com.ixtavik.android.jo.data.WeatherConstants;

/**
 * Implementing WeatherConstants lets the case labels below use the condition code constants
 * without qualifying them.
 */
public class WeatherHelper implements WeatherConstants {
	/**
	 * Picks a drawable by code, taking the first operand when dan is true and the night variant
	 * otherwise. Several codes share one pair, such as the freezing drizzle, freezing rain, light
	 * sleet and ice pellet codes, which all return the sleet pair.
	 */
	public static int getIcon(int kod, boolean dan) {
		switch (kod) {
		case CLEAR_SUNNY_CODE:
			return dan ? R.drawable.wsymbol_0001_sunny
					: R.drawable.wsymbol_0008_clear_sky_night;
		// The night branch reuses the clear-sky night drawable, so partly cloudy and clear look
		// the same when dan is false.
		case PARTLY_CLOUDY_CODE:
			return dan ? R.drawable.wsymbol_0002_sunny_intervals
					: R.drawable.wsymbol_0008_clear_sky_night;
		case CLOUDY_CODE:
			return dan ? R.drawable.wsymbol_0003_white_cloud
					: R.drawable.wsymbol_0004_black_low_cloud;
		// Both operands are the same, so dan has no effect for this code, as with mist, fog and
		// freezing fog below.
		case OVERCAST_CODE:
			return dan ? R.drawable.wsymbol_0004_black_low_cloud
					: R.drawable.wsymbol_0004_black_low_cloud;
		case MIST_CODE:
			return dan ? R.drawable.wsymbol_0006_mist
					: R.drawable.wsymbol_0006_mist;
		case PATCHY_RAIN_NEARBY_CODE:
			return dan ? R.drawable.wsymbol_0009_light_rain_showers
					: R.drawable.wsymbol_0025_light_rain_showers_night;
		case PATCHY_SNOW_NEARBY_CODE:
			return dan ? R.drawable.wsymbol_0013_sleet_showers
					: R.drawable.wsymbol_0029_sleet_showers_night;
		case PATCHY_SLEET_NEARBY_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case PATCHY_FREEZING_DRIZZLE_NEARBY_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case THUNDERY_OUTBREAKS_IN_NEARBY_CODE:
			return dan ? R.drawable.wsymbol_0016_thundery_showers
					: R.drawable.wsymbol_0032_thundery_showers_night;
		case BLOWING_SNOW_CODE:
			return dan ? R.drawable.wsymbol_0019_cloudy_with_light_snow
					: R.drawable.wsymbol_0035_cloudy_with_light_snow_night;
		case BLIZZARD_CODE:
			return dan ? R.drawable.wsymbol_0020_cloudy_with_heavy_snow
					: R.drawable.wsymbol_0036_cloudy_with_heavy_snow_night;
		case FOG_CODE:
			return dan ? R.drawable.wsymbol_0007_fog
					: R.drawable.wsymbol_0007_fog;
		case FREEZING_FOG_CODE:
			return dan ? R.drawable.wsymbol_0007_fog
					: R.drawable.wsymbol_0007_fog;
		case PATCHY_LIGHT_DRIZZLE_CODE:
			return dan ? R.drawable.wsymbol_0009_light_rain_showers
					: R.drawable.wsymbol_0025_light_rain_showers_night;
		case LIGHT_DRIZZLE_CODE:
			return dan ? R.drawable.wsymbol_0017_cloudy_with_light_rain
					: R.drawable.wsymbol_0033_cloudy_with_light_rain_night;
		case FREEZING_DRIZZLE_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case HEAVY_FREEZING_DRIZZLE_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case PATCHY_LIGHT_RAIN_CODE:
			return dan ? R.drawable.wsymbol_0017_cloudy_with_light_rain
					: R.drawable.wsymbol_0033_cloudy_with_light_rain_night;
		case LIGHT_RAIN_CODE:
			return dan ? R.drawable.wsymbol_0017_cloudy_with_light_rain
					: R.drawable.wsymbol_0025_light_rain_showers_night;
		case MODERATE_RAIN_AT_TIMES_CODE:
			return dan ? R.drawable.wsymbol_0010_heavy_rain_showers
					: R.drawable.wsymbol_0026_heavy_rain_showers_night;
		case MODERATE_RAIN_CODE:
			return dan ? R.drawable.wsymbol_0018_cloudy_with_heavy_rain
					: R.drawable.wsymbol_0034_cloudy_with_heavy_rain_night;
		case HEAVY_RAIN_AT_TIMES_CODE:
			return dan ? R.drawable.wsymbol_0010_heavy_rain_showers
					: R.drawable.wsymbol_0026_heavy_rain_showers_night;
		case HEAVY_RAIN_CODE:
			return dan ? R.drawable.wsymbol_0018_cloudy_with_heavy_rain
					: R.drawable.wsymbol_0034_cloudy_with_heavy_rain_night;
		case LIGHT_FREEZING_RAIN_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case MODERATE_OR_HEAVY_FREEZING_RAIN_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case LIGHT_SLEET_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case MODERATE_OR_HEAVY_SLEET_CODE:
			return dan ? R.drawable.wsymbol_0019_cloudy_with_light_snow
					: R.drawable.wsymbol_0035_cloudy_with_light_snow_night;
		case PATCHY_LIGHT_SNOW_CODE:
			return dan ? R.drawable.wsymbol_0011_light_snow_showers
					: R.drawable.wsymbol_0027_light_snow_showers_night;
		case LIGHT_SNOW_CODE:
			return dan ? R.drawable.wsymbol_0011_light_snow_showers
					: R.drawable.wsymbol_0027_light_snow_showers_night;
		case PATCHY_MODERATE_SNOW_CODE:
			return dan ? R.drawable.wsymbol_0020_cloudy_with_heavy_snow
					: R.drawable.wsymbol_0036_cloudy_with_heavy_snow_night;
		case MODERATE_SNOW_CODE:
			return dan ? R.drawable.wsymbol_0020_cloudy_with_heavy_snow
					: R.drawable.wsymbol_0036_cloudy_with_heavy_snow_night;
		case PATCHY_HEAVY_SNOW_CODE:
			return dan ? R.drawable.wsymbol_0012_heavy_snow_showers
					: R.drawable.wsymbol_0028_heavy_snow_showers_night;
		case HEAVY_SNOW_CODE:
			return dan ? R.drawable.wsymbol_0020_cloudy_with_heavy_snow
					: R.drawable.wsymbol_0036_cloudy_with_heavy_snow_night;
		case ICE_PELLETS_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case LIGHT_RAIN_SHOWER_CODE:
			return dan ? R.drawable.wsymbol_0009_light_rain_showers
					: R.drawable.wsymbol_0025_light_rain_showers_night;
		case MODERATE_OR_HEAVY_RAIN_SHOWER_CODE:
			return dan ? R.drawable.wsymbol_0010_heavy_rain_showers
					: R.drawable.wsymbol_0026_heavy_rain_showers_night;
		case TORRENTIAL_RAIN_SHOWER_CODE:
			return dan ? R.drawable.wsymbol_0018_cloudy_with_heavy_rain
					: R.drawable.wsymbol_0034_cloudy_with_heavy_rain_night;
		case LIGHT_SLEET_SHOWERS_CODE:
			return dan ? R.drawable.wsymbol_0013_sleet_showers
					: R.drawable.wsymbol_0029_sleet_showers_night;
		case MODERATE_OR_HEAVY_SLEET_SHOWERS_CODE:
			return dan ? R.drawable.wsymbol_0013_sleet_showers
					: R.drawable.wsymbol_0029_sleet_showers_night;
		case LIGHT_SNOW_SHOWERS_CODE:
			return dan ? R.drawable.wsymbol_0011_light_snow_showers
					: R.drawable.wsymbol_0027_light_snow_showers_night;
		case MODERATE_OR_HEAVY_SNOW_SHOWERS_CODE:
			return dan ? R.drawable.wsymbol_0012_heavy_snow_showers
					: R.drawable.wsymbol_0028_heavy_snow_showers_night;
		case LIGHT_SHOWERS_OF_ICE_PELLETS_CODE:
			return dan ? R.drawable.wsymbol_0013_sleet_showers
					: R.drawable.wsymbol_0029_sleet_showers_night;
		case MODERATE_OR_HEAVY_SHOWERS_OF_ICE_PELLETS_CODE:
			return dan ? R.drawable.wsymbol_0021_cloudy_with_sleet
					: R.drawable.wsymbol_0037_cloudy_with_sleet_night;
		case PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER_CODE:
			return dan ? R.drawable.wsymbol_0016_thundery_showers
					: R.drawable.wsymbol_0032_thundery_showers_night;
		case MODERATE_OR_HEAVY_RAIN_IN_AREA_WITH_THUNDER_CODE:
			return dan ? R.drawable.wsymbol_0024_thunderstorms
					: R.drawable.wsymbol_0040_thunderstorms_night;
		case PATCHY_LIGHT_SNOW_IN_AREA_WITH_THUNDER_CODE:
			return dan ? R.drawable.wsymbol_0016_thundery_showers
					: R.drawable.wsymbol_0032_thundery_showers_night;
		case MODERATE_OR_HEAVY_SNOW_IN_AREA_WITH_THUNDER_CODE:
			return dan ? R.drawable.wsymbol_0012_heavy_snow_showers
					: R.drawable.wsymbol_0028_heavy_snow_showers_night;
		// Any code without a case, including a zero or negative value, yields the not-available
		// symbol instead of throwing.
		default:
			return R.drawable.wsymbol_na;
		}
	}

	/**
	 * Uses sectors 22.5 degrees wide, centred on each compass point, so 0 falls in the middle of
	 * the north sector.
	 */
	public static String getWindName16(int dir) {

		// Every int matches one branch below, so the empty string comes back only if the ranges
		// are edited and a gap opens.
		String v = "";

		// Because dir is an int, no value ever lands on a fractional boundary. For example, 11
		// gives north and 12 gives NNE. Values below 0 or above 360 also pass this test, so -5 and
		// 400 both report north.
		if (dir >= 348.75 || dir <= 11.25) {
			v = "Sjever (N)";
		} else if (dir > 11.25 && dir <= 33.75) {
			v = "Sj. sjevero istok (NNE)";
		} else if (dir > 33.75 && dir <= 56.25) {
			v = "Sjevero istok (NE)";
		} else if (dir > 56.25 && dir <= 78.75) {
			v = "Istok sjevero istok (ENE)";
		} else if (dir > 78.75 && dir <= 101.25) {
			v = "Istok (E)";
		} else if (dir > 101.25 && dir <= 123.75) {
			v = "Istok jugo istok (ESE)";
		} else if (dir > 123.75 && dir <= 146.25) {
			v = "Jugo istok (SE)";
		} else if (dir > 146.25 && dir <= 168.75) {
			v = "Jugo jugo istok (SSE)";
		} else if (dir > 168.75 && dir <= 191.25) {
			v = "Jug (S)";
		} else if (dir > 191.25 && dir <= 213.75) {
			v = "Jug jugo zapad (SSW)";
		} else if (dir > 213.75 && dir <= 236.25) {
			v = "Jugo zapad (SW)";
		} else if (dir > 236.25 && dir <= 258.75) {
			v = "Zapad jugo zapad (WSW)";
		} else if (dir > 258.75 && dir <= 281.25) {
			v = "Zapad (W)";
		} else if (dir > 281.25 && dir <= 303.75) {
			v = "Zapad sjevero zapad (WNW)";
		} else if (dir > 303.75 && dir <= 326.25) {
			v = "Sjevero zapad (NW)";
		} else if (dir > 326.25 && dir <= 348.75) {
			v = "Sjever sjevero zapad (NNW)";
		}

		// The result is a fixed literal that ignores the device locale, unlike getWindName8.
		return v;

	}

	/**
	 * The Context must be non-null, because each branch reads its label through
	 * context.getResources().
	 */
	public static String getWindName8(Context context, int dir) {

		String v = "";

		// Sectors are 45 degrees wide, centred on the eight main points. For example, 22 gives
		// north and 23 gives northeast, while 337 gives northwest and 338 gives north.
		// Out-of-range values such as -10 or 720 fall into north.
		if (dir >= 337.5 || dir <= 22.5) {
			v = context.getResources().getString(R.string.wind_north);
		} else if (dir > 22.5 && dir <= 67.5) {
			v = context.getResources().getString(R.string.wind_northeast);
		} else if (dir > 67.5 && dir <= 112.5) {
			v = context.getResources().getString(R.string.wind_east);
		} else if (dir > 112.5 && dir <= 157.5) {
			v = context.getResources().getString(R.string.wind_southeast);
		} else if (dir > 157.5 && dir <= 202.5) {
			v = context.getResources().getString(R.string.wind_south);
		} else if (dir > 202.5 && dir <= 247.5) {
			v = context.getResources().getString(R.string.wind_southwest);
		} else if (dir > 247.5 && dir <= 292.5) {
			v = context.getResources().getString(R.string.wind_west);
		} else if (dir > 292.5 && dir <= 337.5) {
			v = context.getResources().getString(R.string.wind_northwest);
		}

		// Each label is fetched only for the matched branch, so a single resource lookup happens
		// per call.
		return v;

	}

}
