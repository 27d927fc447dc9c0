/*
 * Deletes the fill whose id is in activity.deleteId, opening and closing the database around the
 * call, then cancels the dialog and reloads the list at listPosition.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;

class FillDeleteConfirmListener implements DialogInterface.OnClickListener {

	final FillActivity activity;

	FillDeleteConfirmListener(FillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.fuelDb.open();
		activity.fuelDb.deleteFill(activity.deleteId);
		activity.fuelDb.close();
		dialog.cancel();
		activity.loadFills(activity.listPosition);
	}

}
