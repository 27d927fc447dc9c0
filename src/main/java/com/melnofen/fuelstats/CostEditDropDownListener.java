package com.melnofen.fuelstats;

import android.view.MotionEvent;
import android.view.View;

class CostEditDropDownListener implements View.OnTouchListener {

	final CostEdit editActivity;

	CostEditDropDownListener(CostEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		editActivity.notesEdit.showDropDown();
		// Returning false lets the view still handle the touch after the earlier notes are shown.
		return false;
	}

}
