/*
 * Dispatches clicks from the add button and the popup entries. The add button opens the main popup
 * and the exit entry closes it. Each of the three add entries resets listPosition to 0, starts
 * adding a fill, an empty or a cost, then dismisses the popup.
 */
package com.melnofen.fuelstats;

import android.view.View;

class FillPopupClickListener implements View.OnClickListener {

	final FillActivity activity;

	FillPopupClickListener(FillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addfillbutton : {
				activity.showMainPopup();
				break;
			}
			case R.id.pop_exit : {
				activity.popup.dismiss();
				break;
			}
			case R.id.pop1 : {
				activity.listPosition = 0;
				activity.addFill();
				activity.popup.dismiss();
				break;
			}
			case R.id.pop2 : {
				activity.listPosition = 0;
				activity.addEmpty();
				activity.popup.dismiss();
				break;
			}
			case R.id.pop3 : {
				activity.listPosition = 0;
				activity.addCost();
				activity.popup.dismiss();
				break;
			}
		}
	}

}
