/*
 * Handles the negative button of the date dialog built by FillEditDatePickerClickListener by
 * cancelling it, so the edit screen's calendar keeps the date it had.
 */
package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

class DatePickerDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final FillEditDatePickerClickListener owner;
	final DatePickerDialog mDatePicker;

	DatePickerDismissListener(FillEditDatePickerClickListener owner,
			DatePickerDialog mDatePicker) {
		this.owner = owner;
		this.mDatePicker = mDatePicker;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
