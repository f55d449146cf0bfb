/*
 * Plays Kuis through the shared Host after a first start has seeded the 28 questions. The tests
 * find each answer key by looking up the shown question text in the database and click the
 * matching or a wrong radio button. They check the counter, the listen button, refused moves, and
 * the extras Hasil receives. An emptied table must send the player to pesan_gagal instead.
 */
package id.landeza.asahtajwid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class KuisTest extends Host {

	/**
	 * The positions 0 to 3 match "ABCD".indexOf, so a key letter maps directly to its button.
	 */
	static final int[] PILIHAN = {R.id.A, R.id.B, R.id.C, R.id.D};

	static Kuis kuis() {
		return Robolectric.buildActivity(Kuis.class).setup().get();
	}

	@Test
	public void twentyPicksReachHasilWithTheirScore() {
		start();
		// Every even question gets an audio marker, so the listen button shows for some of the 20.
		db().execSQL("UPDATE soal SET soal = 'Audio 3 ' || soal WHERE kode % 2 = 0");
		Kuis kuis = kuis();
		int benar = 0;
		for (int i = 0; i < 20; i++) {
			// The first counter has a space before the number and later ones don't, e.g. "SOAL KE
			// : 1" then "SOAL KE :2".
			assertEquals(i == 0 ? "SOAL KE : 1" : "SOAL KE :" + (i + 1), text(kuis, R.id.counter));
			String soal = text(kuis, R.id.Soal);
			View dengarkan = kuis.findViewById(R.id.dengarkan);
			assertEquals(soal.contains("Audio") ? View.VISIBLE : View.GONE, dengarkan.getVisibility());
			if (soal.contains("Audio")) {
				dengarkan.performClick();
			}
			// The lookup by text assumes each question text is unique in the table.
			int kunci = "ABCD".indexOf(one("SELECT kunci FROM soal WHERE soal = ?", soal));
			// Questions 0, 4, 8, 12 and 16 are answered wrong, so 15 of 20 are right and the
			// expected score is 75. A wrong pick is the next letter round, so key D (3) gives A
			// (0).
			boolean tepat = i % 4 != 0;
			kuis.findViewById(PILIHAN[tepat ? kunci : (kunci + 1) % 4]).performClick();
			benar += tepat ? 1 : 0;
			kuis.findViewById(R.id.next).performClick();
		}
		Intent hasil = next(kuis);
		assertEquals(Hasil.class.getName(), hasil.getComponent().getClassName());
		Bundle b = hasil.getExtras();
		assertEquals(String.valueOf(benar * 5), b.getString("skor"));
		assertEquals(String.valueOf(benar), b.getString("benar"));
		assertEquals(String.valueOf(20 - benar), b.getString("salah"));
	}

	@Test
	public void nextWantsAFreshPickOnEveryQuestionAndBackIsRefused() {
		start();
		Kuis kuis = kuis();
		View next = kuis.findViewById(R.id.next);
		next.performClick();
		assertEquals("jawaban belum dipilih", ShadowToast.getTextOfLatestToast());
		assertEquals("SOAL KE : 1", text(kuis, R.id.counter));

		kuis.findViewById(R.id.A).performClick();
		next.performClick();
		assertEquals("SOAL KE :2", text(kuis, R.id.counter));
		assertEquals(-1, ((RadioGroup) kuis.findViewById(R.id.RGS)).getCheckedRadioButtonId());
		// The reset makes sure the second toast check can't pass on the first toast.
		ShadowToast.reset();
		next.performClick();
		assertEquals("jawaban belum dipilih", ShadowToast.getTextOfLatestToast());
		assertEquals("SOAL KE :2", text(kuis, R.id.counter));

		kuis.onBackPressed();
		assertEquals("selesaikan semua soal dahulu", ShadowToast.getTextOfLatestToast());
		assertFalse(kuis.isFinishing());
	}

	@Test
	public void noStoredQuestionsShowPesanGagalWhoseOkTriesKuisAgain() {
		start();
		db().execSQL("DELETE FROM soal");
		Kuis kuis = kuis();
		assertTrue(kuis.isFinishing());
		pesan_gagal gagal = open(next(kuis));
		assertEquals(gagal.getString(R.string.gagal), text(gagal, R.id.text_hasil));
		gagal.findViewById(R.id.updates).performClick();
		assertEquals(Kuis.class.getName(), next(gagal).getComponent().getClassName());

		// A second fresh Kuis again fails, which gives a pesan_gagal whose back button is tested
		// separately.
		gagal = open(next(kuis()));
		gagal.onBackPressed();
		assertEquals(Menu_utama.class.getName(), next(gagal).getComponent().getClassName());
	}
}
