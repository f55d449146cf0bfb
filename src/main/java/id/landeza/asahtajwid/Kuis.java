/*
 * Runs a 20-question multiple-choice quiz whose questions are stored in the soal table of a local
 * SQLite database. onCreate copies every row into parallel arrays through buatsoaldefault, closes
 * the database, wires the views and shows the first question. The position counter is mapped to a
 * 1-based row number through generator.z. A radio click stores a letter in jawab, and the next
 * button scores the answer with cek, advances counter and redraws the question. After the
 * twentieth answer the score and counts go to Hasil. A question whose text contains an audio
 * marker reveals a play button backed by a MediaPlayer that loadMusik replaces for each question.
 */
package id.landeza.asahtajwid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.landeza.asahtajwid.koneksi.koneksi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class Kuis extends Activity implements OnCompletionListener{
		
	String parameteru;
	String parameterl;
	String soal;
	String A;
	String B;
	String C;
	String D;
	String kunci;
	
	public String t_soal[];
	public String t_A[];
	public String t_B[];
	public String t_C[];
	public String t_D[];
	public String t_kunci[];
	public koneksi urlnya;
	RadioButton RA,RB,RC,RD;
	TextView bSoal,penghitung;
	RadioGroup RG;
	URL url = null;
	HttpURLConnection connection;
	OutputStreamWriter request = null;
	InputStreamReader isr;
	BufferedReader read;
	String line = null;
	String content;
	/**
	 * "N" means no option is chosen; kosongkan resets it for every question, and the next button
	 * refuses to advance while it holds.
	 */
	String jawab="N";
	String urlServer;
	/**
	 * Each right answer adds 5, so 20 right answers give 100.
	 */
	int nilai=0;
	int benar=0;
	int salah=0;
	int counter=0;
	String baru = "";
	ImageButton img;
	SQLiteDatabase sd;
	/**
	 * 0 when the current question has no audio; 1 to 3 record which marker matched, so the next
	 * button knows to hide the play button.
	 */
	private int soalaudio=0;
    private MediaPlayer mp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);        
		
		setContentView(R.layout.l_kuis);
		
		try{			
			sd=SQLiteDatabase.openDatabase("data/data/id.landeza.asahtajwid/kuis",null, SQLiteDatabase.CREATE_IF_NECESSARY);
			sd.execSQL("CREATE TABLE IF NOT EXISTS soal (kode INT AUTO_INCREMENT NOT NULL,SOAL TEXT, A VARCHAR,B VARCHAR,C VARCHAR,D VARCHAR,kunci VARCHAR,PRIMARY KEY (kode));");				
		}catch (Exception e) {}
		
		//ads
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		//endads
		
		generator.mcrng();
		
		try{
			
			// The arrays have to be filled before any question is shown; the database is closed
			// straight away because nothing else here reads from it.
			buatsoaldefault();
			sd.close();
			penghitung=findViewById(R.id.counter);
			bSoal=findViewById(R.id.Soal);//soal
			RG=findViewById(R.id.RGS);
			RA=findViewById(R.id.A);
			RB=findViewById(R.id.B);
			RC=findViewById(R.id.C);
			RD = findViewById(R.id.D);
			 img= findViewById(R.id.dengarkan);
			 // Replaced by the question text when tampilsoal runs a few lines below.
			 bSoal.setText(generator.urut);
			 ImageButton ibNext = findViewById(R.id.next);
			 penghitung.setText("SOAL KE : "+(counter+1));
			 
			 // Kept hidden until a question with an audio marker is shown.
			 img.setVisibility(View.GONE);
			 
			 img.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						
							// The button is visible only after loadMusik has assigned mp for the
							// current question.
							mp.start();
						
					}
				});
			tampilsoal();
			
		ibNext.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            
	            {
	            	
	            	if (jawab.equals("N")){
	            		CharSequence contextText = "jawaban belum dipilih";
    					int duration = Toast.LENGTH_SHORT;            				    
    					Toast toast = Toast.makeText(getApplicationContext(), contextText, duration);
						toast.show();
	            	}else{
	            		
	            		cek();
	            		
	            		// Hides the play button after an audio question; tampilsoal shows it again
	            		// if the following question also has audio.
	            		if (soalaudio==1 || soalaudio==2 || soalaudio==3) {
	            				img.setVisibility(View.GONE);
	                            soalaudio=0;
	                        } 
	            		
	            		// counter runs from 0 to 19, so the answer given at counter 19 is the
	            		// twentieth; with 14 right and 6 wrong, Hasil receives skor "70", benar
	            		// "14" and salah "6".
	            		if(counter<19){
	            			counter++;
	            			penghitung.setText("SOAL KE :"+(counter+1));
	            		}else{	            			
	          				Intent i;
	        				i=new Intent(Kuis.this,Hasil.class);
	        				Bundle bundle=new Bundle();
	        				bundle.putString("skor", String.valueOf(nilai));
	        				bundle.putString("benar", String.valueOf(benar));
	        				bundle.putString("salah", String.valueOf(salah));
	        				i.putExtras(bundle);	        				
	        				finish();	
	        				startActivity(i);
	            		}   
	            		tampilsoal();
	            	}
	            }
	            
	            	
	            }
	        });
		
		// Registers a listener on each radio button that records its letter in jawab.
		pilih(RA);
		pilih(RB);
		pilih(RC);
		pilih(RD);
		} catch (Exception sle) {
			// The stored questions could not be shown: hand over to the failure screen.
			startActivity(new Intent(this, pesan_gagal.class));
			finish();
		}
		
		
		}

	/**
	 * Clears the previous choice, then reads row generator.z[counter]-1 from every array; for
	 * example, if z[0] is 7, the first question shown is the seventh row in ascending kode order.
	 * The markers are tested in the order "Audio 1", "Audio 2", "Audio 3", and only the first one
	 * found loads a clip.
	 */
	void tampilsoal(){
			kosongkan();
			
			
	        if(t_soal[generator.z[counter]-1].contains("Audio 1")) {
	            	img.setVisibility(View.VISIBLE);
	                    soalaudio =1;
	                   
	                    this.loadMusik(R.raw.iql1);
	            } else if (t_soal[generator.z[counter]-1].contains("Audio 2")){
	                     img.setVisibility(View.VISIBLE);
	                     soalaudio=2;
	                    
	                    this.loadMusik(R.raw.izh);
	            } else if (t_soal[generator.z[counter]-1].contains("Audio 3")){
	                    img.setVisibility(View.VISIBLE);
	                    soalaudio=3;
	                 
	                   this.loadMusik(R.raw.iql2);
	            }
			
			
			bSoal.setText(t_soal[generator.z[counter]-1]);
			 
			RA.setText(t_A[generator.z[counter]-1]);
			RB.setText(t_B[generator.z[counter]-1]);
			RC.setText(t_C[generator.z[counter]-1]);
			RD.setText(t_D[generator.z[counter]-1]);
			// Logs the answer key of the question being shown.
			Log.d("kuncine = ", String.valueOf(t_kunci[generator.z[counter]-1]));
			}
	
	 void cek() {
			// The comparison is exact, so only a key stored as the letter pilih sets ("A" to "D")
			// counts as right.
			if (jawab.equals(t_kunci[generator.z[counter]-1])){
				// A right answer raises both nilai and benar; any other answer raises only salah,
				// so benar plus salah equals the number of answers checked.
				nilai=nilai+5;
				benar++;
			}else salah=salah+1;
		}
    void pilih (final RadioButton pilihan) {
			pilihan.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                // Each branch compares against the button the listener was built for, so
		                // one click sets exactly one letter.
		                if(pilihan == RA) jawab ="A";
		                if(pilihan == RB) {
		                	RB.setChecked(true);
		                	jawab ="B";
		                }
		                if(pilihan == RC) {
		                	RC.setChecked(true);
		                	jawab ="C";
		                }
		                if(pilihan == RD) {
		                	RD.setChecked(true);
		                	jawab ="D";
		                }
		            }
			        });
		}
		
	@Override
	public void onBackPressed() {
		CharSequence contextText = "selesaikan semua soal dahulu";
		int duration = Toast.LENGTH_SHORT;            				    
		Toast toast = Toast.makeText(getApplicationContext(), contextText, duration);
		toast.show();
		
	}
	/**
	 * Prevents a choice made on the previous question from being scored against the next one.
	 */
	void kosongkan(){
		RG.clearCheck();
		jawab="N";
	}
	
	/**
	 * First counts the rows to size all six arrays, then copies the rows in ascending kode order,
	 * so array index m is the row's position in that order. The values in generator.z therefore
	 * need to lie between 1 and the row count. Any exception is swallowed and leaves the arrays as
	 * far as they were filled.
	 */
	void buatsoaldefault (){
		try{
			Cursor c=sd.rawQuery("SELECT count(kode) as total FROM soal", null);
			int total=c.getColumnIndex("total");
			c.moveToFirst();
			
			// The count is read as a string and parsed; 25 rows, for instance, give six arrays of
			// length 25.
			t_soal=new String[Integer.parseInt(c.getString(total))];
			t_A=new String[Integer.parseInt(c.getString(total))];
			t_B=new String[Integer.parseInt(c.getString(total))];
			t_C=new String[Integer.parseInt(c.getString(total))];
			t_D=new String[Integer.parseInt(c.getString(total))];
			t_kunci=new String[Integer.parseInt(c.getString(total))];
			c.close();
			
			Cursor d=sd.rawQuery("select kode,soal as s,A as pa,B as pb,C as pc,D as pd,kunci as kc from soal order by kode asc",null);
			int soal=d.getColumnIndex("s");
			int A=d.getColumnIndex("pa");
			int B=d.getColumnIndex("pb");
			int C=d.getColumnIndex("pc");
			int D=d.getColumnIndex("pd");
			int kunci=d.getColumnIndex("kc");
			int m=0;
			d.moveToFirst();
			if (d!=null){
				do{
					t_soal[m]=d.getString(soal);
					t_A[m]=d.getString(A);
					t_B[m]=d.getString(B);
					t_C[m]=d.getString(C);
					t_D[m]=d.getString(D);
					t_kunci[m]=d.getString(kunci);					
					m++;
				}while(d.moveToNext());
			}
			d.close();
		}catch(Exception e){				
		}
		
	}
	@Override
    public void onCompletion(MediaPlayer arg0) {
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the last player that loadMusik created.
		if (mp != null) mp.release();
	}
    /**
     * Each audio question creates a new player for the given raw resource and releases the one
     * before it.
     */
    private void loadMusik(int nama) {
        // Load the music file
       
        // Set completion listener to the same class
       try {
    	   // Releasing the previous player before creating a new one means only one player is held
    	   // at a time.
    	   if (mp != null) mp.release();
    	   mp = MediaPlayer.create(this, nama);
           mp.setOnCompletionListener(this);
           
           
       } catch( Exception e ) {
       }
    }
}
