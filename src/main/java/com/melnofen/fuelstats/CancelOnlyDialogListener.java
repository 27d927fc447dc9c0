/*
 * Dialog click handler that cancels the clicked dialog; the button index passed in which does not
 * change what happens.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;

class CancelOnlyDialogListener implements DialogInterface.OnClickListener {
	
	final FuelStatsMainLayoutActivity activity;
	
	CancelOnlyDialogListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	

}
