/*
 * Shows the final score, correct count and wrong count that arrive as string extras, then asks for
 * a name in a dialog that cannot be cancelled and stores that name with the score in the skore
 * table of a local SQLite database. onCreate opens the database and creates the table before the
 * dialog appears. The name dialog's OK handler inserts the row, closes the database and then opens
 * a second dialog offering to restart the quiz (Kuis) or return to the main menu (Menu_utama).
 * Back is ignored, so the user leaves only through those dialogs.
 */
package id.landeza.asahtajwid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Hasil extends Activity {
	Bundle bundle;
	private EditText nama;				
	SQLiteDatabase sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);        
		
		setContentView(R.layout.l_hasil);		
		
		try{			
			// Opens or creates the same database file that Kuis reads its questions from; a
			// failure is swallowed and leaves sd null.
			sd=SQLiteDatabase.openDatabase("data/data/id.landeza.asahtajwid/kuis",null, SQLiteDatabase.CREATE_IF_NECESSARY);
			sd.execSQL("CREATE TABLE IF NOT EXISTS skore (nama varchar,skor varchar);");				
		}catch (Exception e) {}
		
		TextView skor=findViewById(R.id.nilai);
		TextView benar=findViewById(R.id.benar);
		TextView salah=findViewById(R.id.salah);
		
		// Kuis supplies these three extras as strings under the keys skor, benar and salah.
		bundle=getIntent().getExtras();	
		skor.setText(bundle.getString("skor"));
		benar.setText(bundle.getString("benar"));
		salah.setText(bundle.getString("salah"));
		
		inputnama();
	}
	public void inputnama (){
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		LayoutInflater inflater=getLayoutInflater();
		View layar=inflater.inflate(R.layout.inputnama, null);
		// nama is reassigned each time the dialog is built, so the OK handler always reads the
		// text box of the dialog currently shown.
		nama=layar.findViewById(R.id.kotakpesan);
		builder.setView(layar).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            	// Pressing OK dismisses the dialog, so an empty name is handled by showing a toast
            	// and building a fresh dialog, repeating until something is typed.
            	if(nama.getText().toString().equals("")){
					CharSequence contextText = "nama harus diisi";
					int duration = Toast.LENGTH_SHORT;            				    
					Toast toast = Toast.makeText(getApplicationContext(), contextText, duration);
					toast.show();
            		inputnama ();
            	}else{
            		try{
        				// The name and score are bound as arguments rather than concatenated into
        				// the SQL, and the score is the same string shown in the nilai view.
        				sd.execSQL("INSERT INTO skore VALUES (?,?);", new Object[]{nama.getText().toString(), bundle.getString("skor")});
        				sd.close();
        				CharSequence contextText = "nama tersimpan";
    					int duration = Toast.LENGTH_SHORT;            				    
    					Toast toast = Toast.makeText(getApplicationContext(), contextText, duration);
						toast.show();
    				}catch(Exception e){}
            		// Reached whether or not the insert succeeded, because the catch above is
            		// empty.
            		dialogmain ();
            	}
			}
    		
        }).setCancelable(false).create();
		builder.show();
	}
	void dialogmain (){
		AlertDialog builder=new AlertDialog.Builder(this).setPositiveButton("Ya",new DialogInterface.OnClickListener() {						
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i;
		    	i=new Intent(Hasil.this,Kuis.class);
		    	// Both buttons finish this screen before starting the next one, so the result
		    	// screen does not remain behind it.
		    	finish();		    	
		    	startActivity(i);
			}
		}).setNegativeButton("Tidak" , new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i;
		    	i=new Intent(Hasil.this,Menu_utama.class);
		    	finish();
		    	
		    	startActivity(i);
			}
		}).setTitle("MAIN").setMessage("Mau coba lagi?").setCancelable(false).create();
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on the result screen
	}
}
