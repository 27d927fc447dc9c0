package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

/**
 * Button handler that closes the date picker it was built with; the dialog passed to onClick is
 * ignored.
 */
class DatePickerDismissListener implements DialogInterface.OnClickListener {
	
	final FillEditDatePickerClickListener host;
	final DatePickerDialog dialog;
		
	DatePickerDismissListener(FillEditDatePickerClickListener host, DatePickerDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	/**
	 * Dismisses the stored dialog no matter which button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();		
	}

	
}
