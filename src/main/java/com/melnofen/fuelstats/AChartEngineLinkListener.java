/*
 * Click handler that asks the system to open a fixed web page, using an ACTION_VIEW intent started
 * from the support activity.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AChartEngineLinkListener implements View.OnClickListener {

	final SupportActivity activity;
	
	AChartEngineLinkListener(SupportActivity aThis) {
		activity=aThis;
	}

	@Override
    public void onClick(View v) {
    	activity.startActivity(new Intent(Intent.ACTION_VIEW,
    		    Uri.parse("http://www.achartengine.org/")));       
     }
}
