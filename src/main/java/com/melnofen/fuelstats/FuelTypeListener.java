package com.melnofen.fuelstats;

import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

/**
 * Checking the category button typeN loads the sub-types of the array cost_N into the spinner.
 */
class FuelTypeListener implements RadioGroup.OnCheckedChangeListener {

	final CostEdit editActivity;

	FuelTypeListener(CostEdit editActivity) {
		this.editActivity = editActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button's id name is "type<N>", so dropping "type" leaves the category N.
		String category = editActivity.getResources().getResourceEntryName(checkedId).substring(4);
		int id = editActivity.getResources().getIdentifier("cost_" + category, "array", editActivity.getPackageName());
		editActivity.costTypes = editActivity.getResources().getStringArray(id);
		editActivity.spinnerAdapter = new ArrayAdapter(editActivity,
				android.R.layout.simple_spinner_item, editActivity.costTypes);
		editActivity.spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editActivity.costSpinner.setAdapter(editActivity.spinnerAdapter);
	}

}
