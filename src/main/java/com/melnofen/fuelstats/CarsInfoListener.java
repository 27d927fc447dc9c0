/*
 * Starts SupportActivity from CarsActivity on any click, building the explicit intent with the
 * application context.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class CarsInfoListener implements View.OnClickListener {
	final CarsActivity activity;

	CarsInfoListener(CarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(this.activity.getApplicationContext(), SupportActivity.class);
		this.activity.startActivity(mIntent);
	}
}
