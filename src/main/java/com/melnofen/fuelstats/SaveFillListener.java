package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Packs the cost form into a result Intent and returns it to the caller only when odometer and
 * price are both filled in.
 */
class SaveFillListener implements View.OnClickListener {

	final CostEdit edit;

	SaveFillListener(CostEdit edit) {
		this.edit = edit;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Like fills, every cost is saved at 22:00:00.000 local time of the picked day.
		edit.calendar.set(Calendar.HOUR_OF_DAY, 22);
		edit.calendar.set(Calendar.SECOND, 0);
		edit.calendar.set(Calendar.MINUTE, 0);
		edit.calendar.set(Calendar.MILLISECOND, 0);
		bundle.putLong("Date", edit.calendar.getTimeInMillis());
		bundle.putString("Price", edit.priceEdit.getText().toString());
		bundle.putString("Odo", edit.odoEdit.getText().toString());
		// "C" marks a cost row: it holds none of the letters F, R, N and E that fills and empties use.
		bundle.putString("Type", "C");
		// Fuel holds the category N of the checked button "type<N>", Volume the sub-type's
		// position in cost_N.
		bundle.putString("Fuel", edit.getResources()
				.getResourceEntryName(edit.typeGroup.getCheckedRadioButtonId()).substring(4));
		bundle.putString("Volume", String.valueOf(edit.costSpinner.getSelectedItemPosition()));
		bundle.putString("Notes", edit.notesEdit.getText().toString());
		if(edit.recordId != null) {
			bundle.putLong("_id", edit.recordId);
		}
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// Checked in order odometer, price; the first empty one shows its toast and the form
		// stays open.
		if(edit.odoEdit.getText().length() <= 0)
			Toast.makeText(edit.getApplicationContext(), R.string.err_odo, Toast.LENGTH_SHORT).show();
		else if(edit.priceEdit.getText().length() <= 0)
			Toast.makeText(edit.getApplicationContext(), R.string.err_cost, Toast.LENGTH_SHORT).show();
		else {
			edit.setResult(Activity.RESULT_OK, intent);
			edit.finish();
		}
	}

}
