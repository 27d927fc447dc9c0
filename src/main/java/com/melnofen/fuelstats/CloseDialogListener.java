/*
 * Closes the dialog a button was pressed on by cancelling it; the button id does not affect the
 * outcome.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	
	final FuelStatsMainLayoutActivity activity;
	
	CloseDialogListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
	}
	
	
}
