/*
 * Click handler that asks the system to open a fixed project web page, using an ACTION_VIEW intent
 * started from the support activity.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteLinkListener implements View.OnClickListener {
	
	final SupportActivity activity;
	
	WebsiteLinkListener(SupportActivity aThis) {
		activity=aThis;
	}

	@Override
    public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
    		    Uri.parse("http://www.project-site.example/")));
      }
}
