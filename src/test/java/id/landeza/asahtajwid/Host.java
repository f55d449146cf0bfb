/*
 * Gives every test a device from scratch: it deletes the database file, clears the app's static
 * state, sets a media-info provider and writes a default "not" status. It then starts QuizServer
 * on a free port in a temporary data folder and points the JVM's HTTP proxy at it. The helpers
 * start activities from intents, wait for the next started activity, press dialog buttons and
 * query the same SQLite file the app uses.
 */
package id.landeza.asahtajwid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import quizserver.QuizServer;

/**
 * The device's part for every test: a fresh install, the click sounds, and the quiz server's
 * replacement on a free port, reached through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * The same path that Pembuka opens, so tests read and seed the app's own database.
	 */
	static final String DB = "data/data/id.landeza.asahtajwid/kuis";
	Path data;
	HttpServer server;

	@Before
	public void install() throws Exception {
		device();
		// These statics can carry over from an earlier test in the same JVM, so each is reset
		// here.
		ambil.perbarui = false;
		updateaplikasi.status = "";
		generator.urut = "";
		data = Files.createTempDirectory("quiz");
		// Every test starts with status "not"; tests that need an update call status("ada") before
		// starting the app.
		status("not");
		// Port 0 lets the system pick a free port, which is then read back for the proxy setting.
		server = QuizServer.start(0, data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** The app folder of a fresh install, and clips that the media player knows. */
	static void device() {
		new File(DB).getParentFile().mkdirs();
		new File(DB).delete();
		new File(DB + "-journal").delete();
		// Every data source reports a 100 ms duration with no preparation delay, so playback calls
		// have a clip to work with.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	void serve(String table, String rows) throws Exception {
		Files.writeString(data.resolve(table + ".json"), rows);
	}

	void status(String status) throws Exception {
		serve("status", "[{\"kode\":\"1\",\"status\":\"" + status + "\"}]");
	}

	static List<Notification> notices() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	/** Starts the app from its launcher and returns the screen that it opens. */
	static Menu_utama start() {
		return open(next(Robolectric.buildActivity(Pembuka.class).setup().get()));
	}

	/** The next activity that the screen starts, waiting out a "Mohon Tunggu..." pause. */
	static Intent next(Activity from) {
		try {
			// Polls up to 100 times, 50 ms apart, so a start delayed behind a wait dialog is still
			// caught within about 5 s.
			for (int i = 0; i < 100 && shadowOf(from).peekNextStartedActivity() == null; i++) {
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// This consumes the intent, so a second call on the same screen returns the next start or
		// null.
		return shadowOf(from).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The intent is passed on so that its extras reach the new screen. setup runs it
			// through to resumed and visible.
			return (T) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the work the click posted, so assertions see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SQLiteDatabase db() {
		return SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	static String one(String sql, String... args) {
		Cursor c = db().rawQuery(sql, args);
		// With no rows, moveToFirst is false and getString throws.
		c.moveToFirst();
		return c.getString(0);
	}
}
