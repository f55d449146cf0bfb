/*
 * Tests the question update. A changed soal table on the server makes the next launch raise
 * ambil.perbarui and post an "Update Soal" notice. The notice leads through OK and a confirmation
 * to a background download that replaces the stored rows and clears the flag. Matching lists or a
 * "null" reply leave things as they are.
 */
package id.landeza.asahtajwid;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class UpdateTest extends Host {

	/**
	 * Two rows whose texts differ from the 28 defaults, so any launch serving them raises the
	 * flag.
	 */
	static final String SOAL_BARU = "[{\"soal\":\"mim sukun bertemu mim disebut?\",\"A\":\"idgham mimi\","
			+ "\"B\":\"ikhfa\",\"C\":\"idzhar\",\"D\":\"iqlab\",\"kunci\":\"A\"},"
			+ "{\"soal\":\"nun sukun bertemu ba disebut?\",\"A\":\"idzhar\",\"B\":\"ikhfa\","
			+ "\"C\":\"iqlab\",\"D\":\"idgham\",\"kunci\":\"C\"}]";

	/** Opens the "Update Soal" notice and answers OK, then Ya; returns once the download ended. */
	void perbarui() throws Exception {
		assertEquals("Update Soal", shadowOf(notices().get(0)).getContentTitle());
		NotificationReceiver pesan = open(shadowOf(notices().get(0).contentIntent).getSavedIntent());
		assertEquals("Silahkan klik OK untuk update", text(pesan, R.id.text_hasil));
		pesan.findViewById(R.id.updates).performClick();
		assertEquals("ingin perbarui soal?", shadowOf(dialog()).getMessage().toString());
		ExecutorService unduh = Executors.newSingleThreadExecutor();
		// AsyncTask work then runs on this one real thread, so the test can wait for it to end.
		ShadowPausedAsyncTask.overrideExecutor(unduh);
		press(dialog(), BUTTON_POSITIVE);
		// Shutdown lets the task already submitted by the OK press finish while refusing new ones.
		unduh.shutdown();
		assertTrue(unduh.awaitTermination(20, TimeUnit.SECONDS));
		// Idling afterwards runs the work the task posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void otherServerQuestionsAreOfferedAndReplaceTheTable() throws Exception {
		// No soal.json exists yet, so QuizServer answers "null". The first start's comparison
		// throws and leaves the flag down, and only the second start sees the new rows.
		start();
		serve("soal", SOAL_BARU);
		start();
		assertTrue(ambil.perbarui);
		perbarui();
		assertEquals("2", one("SELECT count(kode) FROM soal"));
		assertEquals("nun sukun bertemu ba disebut?", one("SELECT soal FROM soal WHERE kode = 2"));
		assertEquals("C", one("SELECT kunci FROM soal WHERE kode = 2"));
		assertFalse(ambil.perbarui);
	}

	@Test
	public void theSameQuestionsOfferNothing() throws Exception {
		start();
		JSONArray rows = new JSONArray();
		// Serving the stored texts in kode order gives a list equal to Pembuka's local one.
		Cursor c = db().rawQuery("SELECT soal FROM soal ORDER BY kode", null);
		while (c.moveToNext()) {
			rows.put(new JSONObject().put("soal", c.getString(0)));
		}
		serve("soal", rows.toString());
		start();
		assertFalse(ambil.perbarui);
		assertTrue(notices().isEmpty());
	}

	@Test
	public void aNullReplyLeavesTheQuestionsAsTheyAre() throws Exception {
		start();
		serve("soal", SOAL_BARU);
		start();
		// With the file gone, the download gets "null", so all 28 rows stay and the flag is still
		// set.
		Files.delete(data.resolve("soal.json"));
		perbarui();
		assertEquals("28", one("SELECT count(kode) FROM soal"));
		assertTrue(ambil.perbarui);
	}
}
