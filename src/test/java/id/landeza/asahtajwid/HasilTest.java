/*
 * Drives the score screens through the shared Host. A Hasil screen opened with Kuis's string
 * extras asks for a name until one is given and saves it with the score in skore. It then offers a
 * retry, where Ya opens Kuis and Tidak opens the menu. Skor lists the saved names and scores,
 * highest first.
 */
package id.landeza.asahtajwid;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HasilTest extends Host {

	/** Hasil as Kuis opens it, once the name is given. */
	static Hasil namaTersimpan(String nama) {
		// The scores travel as strings, as Kuis sends them: 12 right and 8 wrong give "60".
		Hasil hasil = open(new Intent(RuntimeEnvironment.getApplication(), Hasil.class)
				.putExtra("skor", "60").putExtra("benar", "12").putExtra("salah", "8"));
		((EditText) dialog().findViewById(R.id.kotakpesan)).setText(nama);
		press(dialog(), BUTTON_POSITIVE);
		return hasil;
	}

	@Test
	public void aNameIsAskedUntilGivenThenSavedAndYaStartsKuis() {
		// An empty name must be refused with a toast and asked for again. After that, the next
		// dialog is a fresh one.
		Hasil hasil = namaTersimpan("");
		assertEquals("60", text(hasil, R.id.nilai));
		assertEquals("12", text(hasil, R.id.benar));
		assertEquals("8", text(hasil, R.id.salah));
		assertEquals("nama harus diisi", ShadowToast.getTextOfLatestToast());
		AlertDialog lagi = dialog();
		((EditText) lagi.findViewById(R.id.kotakpesan)).setText("Ani");
		press(lagi, BUTTON_POSITIVE);
		assertEquals("nama tersimpan", ShadowToast.getTextOfLatestToast());
		assertEquals("60", one("SELECT skor FROM skore WHERE nama = ?", "Ani"));

		// The retry question must be a new dialog, not the name dialog shown again.
		assertNotSame(lagi, dialog());
		assertEquals("Mau coba lagi?", shadowOf(dialog()).getMessage().toString());
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(Kuis.class.getName(), next(hasil).getComponent().getClassName());
	}

	@Test
	public void tidakGoesBackToTheMenu() {
		Hasil hasil = namaTersimpan("Budi");
		press(dialog(), BUTTON_NEGATIVE);
		assertEquals(Menu_utama.class.getName(), next(hasil).getComponent().getClassName());
	}

	@Test
	public void skorListsTheNamesHighestFirstAndBackOpensTheMenu() {
		Menu_utama menu = start();
		// IF NOT EXISTS lets this run whether or not the app has made skore yet.
		db().execSQL("CREATE TABLE IF NOT EXISTS skore (nama varchar,skor varchar);");
		for (String[] baris : new String[][] {{"Budi", "35"}, {"Ani", "80"}, {"Citra", "15"}}) {
			db().execSQL("INSERT INTO skore VALUES (?,?);", baris);
		}
		menu.findViewById(R.id.icSkor).performClick();
		Skor skor = open(next(menu));
		// These two-digit scores sort the same as text or as numbers, so the rows don't show which
		// of the two Skor uses.
		assertEquals("Ani\nBudi\nCitra\n", text(skor, R.id.nilainama));
		assertEquals("80\n35\n15\n", text(skor, R.id.nilainilai));
		skor.onBackPressed();
		assertEquals(Menu_utama.class.getName(), next(skor).getComponent().getClassName());
	}
}
