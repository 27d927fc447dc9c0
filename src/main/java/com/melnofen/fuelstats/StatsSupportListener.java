/*
 * Opens SupportActivity from the stats screen on any click, with the Intent built from the
 * application context.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class StatsSupportListener implements View.OnClickListener {
	
	final StatsActivity activity;
	
	StatsSupportListener(StatsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), SupportActivity.class));
	}

}
