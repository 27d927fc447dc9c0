package com.melnofen.fuelstats;

import android.view.View;
import android.widget.AdapterView;

/**
 * Switches the short and long unit labels to match the selected fuel: index 3 weight, 4 electric,
 * anything else volume.
 */
class FillEditUnitSelectedListener implements AdapterView.OnItemSelectedListener {

	final FillEdit editActivity;

	FillEditUnitSelectedListener(FillEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		String idx = parent.getItemAtPosition(position).toString();
		// A name longer than one character is turned into its index through fuelTypeIndexes.
		if (idx.length() > 1) {
			idx = ((Integer) editActivity.fuelTypeIndexes.get(idx)).toString();
		}

		if (idx.equals("3")) {
			editActivity.unitLabel.setText(editActivity.getResources().getString(R.string.uomWeight));
			editActivity.unitLongLabel.setText(editActivity.getResources().getString(R.string.uomWeight));
			// A non-empty preference unit replaces the resource default.
			if (editActivity.weightUnit != "") {
				editActivity.unitLabel.setText(editActivity.weightUnit);
				editActivity.unitLongLabel.setText(editActivity.weightUnit);
			}
		} else if (idx.equals("4")) {
			editActivity.unitLabel.setText(editActivity.getResources().getString(R.string.uomW));
			editActivity.unitLongLabel.setText(editActivity.getResources().getString(R.string.uomW));
			if (editActivity.electricUnit != "") {
				editActivity.unitLabel.setText(editActivity.electricUnit);
				editActivity.unitLongLabel.setText(editActivity.electricUnit);
			}
		} else {
			editActivity.unitLabel.setText(editActivity.getResources().getString(R.string.uomVolume));
			editActivity.unitLongLabel.setText(editActivity.getResources().getString(R.string.uomVolumeLong));
			// Volume has separate short and long preference units; weight and electric use one
			// value for both labels.
			if (editActivity.volumeUnit != "") {
				editActivity.unitLabel.setText(editActivity.volumeUnit);
			}
			if (editActivity.volumeUnitLong != "") {
				editActivity.unitLongLabel.setText(editActivity.volumeUnitLong);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// do nothing
	}

}
