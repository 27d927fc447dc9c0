/*
 * Click handler that clears every checkbox in the list it shares with the activity.
 */
package com.melnofen.fuelstats;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

//Uncheck all checkboxes
class UncheckAllListener implements View.OnClickListener {

	final CSVActivity activity;
	final ArrayList checkBoxes;
	
	UncheckAllListener(CSVActivity aThis, ArrayList aCheckBoxes) {
		activity = aThis;
		checkBoxes = aCheckBoxes;

	}

	@Override
	public void onClick(View v) {
			
        // Each untyped entry is cast to CheckBox, and an empty list leaves nothing to do.
        for (int i = 0; i < checkBoxes.size(); i++) {
    		((CheckBox) checkBoxes.get(i)).setChecked(false);
        }
	}
	
}
