/*
 * Named integer codes for weather conditions, one constant per condition, loosely grouped by kind:
 * clear and cloud, fog, patchy nearby events, blowing snow, drizzle, rain, sleet, snow, ice
 * pellets, showers and thunder. It is an interface holding only constants, so a class can
 * implement it and use the names without qualifying them.
 */
package com.ixtavik.android.jo.data;

/**
 * Every field in an interface is implicitly public, static and final, so the explicit modifiers
 * change nothing. The values are compile-time constants and are inlined into the classes that use
 * them, so changing one means rebuilding those classes.
 */
public interface WeatherConstants {
	public static final int CLEAR_SUNNY_CODE = 113;
	public static final int PARTLY_CLOUDY_CODE = 116;
	public static final int CLOUDY_CODE = 119;
	public static final int OVERCAST_CODE = 122;
	public static final int MIST_CODE = 143;
	public static final int FOG_CODE = 248;
	public static final int FREEZING_FOG_CODE = 260;
	public static final int PATCHY_RAIN_NEARBY_CODE = 176;
	public static final int PATCHY_SNOW_NEARBY_CODE = 179;
	public static final int PATCHY_SLEET_NEARBY_CODE = 182;
	public static final int PATCHY_FREEZING_DRIZZLE_NEARBY_CODE = 185;
	public static final int THUNDERY_OUTBREAKS_IN_NEARBY_CODE = 200;
	public static final int BLOWING_SNOW_CODE = 227;
	public static final int BLIZZARD_CODE = 230;
	/**
	 * HEAVY_SNOW_CODE is declared among the blowing-snow codes, but its value, 338, belongs to the
	 * snow run further down, right after 335. Declaration order therefore does not follow numeric
	 * order.
	 */
	public static final int HEAVY_SNOW_CODE = 338;
	/**
	 * From here the codes mostly rise in steps of 3 (263 to 266, 293 to 314, 317 to 338, 350 to
	 * 377, 386 to 395), but the runs have gaps, so test a code by its exact value. Every value is
	 * distinct, so each one can serve as a switch case label.
	 */
	public static final int PATCHY_LIGHT_DRIZZLE_CODE = 263;
	public static final int LIGHT_DRIZZLE_CODE = 266;
	public static final int FREEZING_DRIZZLE_CODE = 281;
	public static final int HEAVY_FREEZING_DRIZZLE_CODE = 284;
	public static final int PATCHY_LIGHT_RAIN_CODE = 293;
	public static final int LIGHT_RAIN_CODE = 296;
	public static final int MODERATE_RAIN_AT_TIMES_CODE = 299;
	public static final int MODERATE_RAIN_CODE = 302;
	public static final int HEAVY_RAIN_AT_TIMES_CODE = 305;
	public static final int HEAVY_RAIN_CODE = 308;
	public static final int LIGHT_FREEZING_RAIN_CODE = 311;
	public static final int MODERATE_OR_HEAVY_FREEZING_RAIN_CODE = 314;
	public static final int LIGHT_SLEET_CODE = 317;
	public static final int MODERATE_OR_HEAVY_SLEET_CODE = 320;
	public static final int PATCHY_LIGHT_SNOW_CODE = 323;
	public static final int LIGHT_SNOW_CODE = 326;
	public static final int PATCHY_MODERATE_SNOW_CODE = 329;
	public static final int MODERATE_SNOW_CODE = 332;
	public static final int PATCHY_HEAVY_SNOW_CODE = 335;
	public static final int ICE_PELLETS_CODE = 350;
	public static final int LIGHT_RAIN_SHOWER_CODE = 353;
	public static final int MODERATE_OR_HEAVY_RAIN_SHOWER_CODE = 356;
	public static final int TORRENTIAL_RAIN_SHOWER_CODE = 359;
	public static final int LIGHT_SLEET_SHOWERS_CODE = 362;
	public static final int MODERATE_OR_HEAVY_SLEET_SHOWERS_CODE = 365;
	public static final int LIGHT_SNOW_SHOWERS_CODE = 368;
	public static final int MODERATE_OR_HEAVY_SNOW_SHOWERS_CODE = 371;
	public static final int LIGHT_SHOWERS_OF_ICE_PELLETS_CODE = 374;
	public static final int MODERATE_OR_HEAVY_SHOWERS_OF_ICE_PELLETS_CODE = 377;
	public static final int PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER_CODE = 386;
	public static final int MODERATE_OR_HEAVY_RAIN_IN_AREA_WITH_THUNDER_CODE = 389;
	public static final int PATCHY_LIGHT_SNOW_IN_AREA_WITH_THUNDER_CODE = 392;
	public static final int MODERATE_OR_HEAVY_SNOW_IN_AREA_WITH_THUNDER_CODE = 395;

}
