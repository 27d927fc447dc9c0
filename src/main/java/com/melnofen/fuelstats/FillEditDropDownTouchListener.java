/*
 * Opens the notes field's suggestion drop-down on any touch and returns false, so the touched view
 * still handles the event itself.
 */
package com.melnofen.fuelstats;

import android.view.MotionEvent;
import android.view.View;

class FillEditDropDownTouchListener implements View.OnTouchListener {

	final FillEdit editActivity;

	FillEditDropDownTouchListener(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		editActivity.notesView.showDropDown();
		return false;
	}

}
