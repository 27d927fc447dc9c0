/*
 * Dispatches clicks in the CSV popup by view id: the four numbered buttons start import, export,
 * log export and log import on the main activity and then dismiss the popup, while the exit button
 * only dismisses it.
 */
package com.melnofen.fuelstats;

import android.view.View;

class CsvPopupClickListener implements View.OnClickListener {
	
	final FuelStatsMainLayoutActivity activity;
	
	CsvPopupClickListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.csv_pop1 :
				activity.startCsvImport();
				activity.menuPopup.dismiss();
				break;
			case R.id.csv_pop2 :
				activity.startCsvExport();
				activity.menuPopup.dismiss();
				break;
			case R.id.csv_pop3 :
				activity.startLogExport();
				activity.menuPopup.dismiss();
				break;
			case R.id.csv_pop4 :
				activity.startLogImport();
				activity.menuPopup.dismiss();
				break;
			case R.id.csv_pop_exit :
				activity.menuPopup.dismiss();
				break;
		}
	}


}
