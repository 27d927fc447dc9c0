/*
 * Opens SupportActivity from CarsActivity whenever its view is clicked; the intent is built with
 * the application context.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class CarsSupportListener implements View.OnClickListener {
	final CarsActivity activity;

	CarsSupportListener(CarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(this.activity.getApplicationContext(), SupportActivity.class);
		this.activity.startActivity(mIntent);
	}
}
