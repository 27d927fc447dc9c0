/*
 * Stores the chosen spinner position in StatsActivity.selectedPeriod each time a period is picked,
 * and PeriodFilterListener reads it when filtering; when nothing is selected the last value stays.
 */
package com.melnofen.fuelstats;

import android.view.View;
import android.widget.AdapterView;

public class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener {

	final StatsActivity activity;
	
	public PeriodSpinnerListener(StatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.selectedPeriod = position;
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
	
	
}
