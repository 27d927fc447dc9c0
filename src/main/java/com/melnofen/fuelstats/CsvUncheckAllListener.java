/*
 * Clears every check box in the list passed at construction when the attached view is clicked,
 * casting each raw list element to CheckBox.
 */
package com.melnofen.fuelstats;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

class CsvUncheckAllListener implements View.OnClickListener {

	final CSVActivity activity;
	final ArrayList checkBoxes;

	CsvUncheckAllListener(CSVActivity activity, ArrayList checkBoxes) {
		this.activity = activity;
		this.checkBoxes = checkBoxes;
	}

	@Override
	public void onClick(View v) {
		for (int cid = 0; cid < checkBoxes.size(); cid++) {
			CheckBox ck = (CheckBox) checkBoxes.get(cid);
			ck.setChecked(false);
		}
	}

}
