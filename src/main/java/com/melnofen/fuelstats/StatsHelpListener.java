/*
 * Click handler on the stats screen that opens SupportActivity, with the Intent built from the
 * application context.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class StatsHelpListener implements View.OnClickListener {

	final StatsActivity activity;
	
	StatsHelpListener(StatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), SupportActivity.class));
	}

}
