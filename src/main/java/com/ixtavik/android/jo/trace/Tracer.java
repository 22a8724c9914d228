/*
 * Sends trace lines to the Android log at debug priority.
 */
package com.ixtavik.android.jo.trace;

import android.util.Log;

/**
 * Writes the app's trace lines to the Android log; the level is written in front of the message.
 */
public class Tracer {

	public void trace(String level, String tag, String message) {
		// Every level goes to Log.d, so the level appears only as text at the start of the
		// message.
		Log.d(tag, level + ": " + message);
	}
}
