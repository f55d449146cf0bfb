/*
 * Runs one launch against QuizServer with the shipped data folder, with no fresh-state reset
 * beyond the database file. It prints the resulting screen's view tree as indented class, id and
 * text lines, followed by each notification's title and text.
 */
package id.landeza.asahtajwid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quizserver.QuizServer;

/**
 * Starts the app here, as a new user would: the quiz server's replacement with its shipped data on
 * a free port, then the launcher under Robolectric. Prints the screen reached and the notices.
 * Run by the README's start command, not by its test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// The path is relative to the working directory, so it only finds the data when run from
		// the module folder.
		HttpServer server = QuizServer.start(0, Paths.get("../stubs/data"));
		try {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
			// Deleting the database first makes this a first start, so the defaults are seeded.
			Host.device();
			Activity screen = Host.start();
			System.out.println("Screen: " + screen.getClass().getSimpleName());
			// android.R.id.content is the frame that holds the activity's own layout.
			print(screen.findViewById(android.R.id.content), "  ");
			System.out.println("Notices:");
			for (Notification n : Host.notices()) {
				System.out.println("  " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
			}
		} finally {
			server.stop(0);
		}
	}

	static void print(View view, String indent) {
		// Views without an id print only their class. Others print their resource entry name.
		String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		// Subclasses such as Button, EditText and RadioButton count as TextView and print their
		// text too.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are printed depth-first, two spaces deeper per level.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
