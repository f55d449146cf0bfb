/*
 * Covers the server's app status as read at launch. "ada" is stored and gives an "Update Aplikasi"
 * notice, whose screen and the Mulai button both lead to the store listing. The default "not"
 * posts nothing and lets Mulai open Kuis after the wait dialog.
 */
package id.landeza.asahtajwid;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class StartTest extends Host {

	/**
	 * The store URI that both update paths must open with ACTION_VIEW.
	 */
	static final String STORE = "market://details?id=id.landeza.asahtajwid";

	@Test
	public void serverStatusAdaIsStoredAndNoticed() throws Exception {
		status("ada");
		start();
		assertEquals("ada", one("SELECT status FROM status"));
		assertEquals(1, notices().size());
		assertEquals("Update Aplikasi", shadowOf(notices().get(0)).getContentTitle());
	}

	@Test
	public void statusNotPostsNothingAndMulaiOpensKuisAfterTheWait() {
		Menu_utama menu = start();
		// "not" comes from Host.install, not from this test.
		assertEquals("not", one("SELECT status FROM status"));
		assertTrue(notices().isEmpty());
		menu.findViewById(R.id.icMulai).performClick();
		assertEquals("Mohon Tunggu...", shadowOf(dialog()).getMessage().toString());
		assertEquals(Kuis.class.getName(), next(menu).getComponent().getClassName());
	}

	@Test
	public void mulaiWithStatusAdaAsksForTheStoreUpdate() throws Exception {
		status("ada");
		Menu_utama menu = start();
		menu.findViewById(R.id.icMulai).performClick();
		assertEquals("Aplikasi harus diupdate", shadowOf(dialog()).getMessage().toString());
		press(dialog(), BUTTON_POSITIVE);
		Intent store = next(menu);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	public void appUpdateNoticeOpensTheStoreListing() throws Exception {
		status("ada");
		start();
		// The notice's pending intent is opened as the screen it names, as tapping it would.
		NotificationReceiver2 pesan = open(shadowOf(notices().get(0).contentIntent).getSavedIntent());
		assertEquals("Klik OK untuk update", text(pesan, R.id.text_hasil));
		pesan.findViewById(R.id.updates).performClick();
		assertEquals(STORE, next(pesan).getDataString());
	}
}
