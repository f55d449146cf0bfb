/*
 * Shows a message passed in the launching intent. After the user confirms, it downloads a fresh
 * question set from the server and replaces the local soal table with it. The button opens a
 * confirmation dialog that calls startDownload. The AsyncTask then shows a progress dialog through
 * showDialog, fetches and parses JSON off the main thread, and reports percentages back to that
 * dialog. Connection objects and parsed values live in fields of the activity, and the task writes
 * to them.
 */
package id.landeza.asahtajwid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

@SuppressLint("NewApi")
public class NotificationReceiver extends Activity {
	private SQLiteDatabase sd;
	/**
	 * Same two-second wait-then-switch helper as in the main menu, without a sound player to
	 * release.
	 */
	public void loading_menu(final Class<?> activityClass) {
		final ProgressDialog myProgressDialog = ProgressDialog.show(NotificationReceiver.this,
                "", "Mohon Tunggu...", false);
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (Exception e) {
                }
                Intent i = new Intent(NotificationReceiver.this, activityClass);
                myProgressDialog.dismiss();
                finish();
                startActivity(i);
            }
         }.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.result); 
		
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		TextView set_pesan = findViewById(R.id.text_hasil);
		// Expects a keypesan extra; both notification builders in the main menu supply one.
		set_pesan.setText(getIntent().getExtras().getString("keypesan"));
		
		Button bt = findViewById(R.id.updates);
		 bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogperbarui();
			}
		});

	}
		private void dialogperbarui(){
			AlertDialog builder = new AlertDialog.Builder(this)
			        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            	runOnUiThread(new Runnable() {
						        public void run() {
						        	startDownload();
						        }
						      });
			        	
			        }})
			        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			        }})
			        .setTitle("Update Soal").setMessage("ingin perbarui soal?").setCancelable(false).create();
			builder.show();
			
		}

	/**
	 * Builds the server address for /soal.php and starts the download task with it.
	 */
	private void startDownload() {
		koneksi kon = new koneksi("/soal.php");
		new DownloadFileAsync().execute(kon.getUrl());
	  }
	  
	  private ProgressDialog mProgressDialog;
	    
	  /**
	   * Dialog id passed to showDialog; onCreateDialog builds the progress dialog only for this
	   * value.
	   */
	  public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	  
	@Override
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	        case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
	            mProgressDialog = new ProgressDialog(this);
	            mProgressDialog.setMessage("Downloading file..");
	            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            mProgressDialog.setCancelable(false);
	            // BUKA opens the quiz screen. The dialog cannot be cancelled, and this is its only
	            // button.
	            mProgressDialog.setButton("BUKA", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent newIntent =new Intent(getApplicationContext(), Kuis.class);
					startActivity(newIntent);
				}
			});
	            mProgressDialog.show();
	            return mProgressDialog;
	        default:
	            return null;
	        }
	    }
	  
	class DownloadFileAsync extends AsyncTask<String, String, String> {
	      
	      @Override
	      protected void onPreExecute() {
	          super.onPreExecute();
	          // when the task is started, display our progress dialog
	          showDialog(DIALOG_DOWNLOAD_PROGRESS); //call our onCreateDialog(int) 
	      }
	      
	      @Override
	      protected String doInBackground(String... aurl) {
	    	  
	          // Counts inserted rows for the progress percentage.
	          long total=0;
	          try{
	    	    sd = SQLiteDatabase.openDatabase("data/data/id.landeza.asahtajwid/kuis",
						null, SQLiteDatabase.CREATE_IF_NECESSARY);
	          }catch (Exception e) {
	          }
	          try{
		    	  
		    	  // Form body sent with the POST request.
		    	  parameterl     = "tabels=soal";		  
		  		 
		  	    	
		  	    	urlnya	= new  koneksi("/soal.php");
		  	    	 urlServer = urlnya.getUrl();
		  	    	 
		  	    	url           = new URL(urlServer);
		  				connection  = (HttpURLConnection)url.openConnection();
		  			// Ten-second limits apply to connecting and to each read. A timeout surfaces
		  			// as an IOException, which ends the task; the table is untouched if no row was
		  			// written yet.
		  			connection.setConnectTimeout(10000);
		  			connection.setReadTimeout(10000);
		  				connection.setDoOutput(true);
		  			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		  				connection.setRequestMethod("POST");
		  				
		  				request       = new OutputStreamWriter(connection.getOutputStream());
		  				request.write(parameterl);
		  				request.flush();
		  				request.close();

		  				content = "";
		  				line="";

		  				isr = new InputStreamReader(connection.getInputStream());
		  	        	read = new BufferedReader(isr);
		  	        	while((line = read.readLine()) != null){
		  	        		// Lines are joined without separators, which the JSON parser tolerates
		  	        		// because line breaks are only whitespace.
		  	        		content += line;
		  	        	}
		  	        	// A body of exactly null means no data, and the stored questions stay as
		  	        	// they are.
		  	        	if(!(content.equals("null"))){
		  	        		try {
		  	        			// Expects an array of objects, each with soal, A, B, C, D and
		  	        			// kunci fields. A missing key throws JSONException.
		  	        			JSONArray jArr = new JSONArray(content);
		  	        			t_soal = new String[jArr.length()];
		  	        			t_A = new String[jArr.length()];
		  	        			t_B = new String[jArr.length()];
		  	        			t_C = new String[jArr.length()];
		  	        			t_D = new String[jArr.length()];
		  	        			t_kunci = new String[jArr.length()];
		  						for(int i=0;i<jArr.length();i++){
		  							 JSONObject jObj = jArr.getJSONObject(i);
		  							 soal = jObj.getString("soal");
		  							 A = jObj.getString("A");
		  							 B = jObj.getString("B");
		  							 C = jObj.getString("C");
		  							 D = jObj.getString("D");
		  							 kunci = jObj.getString("kunci");
		  							 
		  							t_soal[i] = soal ;
		  			             	t_A[i] = A ;
		  			             	t_B[i] = B ;
		  			             	t_C[i] = C ;
		  			             	t_D[i] = D ;
		  			             	t_kunci[i] = kunci ;
		  							
		  			             	// Old rows are deleted only after the first item has parsed.
		  			             	// An empty array or a failure on the first object keeps the
		  			             	// existing questions; a failure later leaves only the items
		  			             	// already inserted.
		  			             	if(i==0){
		  			             		sd.execSQL("delete from soal;");
		  			             	}
		  			             	
		  							// Bound parameters let question text contain quotes. kode
		  							// restarts at 1 for each download.
		  							sd.execSQL("INSERT INTO soal(kode,soal,A,B,C,D,kunci)  VALUES (?,?,?,?,?,?,?);",
		  									new Object[]{i+1, t_soal[i], t_A[i], t_B[i], t_C[i], t_D[i], t_kunci[i]});
		  							
		  							// total counts the stored items, so the last one publishes 100.
		  							total++;
				                    // For example, with 28 items, after the seventh insert total
				                    // is 7, and 700 / 28 gives 25 percent.
				                    publishProgress(""+(int)((total*100)/jArr.length()));
		  							
		  						}
		  						// Cleared once the loop finishes, also for an empty array, so the
		  						// main menu stops posting the question-update notice.
		  						ambil.perbarui = false;
		  			          	isr.close();
		  			          	read.close();
		  					} catch (JSONException e) {
		  						e.printStackTrace();
		  					}
		  	        	
		  	        	}
	          	
	          }catch (IOException e) {
	        	  
	          }
	          // Closes the database whether or not the download succeeded.
	          if (sd != null) sd.close();
	          return null;

	      }
	      protected void onProgressUpdate(String... progress) {
	           Log.d("ANDRO_ASYNC",progress[0]);
	           // mProgressDialog already exists, because onPreExecute showed the dialog before any
	           // progress could be published.
	           mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	      }

	      @Override
	      protected void onPostExecute(String unused) {
	      }
	      
	  }
	BufferedReader read;
	InputStreamReader isr;
	String content;
	String line;
	HttpURLConnection connection;
	OutputStreamWriter request;
	String parameterl,parameteru;
	URL url = null;
	String soal, A, B, C, D,kunci,urlServer;
	public String[] t_soal,t_A,t_B,t_C,t_D,t_kunci;
	public koneksi urlnya;

}
