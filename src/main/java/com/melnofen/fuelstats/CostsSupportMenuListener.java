/*
 * Same body as CostsSupportButtonListener: it launches SupportActivity through the activity and
 * leaves the costs screen open.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

/**
 * Opens SupportActivity from the costs screen.
 */
class CostsSupportMenuListener implements View.OnClickListener {

	final CostsActivity activity;

	CostsSupportMenuListener(CostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), SupportActivity.class));
	}

}
