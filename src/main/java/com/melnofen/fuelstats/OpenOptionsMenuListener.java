/*
 * Opens the main activity's options menu from a view click through Activity.openOptionsMenu.
 */
package com.melnofen.fuelstats;

import android.view.View;

class OpenOptionsMenuListener implements View.OnClickListener {

	final FuelStatsMainLayoutActivity activity;
	
	OpenOptionsMenuListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openOptionsMenu();
	}
	
	
}
