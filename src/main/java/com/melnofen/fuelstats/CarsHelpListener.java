/*
 * Starts SupportActivity from CarsActivity with an intent built on the application context,
 * whichever view was clicked.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class CarsHelpListener implements View.OnClickListener {
	final CarsActivity activity;

	CarsHelpListener(CarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(this.activity.getApplicationContext(), SupportActivity.class);
		this.activity.startActivity(mIntent);
	}
}
