/*
 * Builds an intent for SupportActivity on the application context and starts it from the details
 * activity whenever the attached view is clicked.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class FillDetailsSupportMenuListener implements View.OnClickListener {

	final FillDetailsActivity activity;

	FillDetailsSupportMenuListener(FillDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), SupportActivity.class);
		activity.startActivity(intent);
	}

}
