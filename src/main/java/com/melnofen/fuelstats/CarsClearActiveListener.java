/*
 * Confirm handler that deletes the active car. It removes that row from the database, drops the
 * "activeCar" preference, and then updates the selected car and reloads the list on CarsActivity.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class CarsClearActiveListener implements DialogInterface.OnClickListener {
	final CarsActivity activity;

	CarsClearActiveListener(CarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opened here because deleteCar needs the database field to be set.
		this.activity.dbHelper.open();
		this.activity.dbHelper.deleteCar(this.activity.activeCarId);
		SharedPreferences mPrefs = this.activity.getSharedPreferences("MyPrefsFile", 0);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.remove("activeCar");
		// commit writes synchronously, so the key is gone before the refresh calls below.
		mEditor.commit();
		this.activity.updateSelectedCar();
		this.activity.refreshCarList();
	}
}
