package com.melnofen.fuelstats;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen spinner position in the costs activity for ReportClickListener to read.
 */
public class PeriodSelectedListener implements AdapterView.OnItemSelectedListener {

	final CostsActivity activity;

	public PeriodSelectedListener(CostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Positions 0 to 5 pick a period; any other value means all entries.
		activity.selectedIndex = position;
	}

	/**
	 * Keeps the last chosen period.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}

}
