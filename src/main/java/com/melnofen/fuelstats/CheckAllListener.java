/*
 * Click handler that ticks every checkbox in the list it shares with the activity.
 */
package com.melnofen.fuelstats;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

//Check all checkboxes
class CheckAllListener implements View.OnClickListener {

	final CSVActivity activity;
	final ArrayList checkBoxes;
	
	CheckAllListener(CSVActivity aThis, ArrayList aCheckBoxes) {
		activity = aThis;
		checkBoxes = aCheckBoxes;
	}

	@Override
	public void onClick(View v) {
			
        // Each untyped entry is cast to CheckBox, and an empty list leaves nothing to do.
        for (int k = 0; k < checkBoxes.size(); k++) {
    		((CheckBox) checkBoxes.get(k)).setChecked(true);
        }
	}

  }
