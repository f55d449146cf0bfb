/*
 * Lists the quiz scores stored in the local SQLite table skore, highest first, as two parallel
 * newline-separated columns of names and scores; pressing back returns to the main menu.
 */
package id.landeza.asahtajwid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Skor extends Activity
{

	SQLiteDatabase sd;
	String gabung = "";

	private String tnama = "";
	private String tnilai = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_skor);

		try{
			// Opens the database by a fixed path, or creates it, and creates the table on first
			// run; exceptions here are ignored, so the query below runs regardless.
			sd=SQLiteDatabase.openDatabase("data/data/id.landeza.asahtajwid/kuis", null,SQLiteDatabase.CREATE_IF_NECESSARY);
			sd.execSQL("CREATE TABLE IF NOT EXISTS skore (nama varchar,skor int);");
			}
		catch(Exception e){}

		TextView namae = findViewById(R.id.nilainama);
		TextView skore = findViewById(R.id.nilainilai);

		Cursor d = sd.rawQuery("select nama,skor from skore order by skor desc", null);

		final int naman = d.getColumnIndex("nama");
		final int skorn = d.getColumnIndex("skor");

		d.moveToFirst();
		// On an empty table the count check skips the loop, so both columns are set to empty text.
		if(d.getCount()==0){}else{
	      do{
	    	      	  
	        // Each row appends one line to each string, so line i of the names matches line i of
	        // the scores.
	        tnama = tnama + d.getString(naman)+"\n";
	        tnilai = tnilai + d.getString(skorn)+"\n";

	      }while (d.moveToNext());
	      }
		d.close();
		sd.close();

		namae.setText(tnama);
		skore.setText(tnilai);

	}

  @Override
  public void onBackPressed()
  {
	  Intent newIntent = new Intent(this,Menu_utama.class);
	  // Finishing this screen first keeps it off the back stack once the menu opens.
	  this.finish();
	  this.startActivity(newIntent);
   return;
  }
}
