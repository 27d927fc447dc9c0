/*
 * Cancels the dialog whose button was clicked, then launches SupportActivity; every button index
 * passed as id behaves the same.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSupportListener implements DialogInterface.OnClickListener {

	final FuelStatsMainLayoutActivity activity;
	
	OpenSupportListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
		Intent supportIntent = new Intent(activity.getApplicationContext(), SupportActivity.class);
		activity.startActivity(supportIntent);
	}
	
}
