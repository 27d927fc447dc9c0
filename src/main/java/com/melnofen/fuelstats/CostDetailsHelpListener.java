/*
 * Starts SupportActivity from CostDetailsActivity on any click, creating the explicit intent with
 * the application context rather than the activity.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class CostDetailsHelpListener implements View.OnClickListener {
	final CostDetailsActivity activity;

	CostDetailsHelpListener(CostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(this.activity.getApplicationContext(), SupportActivity.class);
		this.activity.startActivity(mIntent);
	}
}
