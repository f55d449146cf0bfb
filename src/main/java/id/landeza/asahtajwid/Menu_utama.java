/*
 * Runs the main menu. On creation it opens the local quiz database, makes sure the question table
 * exists and is seeded, and reads an update status that may post notifications. It then wires
 * three image buttons. Each button plays the shared click sound in mp, swaps its drawable to a
 * pressed image, and then either opens another screen through loading_menu or shows a dialog. The
 * status string read from the database decides what the start button does. The handle sd is opened
 * and closed within onCreate, so soaldefault must run between those two points.
 */
package id.landeza.asahtajwid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

@SuppressLint("NewApi")
public class Menu_utama extends Activity implements MediaPlayer.OnCompletionListener{
    ImageButton icInfo;
    private ImageButton icMulai;
    /**
     * Click sound shared by every button and by the back key; loading_menu stops and releases it
     * when leaving this screen.
     */
    private MediaPlayer mp;
    private NotificationManager notificationManager;
    /**
     * Holds the value read from the status table. "not" lets the start button open the quiz, and
     * "ada" makes it ask for an app update instead.
     */
    private String status;
    SQLiteDatabase sd;
    /**
     * Sized in soaldefault from the current row count of the soal table.
     */
    public String[] t_soal,t_A,t_B,t_C,t_D,t_kunci;

	/**
	 * Shows a non-cancelable "please wait" dialog on a worker thread. After a two-second pause it
	 * dismisses the dialog, finishes this screen and starts activityClass. An interrupted sleep is
	 * ignored, so the switch still happens, only sooner.
	 */
	public void loading_menu(final Class<?> activityClass) {
		final ProgressDialog myProgressDialog = ProgressDialog.show(
				Menu_utama.this, "", "Mohon Tunggu...", false);
		new Thread() {
			public void run() {
				try {
					sleep(2000);
				} catch (Exception e) {
				}
				Intent i = new Intent(Menu_utama.this, activityClass);
				myProgressDialog.dismiss();
				// Finishing before starting keeps the menu from staying beneath the new screen on
				// the back stack.
				finish();
				startActivity(i);
				// This activity is already finishing, so the player is released with it.
				mp.stop();
				mp.release();
			}
		}.start();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.l_menu_utama);
        
		// Opens the quiz database file by path, or creates it. The table below is created only
		// when absent, so existing questions survive restarts.
		sd = SQLiteDatabase.openDatabase("data/data/id.landeza.asahtajwid/kuis",
				null, SQLiteDatabase.CREATE_IF_NECESSARY);
		sd.execSQL("CREATE TABLE IF NOT EXISTS soal (kode INT AUTO_INCREMENT NOT NULL,"
                + "SOAL TEXT, A VARCHAR,B VARCHAR,C VARCHAR,D VARCHAR,kunci VARCHAR,PRIMARY KEY (kode));");
        // Must run while sd is open and after the table exists, because it counts rows and seeds
        // defaults when the table is empty.
        soaldefault();
        
        // Lifts the StrictMode thread checks for the main thread, so disk or network work done on
        // it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
       
        loadMusik();
        
        // The status table is not created here. If it is missing or has no row, the exception is
        // swallowed and no app-update notice is posted.
        try{
			Cursor c = sd.rawQuery("SELECT status FROM status",null);
	        int statusColumn = c.getColumnIndex("status");         
	        c.moveToFirst();
	        status = c.getString(statusColumn);
	        c.close();
	        if(status.equals("ada")){
	            notifikasiupdateaplikasi();
	        }
	    }catch (Exception e) {
		}
        // Closed here, after the seeding and the status read. None of the handlers below touch sd
        // again.
        sd.close();
        
