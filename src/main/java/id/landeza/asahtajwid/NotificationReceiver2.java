/*
 * Shows the text passed in the launching intent's "keypesan" extra on the result screen, and its
 * button opens the app's store listing through a market link.
 */
package id.landeza.asahtajwid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("NewApi")
public class NotificationReceiver2 extends Activity{
 @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.result);
    // Permits every operation, disk and network included, on the main thread from here on.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);

    TextView set_pesan		=	findViewById(R.id.text_hasil);

    set_pesan.setText(getIntent().getExtras().getString("keypesan"));

	Button bt				= findViewById(R.id.updates);

	bt.setOnClickListener(new View.OnClickListener()
	{
		public void onClick(View v)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The market scheme needs an installed store app to handle it; startActivity throws
			// ActivityNotFoundException if none resolves the intent.
			intent.setData(Uri.parse("market://details?id=id.landeza.asahtajwid"));
			startActivity(intent);
		}
	});
}
}
