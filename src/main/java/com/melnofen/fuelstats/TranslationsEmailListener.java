/*
 * Click handler that opens an email draft to a fixed support address, with a subject about helping
 * with translations, through the system chooser. A toast reports when no email app is installed.
 */
package com.melnofen.fuelstats;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class TranslationsEmailListener implements View.OnClickListener{

	final SupportActivity activity;
	
	TranslationsEmailListener(SupportActivity aThis) {
		activity=aThis;
	}

	@Override
    public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
    	// Limits the chooser to apps that accept email messages.
    	i.setType("message/rfc822");
    	i.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example" });
    	i.putExtra(Intent.EXTRA_SUBJECT, "How to support with translations");
    	try {
    		activity.startActivity(Intent.createChooser(i, "e-mail:"));
    	} catch (ActivityNotFoundException ex) {
    		Toast.makeText(activity.getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    	}
	}
}
