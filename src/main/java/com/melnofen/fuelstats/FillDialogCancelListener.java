/*
 * Closes a dialog on the fill list screen by cancelling it, with no change to the activity.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;

class FillDialogCancelListener implements DialogInterface.OnClickListener {

	final FillActivity activity;

	FillDialogCancelListener(FillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
