package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * OnClickListener per la data: opens a date picker on the cost's day, reporting to dateListener.
 */
class CostEditDatePickerListener implements View.OnClickListener {

	final CostEdit editActivity;

	CostEditDatePickerListener(CostEdit editActivity) {
		this.editActivity = editActivity;
	}

	public void onClick(View v) {
		new DatePickerDialog(v.getContext(), editActivity.dateListener,
				editActivity.calendar.get(Calendar.YEAR),
				editActivity.calendar.get(Calendar.MONTH),
				editActivity.calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

}
