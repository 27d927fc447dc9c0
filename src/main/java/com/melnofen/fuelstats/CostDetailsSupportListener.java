/*
 * Opens SupportActivity from CostDetailsActivity whenever its view is clicked, building the intent
 * on the application context.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class CostDetailsSupportListener implements View.OnClickListener {
	final CostDetailsActivity activity;

	CostDetailsSupportListener(CostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(this.activity.getApplicationContext(), SupportActivity.class);
		this.activity.startActivity(mIntent);
	}
}
