/*
 * Covers the insurance screen and its two mail flows: the booking form, and the three-screen
 * family-package form. Sending asks a sum question in an AlertDialog with an EditText; answerSum()
 * reads the two numbers from its message and types the sum or a wrong one. The result dialog
 * appears later, so result() polls until a dialog whose message starts with "Mail " is the latest
 * one. mailbox() shows what was sent, one message per block ending in a lone dot line.
 */
package com.ixtavik.android.jo.activity;

import static com.ixtavik.android.jo.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtavik.android.jo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OsiguranjeTest {

	Activity osiguranje;

	@Before
	public void setUp() throws Exception {
		stubs();
		// Each test starts on the insurance screen, opened from the main screen.
		osiguranje = click(start(), R.id.main_btn_moje_osiguranje);
	}

	private static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Answers the sum question with the right sum, or with one more. */
	private static void answerSum(boolean right) throws Exception {
		AlertDialog question = latestAlert();
		Matcher numbers = Pattern.compile("(\\d+) i (\\d+)").matcher(message(question));
		assertTrue(numbers.find());
		int sum = Integer.parseInt(numbers.group(1)) + Integer.parseInt(numbers.group(2));
		((EditText) shadowOf(question).getView()).setText(String.valueOf(right ? sum : sum + 1));
		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the OK handler run, since it checks the sum and starts or refuses the sending.
		idle();
	}

	/** Waits for the dialog that tells how sending went. */
	private static AlertDialog result() throws Exception {
		// While sending is still going on, the latest alert is the sum question, so a dialog only
		// counts once its message starts with "Mail ".
		return waitFor(() -> latestAlert() != null && message(latestAlert()).startsWith("Mail ") ? latestAlert() : null);
	}

	private void fillBooking(Activity termin) {
		((Spinner) termin.findViewById(R.id.spinner_mjesto)).setSelection(2);
		// idle() lets the place selection refill the address spinner, which must happen before an
		// address can be picked from it.
		idle();
		((Spinner) termin.findViewById(R.id.spinner_adressa)).setSelection(1);
		termin.findViewById(R.id.dogovori_termin_datum).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month index 2 is the third month, which is why the field then reads with ".3." as its
		// month.
		date.updateDate(2027, 2, 5);
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming the date opens a time picker, so the latest dialog is now a TimePickerDialog;
		// the field joins both as day.month.year hour:minutes.
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		type(termin, R.id.dogovori_termin_ime, "Ana Horvat");
		type(termin, R.id.dogovori_termin_email, "ana@example.hr");
		type(termin, R.id.dogovori_termin_telefon, "091 555 1234");
	}

	@Test
	public void mojeOsiguranjeShowsItsTwoTextsAndOpensBookingAndTheFamilyPackage() throws Exception {
		assertTrue(text(osiguranje, R.id.moje_osiguranje_info_text1).startsWith("Moje osiguranje na jednom mjestu"));
		assertTrue(text(osiguranje, R.id.moje_osiguranje_info_text2).startsWith("Obiteljski paket osigurava"));
		assertTrue(click(osiguranje, R.id.moje_osiguranje_dogovori_termin) instanceof DogovoriTerminActivity);
		// The family-package button carries the id moje_osiguranje_servis_btn, and it opens
		// Family1Activity.
		assertTrue(click(osiguranje, R.id.moje_osiguranje_servis_btn) instanceof Family1Activity);
	}

	@Test
	public void aFilledBookingSendsOneMailAndItsOkOpensTheMainScreen() throws Exception {
		Activity termin = click(osiguranje, R.id.moje_osiguranje_dogovori_termin);
		fillBooking(termin);
		assertEquals("5.3.2027 9:30", text(termin, R.id.dogovori_termin_datum));

		termin.findViewById(R.id.dogovori_termin_button_posalji_upit).performClick();
		answerSum(true);
		AlertDialog result = result();

		assertEquals("Mail uspješno poslan", message(result));
		String mail = mailbox();
		// Splitting on the "\n.\n" terminator gives one part, so exactly one mail went out.
		assertEquals(1, mail.split("\n\\.\n").length);
		assertTrue(mail.contains("From: ana@example.hr\n"));
		// The body takes the branch from the two spinners as "place, address", and then the date
		// and time in the field's format.
		assertTrue(mail.contains("Ime i prezime: Ana Horvat\nPoslovnica: Split, Domovinskog rata 8\n"
				+ "Datum i vrijeme: 5.3.2027 9:30\nEmail: ana@example.hr\nTelefon: 091 555 1234"));
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// OK on the result dialog starts the main screen from the booking form.
		assertTrue(handedOver(termin) instanceof JadranskoActivity);
	}

	@Test
	public void anEmptyFieldOrAWrongSumSendsNothing() throws Exception {
		Activity termin = click(osiguranje, R.id.moje_osiguranje_dogovori_termin);
		fillBooking(termin);
		type(termin, R.id.dogovori_termin_telefon, "");
		termin.findViewById(R.id.dogovori_termin_button_posalji_upit).performClick();
		// With one field empty, sending stops before the sum question, and the alert is titled
		// field_empty.
		assertEquals(termin.getString(R.string.field_empty), shadowOf(latestAlert()).getTitle());

		type(termin, R.id.dogovori_termin_telefon, "091 555 1234");
		termin.findViewById(R.id.dogovori_termin_button_posalji_upit).performClick();
		answerSum(false);
		// A wrong sum gives this message and no sending; the empty mailbox shows that nothing went
		// out.
		assertEquals("Zbroj je neispravan, mail nije poslan, pokušajte ponovo", message(latestAlert()));
		assertEquals("", mailbox());
	}

	@Test
	public void offlineSendingShowsTheNoInternetDialog() throws Exception {
		Activity termin = click(osiguranje, R.id.moje_osiguranje_dogovori_termin);
		fillBooking(termin);
		setOffline();
		termin.findViewById(R.id.dogovori_termin_button_posalji_upit).performClick();
		// Offline, sending is refused before the sum question; the dialog's title is the
		// no-internet text.
		assertEquals(termin.getString(R.string.no_internet_access), shadowOf(latestAlert()).getTitle());
	}

	@Test
	public void theFamilyPackageFilledThroughItsThreeScreensSendsItsMessage() throws Exception {
		Activity family1 = click(osiguranje, R.id.moje_osiguranje_servis_btn);
		type(family1, R.id.family1_ime, "Ivan");
		type(family1, R.id.family1_prezime, "Babić");
		type(family1, R.id.family1_adresa, "Ulica lipa 3");
		type(family1, R.id.family1_mjesto, "Osijek");
		Activity family2 = click(family1, R.id.family1_button_next);
		type(family2, R.id.family2_oib, "12345678901");
		type(family2, R.id.family2_telefon, "098 123 456");
		type(family2, R.id.family2_email, "ivan@example.hr");
		type(family2, R.id.family2_povrsina, "120");
		Activity family3 = click(family2, R.id.family2_button_next);
		family3.findViewById(R.id.family3_button_prestige).performClick();
		// Choosing the Prestige package and clicking the earthquake button leave the message with
		// "Paket: Prestige" and earthquake cover "NE", as checked below.
		family3.findViewById(R.id.family3_btn_potresi).performClick();

		family3.findViewById(R.id.family3_button_send).performClick();
		answerSum(true);
		assertEquals("Mail uspješno poslan", message(result()));

		// The app keeps the assembled package, so the test compares the mail against getMessage()
		// itself and does not rebuild the text.
		String message = app().getFamilyPaket().getMessage();
		assertTrue(message.contains("Paket: Prestige\nUključiti osiguranje od potresa: NE\n"));
		assertTrue(mailbox().contains("From: ivan@example.hr\n"));
		// The message is the mail body: it follows the blank line after the headers and ends at
		// the dot line.
		assertTrue(mailbox().contains("\n\n" + message + "\n.\n"));
	}
}
