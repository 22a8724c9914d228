/*
 * Test helpers that drive the app under Robolectric. stubs starts the stub server once and resets
 * its data folder on every call. setCell and setOffline set up the telephony and connectivity
 * services. start, launch, open, click and handedOver create activities through
 * ActivityControllers and wait for the next one to be started. returnTo replays the lifecycle on a
 * remembered controller, while idle and waitFor run the main looper until something appears.
 */
package com.ixtavik.android.jo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.TextView;

import com.ixtavik.android.jo.app.JadranskoApp;
import com.ixtavik.android.jo.data.Gas;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServer;

/**
 * The host's part, for the tests and the start example: the stand-ins of stubs/ with the settings
 * pointing at them, the phone's cell and network, and the app started from its launcher.
 */
public class AppRun {

	/**
	 * Kept across calls, so the server and its settings are created only once per test JVM.
	 */
	static StubServer stub;
	/** The stand-ins' data folder. */
	public static Path data;

	/**
	 * Starts the stand-ins once, before the app's classes read the settings, and gives them a fresh
	 * copy of stubs/data, with no mail yet, on every call.
	 */
	public static StubServer stubs() throws Exception {
		if (stub == null) {
			Files.createDirectories(Paths.get("target"));
			data = Files.createTempDirectory(Paths.get("target"), "stub-data");
			stub = new StubServer(0, data);
			stub.start();
			stub.pointSettingsHere();
		}
		// The data is copied afresh on every call, so each test starts from the same files.
		StubServer.copyData(Paths.get("stubs/data"), data);
		Files.deleteIfExists(data.resolve("mailbox.txt"));
		return stub;
	}

	/** A fill-up at 10 a litre. */
	public static Gas gas(String date, String liters, String km, String total) {
		Gas gas = new Gas();
		gas.setGasDate(date);
		gas.setGasLiters(liters);
		gas.setKilometers(km);
		gas.setGasPrice("10");
		gas.setGasTotalPrice(total);
		return gas;
	}

	/** What the mail stand-in has received. */
	public static String mailbox() throws Exception {
		Path mailbox = data.resolve("mailbox.txt");
		// No mailbox file yet means no mail, which is returned as an empty string.
		return Files.exists(mailbox) ? Files.readString(mailbox) : "";
	}

	public static JadranskoApp app() {
		return (JadranskoApp) RuntimeEnvironment.getApplication();
	}

	/** The phone reports this GSM cell. */
	public static void setCell(int cid, int lac) {
		GsmCellLocation cell = new GsmCellLocation();
		// setLacAndCid takes lac first, the reverse of setCell's own order.
		cell.setLacAndCid(lac, cid);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
	}

	/** The phone has no network. */
	public static void setOffline() {
		// A null active network is how ConnectivityManager reports that there is no connection.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Starts the launcher activity that the manifest names, and opens the activity it hands over to. */
	public static Activity start() throws Exception {
		return handedOver(launch());
	}

	/** Starts the launcher activity that the manifest names. */
	public static Activity launch() throws Exception {
		return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	/** Opens the activity that this one starts next, waiting for it to be started. */
	public static Activity handedOver(Activity from) throws Exception {
		// The started intent is polled until it exists, because the activity may start its
		// successor from queued work.
		return open(waitFor(() -> shadowOf(from).getNextStartedActivity()));
	}

	/** Clicks the view and opens the activity that the click starts. */
	public static Activity click(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		return handedOver(from);
	}

	public static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	public static void type(Activity activity, int viewId, String text) {
		((TextView) activity.findViewById(viewId)).setText(text);
	}

	/**
	 * Keyed by activity so that returnTo can find the controller again; entries are never removed.
	 */
	static Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	/** Creates, starts and resumes the activity that the intent names, as the system does on startActivity. */
	public static Activity open(Intent intent) throws Exception {
		// The intent must name an explicit component, since its class name is used to build the
		// activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so onResume has run before the
		// activity is returned.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** The user comes back to the activity from the ones opened over it. */
	public static void returnTo(Activity activity) {
		// Replays the lifecycle of coming back to the activity, which runs its onResume again.
		controllers.get(activity).pause().stop().restart().start().resume();
	}

	/** Runs what is queued on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the value is there (10 s at most). */
	public static <T> T waitFor(Callable<T> value) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			T result = value.call();
			// Both null and FALSE mean the value is not ready yet, so a Callable<Boolean> works as
			// a condition to wait on.
			if (result != null && !Boolean.FALSE.equals(result))
				return result;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Sleeping 50 ms between polls gives threads off the looper time to finish their work.
			Thread.sleep(50);
		}
	}
}
