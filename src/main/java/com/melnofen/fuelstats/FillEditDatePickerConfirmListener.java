/*
 * Applies the date chosen in the dialog to the edit screen when the positive button is pressed. It
 * reaches the dialog's inner DatePicker through a private field named mDatePicker by reflection.
 * It then reads the year, zero-based month and day and forwards them to the activity's
 * dateSetListener.
 */
package com.melnofen.fuelstats;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.lang.reflect.Field;

class FillEditDatePickerConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final FillEditDatePickerClickListener owner;
	final DatePickerDialog mDatePicker;

	FillEditDatePickerConfirmListener(
			FillEditDatePickerClickListener owner, DatePickerDialog mDatePicker) {
		this.owner = owner;
		this.mDatePicker = mDatePicker;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// reads the picker inside the dialog through its private field
			Field mDatePickerField = mDatePicker.getClass().getDeclaredField(
					"mDatePicker");
			mDatePickerField.setAccessible(true);
			DatePicker mDatePickerPicker = (DatePicker) mDatePickerField
					.get(mDatePicker);
			int year = mDatePickerPicker.getYear();
			int month = mDatePickerPicker.getMonth();
			int day = mDatePickerPicker.getDayOfMonth();

			owner.editActivity.dateSetListener.onDateSet(mDatePickerPicker, year, month, day);
			mDatePicker.dismiss();
		} catch (NoSuchFieldException e) {
			// When the field lookup or access fails, the trace is printed and onDateSet is
			// skipped, so the calendar keeps its previous date.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
