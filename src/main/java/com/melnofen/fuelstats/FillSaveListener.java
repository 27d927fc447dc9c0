/*
 * Turns the fill edit form into a result Intent when the save button is pressed. Text fields are
 * passed as strings, the date is the selected day at 22:00:00.000, and the fuel name chosen in the
 * spinner is replaced by its index from fuelIndexByName. The activity finishes with RESULT_OK only
 * when odometer, price and volume are all non-empty; otherwise a toast names the first empty one.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

class FillSaveListener implements View.OnClickListener {
	
	final FillEdit edit;
	
	FillSaveListener(FillEdit edit) {
		this.edit = edit;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		edit.calendar.set(Calendar.HOUR_OF_DAY, 22);
		edit.calendar.set(Calendar.SECOND, 0);
		edit.calendar.set(Calendar.MINUTE, 0);
		edit.calendar.set(Calendar.MILLISECOND, 0);
		Long date = edit.calendar.getTimeInMillis();
		bundle.putString("Volume", edit.volumeView.getText().toString());
		bundle.putString("Price", edit.priceView.getText().toString());
		bundle.putString("Odo", edit.odometerView.getText().toString());
		if(edit.missedCheck.isChecked()) {
			// Missed fills are tagged "FN ", others "F ", followed by the seek bar value, e.g.
			// "FN 3".
			bundle.putString("Type", "FN " + edit.fuelSlider.getProgress());
		} else {
			bundle.putString("Type", "F " + edit.fuelSlider.getProgress());
		}
		bundle.putLong("Date", date);	
		String fuelType = edit.fuelSpinner.getSelectedItem().toString();
		// A fuel name missing from fuelIndexByName gives null here, and the toString call then
		// throws.
		bundle.putString("Fuel", ((Integer) edit.fuelIndexByName.get(fuelType)).toString());
		bundle.putString("Notes", edit.notesView.getText().toString());
		// The _id extra is added only when rowId is set; otherwise the Intent carries no _id at
		// all.
		if(edit.rowId != null) {
			bundle.putLong("_id", edit.rowId);
		}
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// Checks run in this order, so with several empty fields only the odometer error is shown.
		if(edit.odometerView.getText().length() <= 0) 
			Toast.makeText(edit.getApplicationContext(), R.string.err_odo, Toast.LENGTH_SHORT).show();
		else if(edit.priceView.getText().length() <= 0) 
			Toast.makeText(edit.getApplicationContext(), R.string.err_cost, Toast.LENGTH_SHORT).show();
		else if(edit.volumeView.getText().length() <= 0) 
			Toast.makeText(edit.getApplicationContext(), R.string.err_vol, Toast.LENGTH_SHORT).show();
		else {
			edit.setResult(Activity.RESULT_OK, intent);
			edit.finish();
		}
	}

}
