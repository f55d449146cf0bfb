/*
 * Runs the app's start-up checks before any screen shows, then hands over to Menu_utama and closes
 * itself. It calls updateaplikasi.cek_status, fetches the server's question texts over HTTP and
 * reads the stored ones from the local SQLite file. When the two lists differ, it raises the
 * static ambil.perbarui flag for later code.
 */
package id.landeza.asahtajwid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;

import id.landeza.asahtajwid.koneksi.koneksi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Launcher. It checks the server's app status and question list, then opens Menu_utama.
 */
public class Pembuka extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this relaxed policy, Android's default thread policy would reject the network
		// calls below, because they run on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		updateaplikasi.cek_status();
		// The question update is offered when the server's questions differ from the stored
		// ones. Any failure leaves the flag as it is.
		try {
			// List.equals compares both order and count, so the same 28 texts in another order
			// also raise the flag. So do 27 of them.
			if (!soalserver().equals(soallokal())) {
				ambil.perbarui = true;
			}
		} catch (Exception e) {
		}

		startActivity(new Intent(this, Menu_utama.class));
		// Finishing removes the launcher from the back stack, so leaving the menu doesn't return
		// here.
		finish();
	}

	/** The soal texts that the server lists, in its order. */
	List<String> soalserver() throws Exception {
		// Each connect or read gives up after 5 s and throws, which onCreate swallows, so a dead
		// server only delays the start.
		HttpURLConnection connection = (HttpURLConnection) new URL(new koneksi("/soal.php").getUrl()).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestMethod("POST");
		OutputStreamWriter request = new OutputStreamWriter(connection.getOutputStream());
		request.write("tabels=soal");
		request.close();

		String content = "";
		String line;
		BufferedReader read = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		while ((line = read.readLine()) != null) {
			content += line;
		}
		read.close();

		// A "null" reply is no array, so it throws here and changes nothing.
		JSONArray jArr = new JSONArray(content);
		List<String> soal = new ArrayList<String>();
		for (int i = 0; i < jArr.length(); i++) {
			// A row without a "soal" key throws, and the whole comparison is skipped.
			soal.add(jArr.getJSONObject(i).getString("soal"));
		}
		return soal;
	}

	/** The stored soal texts in kode order; none before Menu_utama's first start seeds them. */
	List<String> soallokal() {
		SQLiteDatabase sd = SQLiteDatabase.openDatabase("data/data/id.landeza.asahtajwid/kuis",
				null, SQLiteDatabase.CREATE_IF_NECESSARY);
		// The table is created here so that the query works on a first start, before the seeding.
		// The empty list it then returns differs from any non-empty server list.
		sd.execSQL("CREATE TABLE IF NOT EXISTS soal (kode INT AUTO_INCREMENT NOT NULL,"
				+ "SOAL TEXT, A VARCHAR,B VARCHAR,C VARCHAR,D VARCHAR,kunci VARCHAR,PRIMARY KEY (kode));");
		List<String> soal = new ArrayList<String>();
		Cursor c = sd.rawQuery("SELECT soal FROM soal ORDER BY kode", null);
		while (c.moveToNext()) {
			soal.add(c.getString(0));
		}
		c.close();
		sd.close();
		return soal;
	}
}
