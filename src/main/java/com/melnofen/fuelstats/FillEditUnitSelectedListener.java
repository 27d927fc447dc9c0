/*
 * Updates FillEdit's short and long unit labels when a fuel is picked in the spinner. The selected
 * item is reduced to a fuel index. Index 3 then gets the weight unit, index 4 the uomW unit, and
 * every other index the volume units. Each case first writes the string resource, then overrides
 * it with the user's preference when that preference is non-empty.
 */
package com.melnofen.fuelstats;

import android.view.View;
import android.widget.AdapterView;

class FillEditUnitSelectedListener implements AdapterView.OnItemSelectedListener {

	final FillEdit editActivity;

	FillEditUnitSelectedListener(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		String idx = parent.getItemAtPosition(position).toString();
		// A name longer than one character is turned into its index through fuelIndexByName.
		if (idx.length() > 1) {
			idx = ((Integer) editActivity.fuelIndexByName.get(idx)).toString();
		}

		if (idx.equals("3")) {
			editActivity.volumeUnitView.setText(editActivity.getResources().getString(R.string.uomWeight));
			editActivity.volumeLongUnitView.setText(editActivity.getResources().getString(R.string.uomWeight));
			if (!"".equals(editActivity.weightUnitPref)) {
				editActivity.volumeUnitView.setText(editActivity.weightUnitPref);
				editActivity.volumeLongUnitView.setText(editActivity.weightUnitPref);
			}
		} else if (idx.equals("4")) {
			// This branch uses shortWeightUnitPref for both labels, not weightUnitPref.
			editActivity.volumeUnitView.setText(editActivity.getResources().getString(R.string.uomW));
			editActivity.volumeLongUnitView.setText(editActivity.getResources().getString(R.string.uomW));
			if (!"".equals(editActivity.shortWeightUnitPref)) {
				editActivity.volumeUnitView.setText(editActivity.shortWeightUnitPref);
				editActivity.volumeLongUnitView.setText(editActivity.shortWeightUnitPref);
			}
		} else {
			// Unlike the other two branches, the short and long volume labels here come from
			// separate resources and separate preferences, so either can be overridden alone.
			editActivity.volumeUnitView.setText(editActivity.getResources().getString(R.string.uomVolume));
			editActivity.volumeLongUnitView.setText(editActivity.getResources().getString(R.string.uomVolumeLong));
			if (!"".equals(editActivity.volumeUnitPref)) {
				editActivity.volumeUnitView.setText(editActivity.volumeUnitPref);
			}
			if (!"".equals(editActivity.volumeLongUnitPref)) {
				editActivity.volumeLongUnitView.setText(editActivity.volumeLongUnitPref);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// do nothing
	}

}
