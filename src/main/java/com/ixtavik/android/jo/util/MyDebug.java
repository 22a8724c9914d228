/*
 * Two compile-time boolean constants, both set to false.
 */
package com.ixtavik.android.jo.util;

public class MyDebug {
	public static final boolean DUMMY_MODE = false;
	public static final boolean LOG = false;
}
