/*
 * Dialog button handler that cancels its dialog and then starts SupportActivity, using the
 * application context of the main activity for the Intent.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSupportDialogListener implements DialogInterface.OnClickListener {

	final FuelStatsMainLayoutActivity activity;
	
	OpenSupportDialogListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent supportIntent = new Intent(activity.getApplicationContext(), SupportActivity.class);
		activity.startActivity(supportIntent);	
	}
	
	
}
