/*
 * Resets FillEdit's calendar to a fresh instance holding the current date and time, refreshes the
 * shown date with setDefaultDate, and dismisses the dialog kept at construction.
 */
package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import java.util.Calendar;

class FillEditDatePickerTodayListener implements android.content.DialogInterface.OnClickListener {

	final FillEditDatePickerClickListener owner;
	final DatePickerDialog dialog;

	FillEditDatePickerTodayListener(FillEditDatePickerClickListener owner, DatePickerDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// recupera la data dal sistema
		owner.editActivity.calendar = Calendar.getInstance();
		// aggiorna la vista
		owner.editActivity.setDefaultDate();

		// this.dialog is the stored DatePickerDialog, not the onClick parameter of the same name.
		this.dialog.dismiss();
	}

}