        // The static flag is cleared by NotificationReceiver after it processes downloaded
        // questions. Both notices use id 0, so when both are posted the question notice replaces
        // the app notice.
        if (ambil.perbarui) {
        	notifikasiupdate();
		}
        
        
        icMulai = findViewById(R.id.icMulai);
        ImageButton icSkor=findViewById(R.id.icSkor);
        icInfo = findViewById(R.id.icInfo);
        icMulai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mp.start();
				 icMulai.setBackgroundResource(R.drawable.mulai2);  
				 // Any status other than "not" or "ada" leaves the click with only the sound and
				 // the pressed image.
				 if(status.equals("not")){
					 loading_menu(Kuis.class);
	        		}else if(status.equals("ada")){
	        			dialogupdateaplikasi();
	        		}
			}
		});
        icSkor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mp.start();
				 icSkor.setBackgroundResource(R.drawable.hskor2);  
				 loading_menu(Skor.class);
			}
		});
        icInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 icInfo.setBackgroundResource(R.drawable.info2);  
				mp.start();
				info();
			}
		});
	}
	
	
	/**
	 * Non-cancelable exit confirmation. "Ya" kills this app's process outright instead of
	 * finishing the activity, and "Tidak" just closes the dialog.
	 */
	private void dialogkeluar(String judul, String isi) {
		AlertDialog builder = new AlertDialog.Builder(
				this)
		.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
			}
		}).setNegativeButton("Tidak",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).setTitle(judul).setMessage(isi).setCancelable(false)
				.create();
		builder.show();
	}
	/**
	 * Tells the user an app update is required. "Ya" opens the store listing for this package
	 * through a market: URI, and both answers restore the normal start-button image.
	 */
	private void dialogupdateaplikasi() {
        AlertDialog builder = new AlertDialog.Builder(this)
		                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	 icMulai.setBackgroundResource(R.drawable.mulai);  
		                        Intent intent=new Intent(Intent.ACTION_VIEW);
		                        intent.setData(Uri.parse("market://details?id=id.landeza.asahtajwid"));
		                        startActivity(intent);
		                    }})
		                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	 icMulai.setBackgroundResource(R.drawable.mulai);  
		                    }})
		                .setTitle("update").setMessage("Aplikasi harus diupdate").setCancelable(false).create();
		        builder.show();
        
    }

 
	@Override
	public void onCompletion(MediaPlayer _mp) {
	}
	
	/**
	 * Creates the click player once; any failure during creation is swallowed.
	 */
	private void loadMusik() {
		try {
			mp = MediaPlayer.create(this, R.raw.klik);
			mp.setOnCompletionListener(this);
		} catch (Exception e) {
		}
	}
	/**
	 * Replaces the default back behaviour: super is not called, so the activity ends only through
	 * the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		mp.start();
		dialogkeluar("", "Yakin akan keluar aplikasi?");
	}
	
	/**
	 * Posts an auto-cancelling notification with the default notification sound; tapping it opens
	 * NotificationReceiver2 with a keypesan message. Any exception while building or posting is
	 * swallowed, and in that case no notice appears.
	 */
	void notifikasiupdateaplikasi(){
        
        try{
            notificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Context context = getApplicationContext();
            CharSequence contenttitle = "Update Aplikasi";
            CharSequence contenttext = "Aplikasi membutuhkan update";
            
            Intent notificationintent = new Intent(this,NotificationReceiver2.class);
            Bundle b = new Bundle();
            b.putString("keypesan","Klik OK untuk update");
            notificationintent.putExtras(b);
            // Request code 0 and no flags. The target component differs from the one in
            // notifikasiupdate, so the two pending intents are not treated as equal.
            PendingIntent contentintent = PendingIntent.getActivity(this, 0, notificationintent, 0);
            int icon= R.drawable.ic_launcher;
            CharSequence keterangan = "pesan : asah tajwid";
            long time = System.currentTimeMillis();
            Notification notification = new Notification(icon,keterangan,time);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notification.setLatestEventInfo(context, contenttitle, contenttext, contentintent);
            // Notification id 0 is shared with notifikasiupdate, so a later post of either one
            // replaces the earlier one.
            notificationManager.notify(0, notification);
        }catch(Exception e){
            
        }
	}
	
	/**
	 * Same construction as notifikasiupdateaplikasi, but a tap opens NotificationReceiver, which
	 * offers to download new questions.
	 */
	void notifikasiupdate(){
        
        try{
            notificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Context context = getApplicationContext();
            CharSequence contenttitle = "Update Soal";
            CharSequence contenttext = "Ada update Soal";
            
            Intent notificationintent = new Intent(this,NotificationReceiver.class);
            Bundle b = new Bundle();
            b.putString("keypesan","Silahkan klik OK untuk update");
            notificationintent.putExtras(b);
            PendingIntent contentintent = PendingIntent.getActivity(this, 0, notificationintent, 0);
            int icon= R.drawable.ic_launcher;
            CharSequence keterangan = "pesan : asah tajwid";
            long time = System.currentTimeMillis();
            Notification notification = new Notification(icon,keterangan,time);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notification.setLatestEventInfo(context, contenttitle, contenttext, contentintent);
            notificationManager.notify(0, notification);
        }catch(Exception e){
            
        }
	}
	
	/**
	 * Builds the about text and shows it through detail, whose OK button restores the normal info
	 * image.
	 */
	public void info(){
		String isi = "Asah Tajwid membantu untuk mengasah kemampuan ilmu tajwid (ilmu tata cara membaca Al-Quran)."+
				"Soal sebanyak 20 yang ambil secara acak.\n\n"
				+ "Fitur Aplikasi Asah Tajwid 1.0 :\n"
				+"- Acak soal\n"
				+"- Update soal\n\n"
				+ "Developer : \n"
				+"StudioContoh\n\n"
				+ "Email : "
				+ "\nstudio@mail.example\n";
		detail("info",isi);
	}
	private void detail(String judul, String isi) {
		AlertDialog builder = new AlertDialog.Builder(this)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						icInfo.setBackgroundResource(R.drawable.info);  
					}
				})
				.setTitle(judul).setMessage(isi).setCancelable(false).create();
		builder.show();
	}
	  
	/**
	 * Holds 28 default questions as six parallel arrays. Entry i of t_soals goes with entry i of
	 * each option array and of t_kuncis, whose letter names the correct option. All six must keep
	 * the same length and order, since one index walks them together.
	 */
	void soaldefault(){
	  		String [] t_soals ={
	  				"Audio 1 \nDengarkan audio berikut! Terdapat hukum bacaan ?",
	  				"Audio 2 \nDengarkan audio berikut! Terdapat hukum bacaan ?",
	  				"Audio 3 \nDengarkan audio berikut! Terdapat hukum bacaan ?",
	  	            "salah satu huruf bacaan ikhfa adalah ?",
	  	            "salah satu huruf idgham bilaghunnah adalah ?",
	  	            "setiap nun dan mim yang bertasydid disebut?",
	  	            "(ba) \u0628 merupakan huruf bacaan?",
	  	            "Terdapat hukum bacaan apa pada penggalan ayat ini...\n"+
	  	            " \u0644\u064E\u0646\u0652 \u0646\u064E\u0635\u0652\u0628\u0650\u0631\u064E",
	  	            "nun sukun atau tanwin bertemu dengan huruf lam dan ra disebut?",
	  	            "hukum mim sukun diantaranya?",
	  	            "mim sukun bertemu ba dinamakan?",
	  	            "Berapa panjang mad thabii?",
	  	            "berapa panjang mad aridh lissukun?",
	  	            "mad thabii bertemu huruf hamzah dalam satu kalimat disebut?",
	  	            "mad farq ada berapa macam?",
	  	            "huruf mad thabii adalah?",
	  	            "hukum lam ada berapa macam?",
	  	            "mad thabii bertemu hamzah dilain kalimat disebut?",
	  	            "berapa panjang hukum bacaan mad iwadh?",
	  	            "huruf alif lam qomariyah ada berapa?",
	  	            "huruf alif lam syamsiyah ada berapa?",
	  	            "cara membaca bacaan ghunnah adalah?",
	  	            "cara membaca bacaan idzhar adalah?",
	  	            "tajwid berarti?",
	  	            "cara membaca ikhfa adalah dengan?",	
	  	            "hukum nun sukun dan tanwin ada berapa macam?",
	  	          "Terdapat hukum bacaan apa pada penggalan ayat ini...\n"+
		  	            " \u0645\u0650\u0646\u0652 \u0631\u0651\u064E\u0628\u0651\u0650\u0643\u064F\u0645\u0652",
		  	          "Terdapat hukum bacaan apa pada penggalan ayat ini...\n"+
				  	       " \u0645\u0650\u0646\u0652 \u0642\u064E\u0628\u0652\u0644\u0650\u0643\u064E"};
	  	    	String [] t_As =
	  	    		{
	  	            "ikhfa",
	  	            "mad shilah",
	  	            "mad iwadh",
	  	            "(ta) \u062A ",
	  	            "(alif) \u0627 ",
	  	            "ghunnah",
	  	            "idgham",
	  	            "iqlab",
	  	            "iqlab",
	  	            "idgham mitsli",
	  	            "idzhar syafawi",
	  	            "4 alif",
	  	            "2 alif",
	  	            "mad lin",
	  	            "3 macam",
	  	            "(alif) \u0627 ",
	  	            "2 macam",
	  	            "mad layyin",
	  	            "2 alif",
	  	            "15",
	  	            "16",
	  	            "dengung",
	  	            "samar",
	  	            "mengeraskan bacaan",
	  	            "jelas",
	  	            "2",
	  	            "idgham bilaghunnah",
	  	            "mad tamkin"
	  	    		};
	  	    	String [] t_Bs = {
	  	            "iqlab",
	  	            "idgham bighunnah",
	  	            "idgham bilaghunnah",
	  	            "(ba) \u0628 ",
	  	            "(lam) \u0644 ",
	  	            "iqlab",
	  	            "mad thabii",
	  	            "izh-har",
	  	            "idgham bighunnah",
	  	            "mad thabii",
	  	            "ikhfa syafawi",
	  	            "2 alif",
	  	            "3 alif",
	  	    	    "mad iwadh",
	  	    	    "5 macam",
	  	    	    "(ya) \u064A ",
	  	    	    "4 macam",
	  	    	    "mad jaiz munfashil",
	  	    	    "1 alif",
	  	    	    "14",
	  	    	    "15",
	  	    	    "samar",
	  	    	    "dengung",
	  	    	    "memelankan bacaan",
	  	    	    "samar",
	  	    	    "3",
	  	    	    "izh-har",
	  	    	    "ikhfa"
	  	    		};
	  	    	String [] t_Cs = {
	  	            "ghunnah",
	  	            "izh-har",
	  	            "ikhfa syafawi",
	  	            "(ya) \u064A",
	  	            "(ba) \u0628",
	  	            "idzhar",
	  	            "iqlab",
	  	            "idgham bighunnah",
	  	            "idgham bilaghunnah",
	  	            "idzhar",
	  	            "idgham bighunnah",
	  	            "3 alif",
	  	            "1 alif",
	  	            "mad wajib muttasil",
	  	            "10 macam",
	  	            "(wawu) \u0648",
	  	            "5 macam",
	  	            "mad aridh",
	  	            "3 alif",
	  	            "13",
	  	            "13",
	  	            "jelas",
	  	            "panjang",
	  	            "membaguskan atau membuat jadi bagus",
	  	            "panjang",
	  	            "4",
	  	            "iqlab",
	  	            "idgham bighunnah"
	  	    		};
	  	    	String [] t_Ds = {
	  	            "idgham mitsli",
	  	            "mad tamkin",
	  	            "iqlab",
	  	            "(wawu) \u0648",
	  	            "(ta) \u062A ",
	  	            "ikhfa",
	  	            "ikhfa",
	  	            "idgham bilaghunnah",
	  	            "ikhfa",
	  	            "ghunnah",
	  	            "idgham mitsli",
	  	            "1 alif",
	  	            "4 alif",
	  	            "mad jaiz munfashil",
	  	            "13 macam",
	  	            "benar semua",
	  	            "1 macam",
	  	            "mad iwadh",
	  	            "4 alif",
	  	            "12",
	  	            "12",
	  	            "panjang",
	  	            "jelas",
	  	            "mendengungkan bacaan",
	  	            "dengung",
	  	            "5",
	  	            "ikhfa syafawi",
	  	            "idgham mitsli"
	  	    		};
	  	    	// Answer letters by question index; for example, index 0 holds "B", so option B
	  	    	// ("mad shilah"... no, t_Bs[0] "iqlab") is correct for the first audio question.
	  	    	String [] t_kuncis ={
	  	            "B","C","D","A","B","A","C","C","C","A",
	  	            "B","D","B","C","D","D","A","B","B","A",
	  	            "B","A","D","C","B","D","A","B"
	  	    		};
	  	        try{
		  			// COUNT returns one row even on an empty table, so moveToFirst succeeds. The
		  			// count is read as text and then parsed to an int.
		  			Cursor c = sd.rawQuery("SELECT count(kode) as total FROM soal",null);
		            int total = c.getColumnIndex("total");         
		            c.moveToFirst();
		            t_soal = new String[Integer.parseInt(c.getString(total))];
		            t_A = new String[Integer.parseInt(c.getString(total))];
		            t_B = new String[Integer.parseInt(c.getString(total))];
		            t_C = new String[Integer.parseInt(c.getString(total))];
		            t_D = new String[Integer.parseInt(c.getString(total))];
		            t_kunci = new String[Integer.parseInt(c.getString(total))];
				    // Seeding happens only on an empty table, so questions replaced by a download
				    // are kept on later launches. kode is set explicitly to i+1, giving 1 through
				    // 28.
				    if(Integer.parseInt(c.getString(total))==0){
				    	for (int i = 0; i < t_soals.length; i++) {
							// Values are placed inside single quotes in the SQL text, so the seed
							// strings must not contain a single quote.
							sd.execSQL("INSERT INTO soal(kode,soal,A,B,C,D,kunci)  VALUES ("+(i+1)+",'"+t_soals[i]+"','"+t_As[i]+"','"+t_Bs[i]+"','"+t_Cs[i]+"','"+t_Ds[i]+"','"+t_kuncis[i]+"');");
						}
				    }
				    c.close();
	        	}catch(Exception e){
	        		// On any failure the menu finishes and starts a fresh copy of itself, which
	        		// runs onCreate and this seeding again.
	        		finish();
					Intent newIntent =new Intent(this, Menu_utama.class);
					startActivity(newIntent);
	        	}
          
	  	}

   
}
