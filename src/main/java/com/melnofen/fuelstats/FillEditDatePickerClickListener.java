/*
 * Opens a date dialog seeded from FillEdit's calendar and replaces its three buttons with
 * handlers. Neutral resets the date to today, positive passes the picked date to the activity's
 * date-set listener, and negative cancels. Each handler is given this listener and the dialog.
 */
package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * OnClickListener per la data
 */
class FillEditDatePickerClickListener implements View.OnClickListener {

	final FillEdit editActivity;

	FillEditDatePickerClickListener(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	public void onClick(View v) {
		// The null callback stops the dialog from reporting a date by itself; the positive button
		// handler reads the picker instead.
		DatePickerDialog dialog = new DatePickerDialog(v.getContext(),
				null, editActivity.calendar.get(Calendar.YEAR),
				editActivity.calendar.get(Calendar.MONTH), 
				editActivity.calendar.get(Calendar.DAY_OF_MONTH));

		dialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, editActivity
				.getResources().getString(R.string.today),
				new FillEditDatePickerTodayListener(this, dialog));

		dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, editActivity
				.getResources().getString(R.string.confirm),
				new FillEditDatePickerConfirmListener(this, dialog));

		dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, editActivity
				.getResources().getString(R.string.cancel),
				new DatePickerDismissListener(this, dialog));

		dialog.show();
	}

}
