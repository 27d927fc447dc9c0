package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Opens CostDetailsActivity with the entries of the period chosen in the spinner, keeping fills
 * while the fuel box is checked and costs while the cost box is checked.
 */
class ReportClickListener implements View.OnClickListener {

	final CostsActivity activity;

	ReportClickListener(CostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), CostDetailsActivity.class);
		Calendar before = Calendar.getInstance();
		Calendar after = Calendar.getInstance();
		long end = Long.MAX_VALUE;
		// The periods are those of PeriodFilterListener: an entry must lie strictly after before,
		// and only the previous month and the previous year also end strictly before after.
		switch (activity.selectedIndex) {
		case 0 :
			// The current month and the two before it.
			before.add(Calendar.MONTH, -2);
			before.set(Calendar.DAY_OF_MONTH, 1);
			before.set(Calendar.HOUR_OF_DAY, 0);
			break;
		case 1 :
			// Twelve months including the current one.
			before.add(Calendar.YEAR, -1);
			before.add(Calendar.MONTH, 1);
			before.set(Calendar.DAY_OF_MONTH, 1);
			before.set(Calendar.HOUR_OF_DAY, 0);
			break;
		case 2 :
			before.set(Calendar.DAY_OF_MONTH, 1);
			before.set(Calendar.HOUR_OF_DAY, 0);
			break;
		case 3 :
			before.set(Calendar.DAY_OF_MONTH, 1);
			before.set(Calendar.HOUR_OF_DAY, 0);
			before.set(Calendar.MONTH, 0);
			break;
		case 4 :
			// Previous calendar month, to its last day at 23:00.
			before.add(Calendar.MONTH, -1);
			before.set(Calendar.DAY_OF_MONTH, 1);
			before.set(Calendar.HOUR_OF_DAY, 0);
			after.set(Calendar.DAY_OF_MONTH, 1);
			after.set(Calendar.HOUR_OF_DAY, 23);
			after.add(Calendar.DAY_OF_MONTH, -1);
			end = after.getTimeInMillis();
			break;
		case 5 :
			// Previous calendar year, to 31 December at 23:00.
			before.add(Calendar.YEAR, -1);
			before.set(Calendar.DAY_OF_MONTH, 1);
			before.set(Calendar.HOUR_OF_DAY, 0);
			before.set(Calendar.MONTH, 0);
			after.set(Calendar.DAY_OF_MONTH, 1);
			after.set(Calendar.MONTH, 0);
			after.set(Calendar.HOUR_OF_DAY, 23);
			after.add(Calendar.DAY_OF_MONTH, -1);
			end = after.getTimeInMillis();
			break;
		default :
			// Everything: the period starts just before the earliest entry.
			for (FillData entry : activity.costEntries) {
				if (entry.getDate() <= before.getTimeInMillis())
					before.setTimeInMillis(entry.getDate() - 1);
			}
			break;
		}
		ArrayList<FillData> values = new ArrayList<FillData>();
		for (FillData entry : activity.costEntries) {
			// Type code 0 is a fill, 1 to 4 a cost category.
			boolean shown = entry.getTypeCode() == 0 ? activity.fuelCheck.isChecked() : activity.costCheck.isChecked();
			if (shown && entry.getDate() > before.getTimeInMillis() && entry.getDate() < end)
				values.add(entry);
		}
		// Periods of three calendar months or less are shown in week bins, longer ones in month bins.
		int months = after.get(Calendar.YEAR) * 12 + after.get(Calendar.MONTH)
				- before.get(Calendar.YEAR) * 12 - before.get(Calendar.MONTH) + 1;
		// Entries are shown at 22:00 of their day: week bins count seven whole days from 22:00 of
		// the period's first day, up to 22:00 of its last day.
		for (Calendar day : new Calendar[] {before, after}) {
			day.set(Calendar.HOUR_OF_DAY, 22);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
		}
		intent.putExtra("values", values);
		intent.putExtra("id", activity.selectedIndex);
		intent.putExtra("startdate", before.getTimeInMillis());
		intent.putExtra("enddate", after.getTimeInMillis());
		intent.putExtra("isWeekBin", months <= 3);
		activity.startActivity(intent);
	}

}
