/*
 * Dialog button handler for CarsActivity that cancels the dialog it belongs to and does nothing
 * more.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;

class CarsDialogCancelListener implements DialogInterface.OnClickListener {
	final CarsActivity activity;

	CarsDialogCancelListener(CarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
