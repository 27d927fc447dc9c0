/*
 * Collects the empty-tank entry from EmptyEdit into a Bundle: odometer, notes, fuel index, type
 * code, date and an optional row id. That Bundle becomes the activity result. The selected fuel
 * name is turned into its index through fuelIndexByName, and a name containing "+" yields two
 * indexes joined by "+". The activity finishes only when the odometer field is non-empty;
 * otherwise a toast is shown and the screen stays open.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;
import java.util.StringTokenizer;

class EmptyEditSaveListener implements View.OnClickListener {

	final EmptyEdit edit;

	EmptyEditSaveListener(EmptyEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onClick(View v) {
		if (edit.odometerView.getText().toString() == null) {
		}

		Bundle bundle = new Bundle();
		bundle.putString("Odo", edit.odometerView.getText().toString());
		bundle.putString("Notes", edit.notesView.getText().toString());
		String summar = "";
		String input = "";

		summar = edit.fuelSpinner.getSelectedItem().toString();
		if (summar.contains("+")) {
			// combined fuels: store both indexes joined by "+"
			StringTokenizer instr = new StringTokenizer(summar, "+");
			String temp = instr.nextToken();
			input = edit.fuelIndexByName.get(temp).toString();
			input += "+";
			input += edit.fuelIndexByName.get(instr.nextToken()).toString();
		} else
			input = edit.fuelIndexByName.get(summar).toString();
		bundle.putString("Fuel", input);
		// The saved date keeps the chosen day but pins the time to 22:00:00.000, so entries made
		// for the same day store the same millis.
		edit.calendar.set(Calendar.HOUR_OF_DAY, 22);
		edit.calendar.set(Calendar.SECOND, 0);
		edit.calendar.set(Calendar.MINUTE, 0);
		edit.calendar.set(Calendar.MILLISECOND, 0);

		summar = edit.calendar.getTimeInMillis() + "";
		// type code: "R", optionally followed by "N", a space and optionally "E"
		String in = "R";
		if (edit.missedCheck.isChecked())
			in += "N";
		in += " ";
		if (edit.outOfGasCheck.isChecked())
			in += "E";
		bundle.putString("Type", in);
		bundle.putLong("Date", new Long(summar));
		if (edit.rowId != null)
			bundle.putLong("_id", new Long(edit.rowId));
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// The result intent is built before this check, but it is delivered only when an odometer
		// value was typed.
		if (edit.odometerView.getText().length() > 0) {
			edit.setResult(Activity.RESULT_OK, mIntent);
			edit.finish();
		} else {
			Toast.makeText(edit.getApplicationContext(), R.string.err_odo,
					Toast.LENGTH_SHORT).show();
		}
	}
}
