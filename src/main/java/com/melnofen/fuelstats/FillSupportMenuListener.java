/*
 * Opens SupportActivity from the fill list on each click, in the same way as
 * FillSupportButtonListener.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

class FillSupportMenuListener implements View.OnClickListener {

	final FillActivity activity;

	FillSupportMenuListener(FillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				SupportActivity.class);
		activity.startActivity(intent);
	}

}
