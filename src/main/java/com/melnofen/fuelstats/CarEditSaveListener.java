/*
 * Collects the CarEdit form into a Bundle and hands it back as a RESULT_OK intent, then finishes
 * the activity. The fuel label shown in the spinner is turned into index codes through
 * fuelTypeIndex. Icon and Ticks come from the text of the checked radio buttons. _id is added only
 * when carId is set.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import java.util.StringTokenizer;

class CarEditSaveListener implements View.OnClickListener {
	final CarEdit edit;

	CarEditSaveListener(CarEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onClick(View v) {
		String stype;
		Bundle bundle = new Bundle();
		bundle.putString("Model", edit.modelEdit.getText().toString());
		String fieldValue = this.edit.fuelSpinner.getSelectedItem().toString();
		// A label with "+" names two fuels, and only its first two tokens are used; if
		// fuelTypeIndex maps them to 1 and 3, Fuel becomes "1+3".
		if (fieldValue.contains("+")) {
			StringTokenizer tokens = new StringTokenizer(fieldValue, "+");
			String primary = tokens.nextToken();
			String secondary = tokens.nextToken();
			stype = this.edit.fuelTypeIndex.get(primary).toString() + "+"
					+ this.edit.fuelTypeIndex.get(secondary).toString();
		} else {
			stype = this.edit.fuelTypeIndex.get(fieldValue).toString();
		}
		bundle.putString("Fuel", stype);
		bundle.putString("Notes", this.edit.notesEdit.getText().toString());
		// An empty field stores Odo as 0; otherwise the text must parse as an integer.
		if (this.edit.deprEdit.getText().toString().length() > 0) {
			bundle.putInt("Odo", Integer.valueOf(this.edit.deprEdit.getText().toString()));
		} else {
			bundle.putInt("Odo", 0);
		}
		RadioButton rb = (RadioButton) this.edit.findViewById(this.edit.iconGroup.getCheckedRadioButtonId());
		bundle.putString("Icon", rb.getText().toString());
		rb = (RadioButton) this.edit.findViewById(this.edit.ticksGroup.getCheckedRadioButtonId());
		// The checked ticks button's label must be an integer string.
		bundle.putInt("Ticks", Integer.valueOf(rb.getText().toString()));
		if (this.edit.carId != null) {
			bundle.putLong("_id", this.edit.carId);
		}
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		this.edit.setResult(Activity.RESULT_OK, mIntent);
		this.edit.finish();
	}
}
