/*
 * Click handler that builds an email draft with a fixed recipient and subject and passes it to the
 * system chooser. If no app can take the intent, a toast says so instead.
 */
package com.melnofen.fuelstats;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class AppEmailListener implements View.OnClickListener {

	final SupportActivity activity;
	
	AppEmailListener(SupportActivity aThis) {
		activity=aThis;
	}

	@Override
    public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
    	// The rfc822 MIME type limits the chooser to apps that declare they handle email messages.
    	i.setType("message/rfc822");
    	i.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example" });
    	i.putExtra(Intent.EXTRA_SUBJECT, "App. Consumi Auto");
    	try {
    		activity.startActivity(Intent.createChooser(i, "e-mail:"));
    	} catch (ActivityNotFoundException ex) {
    		Toast.makeText(activity.getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    	}
     }
}
