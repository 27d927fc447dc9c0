/*
 * Starts SupportActivity from the details screen when the attached view is clicked, building the
 * intent on the application context.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class FillDetailsSupportButtonListener implements View.OnClickListener {

	final FillDetailsActivity activity;

	FillDetailsSupportButtonListener(FillDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), SupportActivity.class);
		activity.startActivity(intent);
	}

}
