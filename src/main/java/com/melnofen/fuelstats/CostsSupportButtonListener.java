/*
 * Starts SupportActivity without finishing the costs screen. The application context only names
 * the package for the explicit Intent, and the activity does the launch.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

/**
 * Opens SupportActivity from the costs screen.
 */
class CostsSupportButtonListener implements View.OnClickListener {

	final CostsActivity activity;

	CostsSupportButtonListener(CostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), SupportActivity.class));
	}

}
