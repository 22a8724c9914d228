/*
 * Fills in the car, service and fuel forms and checks where their figures show up: on the
 * statistics screen, on the car screen and on the main screen. Dates go in through the form's
 * DatePickerDialog, and every save answers the alert the form raises, whose title says which form
 * saved or what went wrong. The screens are reopened with returnTo() so they reread the stored
 * data. A second test checks that an empty field or a bad date keeps the form open and stores
 * nothing.
 */
package com.ixtavik.android.jo.activity;

import static com.ixtavik.android.jo.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.Spinner;

import com.ixtavik.android.jo.R;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MojAutoTest {

	Activity main;
	/**
	 * The car screen, opened in setUp from the main screen; every form in these tests is started
	 * from it.
	 */
	Activity mojAuto;

	@Before
	public void setUp() throws Exception {
		stubs();
		main = start();
		mojAuto = click(main, R.id.main_moj_automobil);
	}

	/**
	 * Opens the picker by clicking the date field. The picker's month is zero-based, hence the
	 * minus one. The returned day.month.year has no leading zeros, e.g. day 5 of month 3 gives
	 * "5.3.<year>", which matches how the fill-up list prints its dates.
	 */
	private static String pickDate(Activity form, int fieldId, LocalDate date) {
		form.findViewById(fieldId).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		return date.getDayOfMonth() + "." + date.getMonthValue() + "." + date.getYear();
	}

	/** Presses the form's save button and answers OK to what it says; returns its title. */
	private static String save(Activity form, int buttonId) {
		form.findViewById(buttonId).performClick();
		return answer();
	}

	/**
	 * Reads the title before clicking OK. idle() then lets the OK handler run, which may finish
	 * the form and store its data, so the caller's next checks see the result.
	 */
	private static String answer() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(dialog).getTitle().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return title;
	}

	/**
	 * Every service is marked regular with "da"; only its date, description, odometer reading and
	 * price vary.
	 */
	private void service(LocalDate date, String opis, String km, String cijena) throws Exception {
		MojAutoServisActivity form = (MojAutoServisActivity) click(mojAuto, R.id.moj_auto_servis_btn);
		pickDate(form, R.id.servis_datum_servisa, date);
		type(form, R.id.servis_opis_servisa, opis);
		type(form, R.id.servis_kilometraza, km);
		type(form, R.id.servis_redovan, "da");
		type(form, R.id.servis_cijena, cijena);
		// its save button, bound in the layout, has no id of its own
		form.spremi(null);
		assertEquals("Servis", answer());
	}

	private String fillUp(LocalDate date, String litres, String km, String price) throws Exception {
		Activity form = click(mojAuto, R.id.moj_auto_dopuni_gorivo_btn);
		String datum = pickDate(form, R.id.gorivo_datum, date);
		type(form, R.id.gorivo_kolicina, litres);
		type(form, R.id.gorivo_kilometraza, km);
		type(form, R.id.gorivo_cijena_litra, price);
		// A good save titles its dialog with the form's name; error dialogs carry other titles, as
		// the second test shows.
		assertEquals("Gorivo", save(form, R.id.gorivo_button_spremi));
		assertTrue(form.isFinishing());
		return datum;
	}

	@Test
	public void aCarServicesAndFillUpsEnteredOnTheScreensShowWhereTheyBelong() throws Exception {
		Activity car = click(mojAuto, R.id.moj_auto_dodaj_auto_btn);
		type(car, R.id.dodaj_auto_marka, "Volkswagen");
		type(car, R.id.dodaj_auto_model, "Golf");
		type(car, R.id.dodaj_auto_zapremina, "1598");
		((Spinner) car.findViewById(R.id.dodaj_auto_tip_goriva_spinner)).setSelection(1);
		type(car, R.id.dodaj_auto_godiste_vozila, "2019");
		type(car, R.id.dodaj_kilometraza_vozila, "45000");
		assertEquals("Automobil", save(car, R.id.dodaj_auto_button_spremi));
		assertTrue(car.isFinishing());

		// Dates are taken relative to today, so every entry lies within the last 60 days whatever
		// day the test runs.
		LocalDate today = LocalDate.now();
		service(today.minusDays(60), "Mali servis", "44000", "450");
		service(today.minusDays(10), "Zamjena kočnica", "45800", "1250");
		fillUp(today.minusDays(40), "40", "45000", "10");
		fillUp(today.minusDays(20), "35", "45600", "10.5");
		// Only the newest fill-up's date is kept, because the car screen and the main screen both
		// list it first.
		String last = fillUp(today.minusDays(5), "30", "46100", "10");

		Activity statistika = click(mojAuto, R.id.moj_auto_statistika_btn);
		assertEquals("Volkswagen Golf 1598", text(statistika, R.id.moj_auto_statistika_automobil));
		// Service costs add up: 450 + 1250 = 1700.
		assertEquals("1700 kn", text(statistika, R.id.moj_auto_statistika_row1_value));
		statistika.findViewById(R.id.moj_auto_statistika_potrosnja_btn).performClick();
		// The same row now shows fuel spending: 40·10 + 35·10.5 + 30·10 = 400 + 367.5 + 300 =
		// 1067.5.
		assertEquals("1067.5 kn", text(statistika, R.id.moj_auto_statistika_row1_value));
		// the litres of the last fill-up drive no distance yet: (40 + 35) l over 1100 km
		assertEquals("6.8 l", text(statistika, R.id.moj_auto_statistika_row2_value));

		returnTo(mojAuto);
		assertEquals("Volkswagen Golf 1598", text(mojAuto, R.id.moj_auto_automobil));
		// The newest fill-up costs 30 l × 10 = 300 Kn.
		assertEquals("- " + last + " - 300 Kn", text(mojAuto, R.id.moj_auto_row1_value));
		assertEquals("1067.50 kn", text(mojAuto, R.id.moj_auto_row2_value));

		returnTo(main);
		assertEquals("Volkswagen Golf", text(main, R.id.main_auto_naziv));
		assertEquals("Dizel", text(main, R.id.main_auto_tip_goriva));
		// Distance is the newest odometer reading less the oldest: 46100 - 45000 = 1100.
		assertEquals("Prijeđeno: 1100 km", text(main, R.id.main_prijedjeno_km));
		assertEquals("Prosječna potrošnja: 6.8 l/100 km", text(main, R.id.main_potrosnja));
		assertEquals("- " + last + " - 300 Kn", text(main, R.id.main_dopuna1));
		// Third in the list is the oldest fill-up, 40 l × 10 = 400 Kn.
		assertTrue(text(main, R.id.main_dopuna3).endsWith(" - 400 Kn"));
	}

	@Test
	public void anEmptyFieldOrABadDateShowsItsDialogAndStoresNothing() throws Exception {
		Activity car = click(mojAuto, R.id.moj_auto_dodaj_auto_btn);
		type(car, R.id.dodaj_auto_marka, "Volkswagen");
		// Only the make is typed, so the check for empty fields stops the save.
		assertEquals(car.getString(R.string.field_empty), save(car, R.id.dodaj_auto_button_spremi));

		Activity gorivo = click(mojAuto, R.id.moj_auto_dopuni_gorivo_btn);
		pickDate(gorivo, R.id.gorivo_datum, LocalDate.now());
		type(gorivo, R.id.gorivo_kolicina, "40");
		type(gorivo, R.id.gorivo_cijena_litra, "1.5");
		// The total is worked out as the fields are typed: 40 × 1.5 = 60, shown with two decimals.
		assertEquals("60.00", text(gorivo, R.id.gorivo_cijena_ukupno));
		assertEquals(gorivo.getString(R.string.field_empty), save(gorivo, R.id.gorivo_button_spremi));
		type(gorivo, R.id.gorivo_kilometraza, "45000");
		// Typing over the date field with free text gets past the empty check but fails the date
		// parse, which raises a dialog of its own.
		type(gorivo, R.id.gorivo_datum, "zadnji petak");
		assertEquals(gorivo.getString(R.string.datum_neispravan), save(gorivo, R.id.gorivo_button_spremi));

		// Neither form closed, since only a good save finishes a form.
		assertFalse(car.isFinishing());
		assertFalse(gorivo.isFinishing());
		assertEquals("", app().getDB().getCar().getMarkaVozila());
		assertNull(app().getDB().getZadnjaDopunaGoriva()[0]);
	}
}
