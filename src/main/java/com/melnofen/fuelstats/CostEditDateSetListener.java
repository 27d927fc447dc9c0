package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Copies the picked date into the cost calendar and shows it on the date button.
 */
class CostEditDateSetListener implements DatePickerDialog.OnDateSetListener {

	final CostEdit editActivity;

	CostEditDateSetListener(CostEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		editActivity.calendar.set(Calendar.YEAR, year);
		editActivity.calendar.set(Calendar.MONTH, month);
		editActivity.calendar.set(Calendar.DATE, day);
		editActivity.updateDateButton();
	}

}
