/*
 * Drives the road-information screens through their buttons and spinners and checks that each
 * shows the text the stubbed feed gives for it. Both tests start from the main screen made in
 * setUp, and each screen is opened with click(). Spinner choices go through pick(), which maps a
 * county name to its spinner position and lets the main looper run so the screen can refill its
 * text. The radar test then switches the network off and picks again to reach the offline text.
 */
package com.ixtavik.android.jo.activity;

import static com.ixtavik.android.jo.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HakTest {

	/**
	 * The screen that start() hands over to; every test opens its screens from here.
	 */
	Activity main;

	@Before
	public void setUp() throws Exception {
		stubs();
		main = start();
		// the splash screen loads HakInfo on its own thread
		waitFor(() -> app().getHakInfo());
	}

	/**
	 * Position is the name's index in names plus one, so names[0] lands on position 1. A name
	 * missing from names gives indexOf -1 and so position 0.
	 */
	private void pick(Activity screen, int spinnerId, String[] names, String name) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(Arrays.asList(names).indexOf(name) + 1);
		// Runs the selection listener and whatever it posts before the test reads the screen.
		idle();
	}

	@Test
	public void eachOfTheSixScreensShowsItsPartOfTheFeed() throws Exception {
		Activity hak = click(main, R.id.main_btn_stanje_ceste);

		// Each section screen is opened from the same hak activity, and its info text is read
		// straight after the click.
		String stanje = text(click(hak, R.id.hak_stanje_i_prohodnost_btn), R.id.hak_stanje_info);
		assertTrue(stanje.startsWith("Kolnici su mjestimice vlažni"));
		// Each entry is a line of its own, starting with "- " and ending with a newline; here two
		// entries come out in feed order.
		assertEquals("- D1 Karlovac - Slunj kod Tušilovića, zbog radova\n- D8 Omiš - Makarska kod Brela, zbog odrona\n",
				text(click(hak, R.id.hak_naizmjence_se_vozi_btn), R.id.hak_naizmjence_se_vozi_info));
		// The closed-roads screen joins two sections, each headed by its title constant, with a
		// blank line between them.
		assertEquals(GlobalConstants.RSS_TITLE_ZATVORENE_CESTE_SAV_PROMET + "\n- D25 Korenica - Lički Osik, zbog snijega\n\n"
				+ GlobalConstants.RSS_TITLE_ZATVORENE_CESTE_TERETNA_VOZILA + "\n- D3 Rijeka - Delnice, za vozila s prikolicom\n- D8 Senj - Karlobag, zbog bure\n",
				text(click(hak, R.id.hak_zatvorene_ceste_btn), R.id.hak_zatvorene_ceste_info));
		assertTrue(text(click(hak, R.id.hak_trajektni_promet_btn), R.id.trajekti_info).startsWith("Zbog jakog juga"));
		assertTrue(text(click(hak, R.id.hak_granicni_prijelazi_btn), R.id.prijelazi_info).startsWith("Na graničnom prijelazu Bregana"));

		// The restrictions screen shows nothing until a county is picked; the picked county's name
		// and then its entries fill the two fields.
		Activity ogranicenja = click(hak, R.id.hak_ogranicenja_u_prometu_btn);
		pick(ogranicenja, R.id.spinnerZupanijeOgranicenja, GlobalConstants.ZUPANIJE_OGRANICENJA, "GRAD ZAGREB I ZAGREBAČKA ŽUPANIJA");
		assertEquals("GRAD ZAGREB I ZAGREBAČKA ŽUPANIJA", text(ogranicenja, R.id.hak_ogranicenje_zupanija_name));
		assertEquals("- Slavonska avenija, zatvoren desni trak u smjeru istoka\n- Radnička cesta kod Heinzelove, promet se odvija usporeno\n",
				text(ogranicenja, R.id.hak_ogranicenje_info));
	}

	@Test
	public void radarShowsTheBlockOfThePickedCountyAndOfflineTheOfflineText() throws Exception {
		Activity radar = click(main, R.id.main_btn_radar);

		// The picked spinner name is the short one; the screen heads the block with the full
		// county name.
		pick(radar, R.id.spinnerZupanije, GlobalConstants.ZUPANIJE_RADAR, "ISTARSKA");
		assertEquals("ISTARSKA ŽUPANIJA", text(radar, R.id.radar_zupanija_name));
		assertEquals("- D66 Pula - Labin kod Marčane\n- D21 Kaštel - Pula kod Vodnjana\n", text(radar, R.id.radar_info));

		// Switched off only after the first pick, so the next pick shows what the radar screen
		// does without a network.
		setOffline();
		pick(radar, R.id.spinnerZupanije, GlobalConstants.ZUPANIJE_RADAR, "ZAGREBAČKA");
		assertTrue(text(radar, R.id.radar_info).startsWith("Nema pristupa internetu"));
	}
}
