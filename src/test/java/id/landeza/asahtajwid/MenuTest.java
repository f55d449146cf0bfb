/*
 * Checks Menu_utama after a launcher start: the seeding of default questions, the about dialog
 * with its icon swap, and the exit confirmation.
 */
package id.landeza.asahtajwid;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class MenuTest extends Host {

	@Test
	public void firstStartSeedsTheDefaultQuestions() {
		start();
		assertEquals("28", one("SELECT count(kode) FROM soal"));
		// The seeded row with kode 1 has key B.
		assertEquals("B", one("SELECT kunci FROM soal WHERE kode = 1"));
	}

	@Test
	public void infoShowsTheAboutDialogAndOkRestoresTheIcon() {
		Menu_utama menu = start();
		View info = menu.findViewById(R.id.icInfo);
		info.performClick();
		// While the dialog is shown, the icon uses info2. OK puts back info.
		assertEquals(R.drawable.info2, shadowOf(info.getBackground()).getCreatedFromResId());
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Asah Tajwid membantu"));
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(R.drawable.info, shadowOf(info.getBackground()).getCreatedFromResId());
	}

	@Test
	public void backAsksBeforeEndingTheProcess() {
		Menu_utama menu = start();
		menu.onBackPressed();
		assertEquals("Yakin akan keluar aplikasi?", shadowOf(dialog()).getMessage().toString());
		press(dialog(), BUTTON_NEGATIVE);
		// Under Robolectric, a kill is only recorded, so the test can check that Tidak leaves the
		// process alive.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		press(dialog(), BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
