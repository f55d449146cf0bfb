/*
 * Keeps one status value in a local SQLite table in step with a server. It first reads the local
 * status and resets the table to a single 'not' row unless it already holds "ada". It then POSTs
 * tabels=status to the status endpoint and reads the status field of the first object in the
 * returned JSON array. When that value is "ada", the local row is overwritten with 'ada'.
 * Connection, reader and status are static fields, so concurrent calls would share and overwrite
 * them.
 */
package id.landeza.asahtajwid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import id.landeza.asahtajwid.koneksi.koneksi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class updateaplikasi{

	static URL url = null;
	static HttpURLConnection connection;
	static OutputStreamWriter request;
	static String parameteru;
	static String parameterl;
	static String urlServer;
	public static koneksi urlnya;
	static String content;
	static BufferedReader read;
	static String line;
	static InputStreamReader isr; 
	public static String status	= "";
	static SQLiteDatabase sd;
	private static String statuslokal="";

	public static void cek_status()
	{
try
{
	sd=SQLiteDatabase.openDatabase("data/data/id.landeza.asahtajwid/kuis", null,SQLiteDatabase.CREATE_IF_NECESSARY);
	sd.execSQL("CREATE TABLE IF NOT EXISTS status (kode INT,status VARCHAR);");

	Cursor c = sd.rawQuery("SELECT status FROM status", null);
    final int statusColumn = c.getColumnIndex("status");
    c.moveToFirst();
	statuslokal=c.getString(statusColumn);
	c.close();

	// The table holds one row: any stored value other than "ada" is replaced by a fresh 'not' row.
	if(!statuslokal.equals("ada"))
			   {
		      sd.execSQL("delete from status;");
		      sd.execSQL("INSERT INTO status VALUES ('1','not')");
			   }
	}
catch(Exception e)
{             
 	
 	// Reached when the table is empty, because reading the first row of an empty cursor throws;
 	// this adds the initial 'not' row.
 	sd.execSQL("delete from status;");
    sd.execSQL("INSERT INTO status VALUES ('1','not')");
}


		try {
			parameterl = "tabels=status";
			urlnya = new koneksi("/status.php?");
			urlServer = urlnya.getUrl();

			url = new URL(urlServer);
			connection = (HttpURLConnection) url.openConnection();
			// Connecting and reading are each limited to five seconds; network or JSON failures
			// are ignored and leave status as it was.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestMethod("POST");

			request = new OutputStreamWriter(connection.getOutputStream());
			request.write(parameterl);
			request.flush();
			request.close();
			content = "";
			line = "";
			isr = new InputStreamReader(connection.getInputStream());
			read = new BufferedReader(isr);
			while ((line = read.readLine()) != null)
			{
				content += line;
			}

			// A body that is exactly the text null is skipped; any other body must parse as a JSON
			// array whose first object has a status field.
			if (!content.equals("null"))
			{
				JSONArray jArray = new JSONArray(content);
				JSONObject json = jArray.getJSONObject(0);
				status = json.getString("status");
				isr.close();
				read.close();
			}
		} catch (IOException | JSONException e) {
		}
		
		// status is static, so "ada" left over from an earlier call also causes this rewrite.
		if (status.equals("ada"))
		{
		      sd.execSQL("delete from status;");
		      sd.execSQL("INSERT INTO status VALUES ('1','ada')");
		}
		sd.close();

	}
}
