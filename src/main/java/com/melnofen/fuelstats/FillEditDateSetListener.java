/*
 * Writes a picked year, zero-based month and day into FillEdit's calendar, leaving its time fields
 * as they were, then lets setDefaultDate show the new date.
 */
package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class FillEditDateSetListener implements DatePickerDialog.OnDateSetListener {

	final FillEdit editActivity;

	FillEditDateSetListener(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		editActivity.calendar.set(Calendar.YEAR, year);
		editActivity.calendar.set(Calendar.MONTH, month);
		editActivity.calendar.set(Calendar.DATE, day);
		editActivity.setDefaultDate();
	}

}
