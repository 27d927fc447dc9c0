/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button it was.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;

class CancelDialogListener
		implements DialogInterface.OnClickListener {

	final FuelStatsMainLayoutActivity activity;
	
	CancelDialogListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
	}

}
