/*
 * Starts the app with AppRun's stubs and a set cell, then reports on the activity that start()
 * returns: its class name, then every shown, non-empty text found by a depth-first walk of its
 * view tree, then a picture of the decor view. NATIVE graphics mode makes drawing onto the Canvas
 * produce real pixels, and the fixed qualifiers give the window a known size to draw. Everything
 * goes to standard output or the target directory, and nothing is asserted.
 */
package com.ixtavik.android.jo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app opened from its launcher under Robolectric, with the stand-ins running and
 * the phone in a cell that only the cell-location stand-in knows. Prints the texts of the screen
 * the splash hands over to and saves its picture as target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRun.stubs();
		// The cell is set before start() so that the splash screen, which start() runs, finds this
		// cell when it looks up the location.
		AppRun.setCell(4711, 301);
		Activity screen = AppRun.start();

		System.out.println("== " + screen.getClass().getSimpleName());
		// Printing begins at the decor view, so texts from the window frame and any action bar
		// come out alongside the layout's own.
		print(screen.getWindow().getDecorView());

		View view = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifier
		// fixes, so it needs no measuring here; ARGB_8888 keeps full colour and alpha.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/start.png");
	}

	/**
	 * Recursive walk in child order, so texts print top-down in the order the layout declares
	 * them.
	 */
	private static void print(View view) {
		// Buttons are TextViews, so their labels print as well; views that are hidden, or inside a
		// hidden parent, and empty texts are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
