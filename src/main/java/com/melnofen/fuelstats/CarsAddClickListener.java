/*
 * Opens the add-car screen on CarsActivity, but only when the clicked view's id is addcarbutton;
 * any other id is ignored.
 */
package com.melnofen.fuelstats;

import android.view.View;

class CarsAddClickListener implements View.OnClickListener {
	final CarsActivity activity;

	CarsAddClickListener(CarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addcarbutton:
			this.activity.openAddCar();
			break;
		}
	}

}
