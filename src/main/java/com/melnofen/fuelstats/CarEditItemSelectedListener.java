/*
 * Spinner selection listener for a CarEdit screen whose callbacks are both empty, so choosing or
 * clearing an item changes nothing.
 */
package com.melnofen.fuelstats;

import android.view.View;
import android.widget.AdapterView;

public class CarEditItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final CarEdit edit;

	public CarEditItemSelectedListener(CarEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View element, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
