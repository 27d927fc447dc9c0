/*
 * Dialog button handler that cancels its dialog and starts CSVActivity with the integer extra mode
 * set to 3, which CSVActivity receives in its Intent.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;
import android.content.Intent;

class StartCsvExportListener implements DialogInterface.OnClickListener {

	final FuelStatsMainLayoutActivity activity;
	
	StartCsvExportListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent csvIntent = new Intent(activity.getApplicationContext(), CSVActivity.class);
		csvIntent.putExtra("mode", 3);
		activity.startActivity(csvIntent);
	}
	
	
}
