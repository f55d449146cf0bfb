/*
 * Uses the result layout; its button shows a wait dialog for two seconds and then replaces this
 * screen with the quiz, while pressing back goes to the main menu instead.
 */
package id.landeza.asahtajwid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class pesan_gagal extends Activity{
	@Override
	public void onBackPressed()
	{
		Intent newIntent = new Intent(this,Menu_utama.class);
		this.finish();
		this.startActivity(newIntent);
		return;
	}
	public void loading_menu(final Class<?> activity)
{
	// The dialog cannot be cancelled and is dismissed from the background thread once the delay
	// ends.
	final ProgressDialog myProgressDialog = ProgressDialog.show(pesan_gagal.this, "",	"Mohon Tunggu...", false);
	new Thread()
	{
	public void run()
		{
			try{
				// An interrupted sleep is ignored, so the switch just happens early.
				sleep(2000);
				}
			catch (Exception e)
				{
				}

			Intent i = new Intent(pesan_gagal.this, activity);
			myProgressDialog.dismiss();
			pesan_gagal.this.finish();
			startActivity(i);
		}
	}
	.start();
}
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		Button bt				= findViewById(R.id.updates);
		bt.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				loading_menu(Kuis.class);
			}
		});
	}
}
