/*
 * Formats the Type, Date, Volume and Price columns of the fill list and returns false for other
 * columns, so SimpleCursorAdapter binds those normally. Type shows a fill level, an empty marker
 * or a cost category, plus the fuel name for fills and empties. A zero volume or price shows
 * blank. It reads settings and fuel maps from FillActivity and writes that activity's costNames
 * and calendar.
 */
package com.melnofen.fuelstats;

import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class FillListViewBinder implements SimpleCursorAdapter.ViewBinder {

	final FillActivity activity;

	FillListViewBinder(FillActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (columnIndex == cursor.getColumnIndex("Type")) {
			TextView txtView = (TextView) view;
			String mappedType = cursor.getString(cursor.getColumnIndex("Type"));

			if (mappedType.contains("F")) { // FILL
				// Stripping letters and spaces leaves the level digits. For example, with
				// fillsPerTank 4 a type "F3" gives 3 and shows full, while "F1" gives 1 and shows
				// "part: 2/4".
				Integer fillNo = new Integer(mappedType.replaceAll("[a-zA-Z ]",
						"")); // Get fill level index
				if (fillNo == activity.fillsPerTank - 1) { // full tank
					txtView.setText(activity.getResources().getString(R.string.full));
				} else {
					txtView.setText(activity.getResources().getString(R.string.part) + ": "
							+ (fillNo + 1) + "/" + activity.fillsPerTank);
				}
			} else if (mappedType.contains("R")) { // EMPTY
				txtView.setText(activity.getResources().getString(R.string.empty));
			} else if (mappedType.contains("C")) { // COST
				txtView.setText("");
			}

			if (mappedType.contains("F") || mappedType.contains("R")) {
				String idx = cursor.getString(cursor.getColumnIndex("Fuel"));
				if (idx == null)
					idx = "1";

				// Stored fuel names longer than one character are mapped to an index through
				// fuelTypeIndexes before fuelTypeNames gives the shown name.
				if (idx.length() > 1) {
					idx = ((Integer) activity.fuelTypeIndexes.get(idx)).toString();
				}
				String text = (String) activity.fuelTypeNames.get((new Integer(idx)));

				txtView.setText(txtView.getText() + " " + text);

				// For empties these are the flags EmptyEditSaveListener sets from its missed and
				// out-of-gas checks.
				if (mappedType.contains("N") || mappedType.contains("E"))
					txtView.setText(txtView.getText() + " (*)");
			} else if (mappedType.contains("C")) {
				String idx = cursor.getString(cursor.getColumnIndex("Fuel"));
				String vol = cursor.getString(cursor.getColumnIndex("Volume"));

				// For a cost, the Fuel column selects the array resource "cost_<Fuel>" and the
				// Volume column is the category index within it. An index past the end of the
				// array appends nothing.
				int costSel = activity.getResources().getIdentifier("cost_" + idx.toString(),
						"array", activity.getPackageName());
				activity.costNames = activity.getResources().getStringArray(costSel);

				if (activity.costNames.length > Integer.valueOf(vol)) {
					txtView.append(activity.costNames[Integer.valueOf(vol)]);
				}
			}
			return true;
		} else if (columnIndex == cursor.getColumnIndex("Date")) {
			TextView txtView = (TextView) view;
			String date = cursor.getString(cursor.getColumnIndex("Date"));

			// The stored millis are reduced to day, month and year, parsed back with dd/MM/yyyy
			// and then shown in the device's date format.
			activity.calendar.setTimeInMillis(new Long(date));
			String strDate = activity.calendar.get(Calendar.DAY_OF_MONTH) + "/"
					+ (activity.calendar.get(Calendar.MONTH) + 1) + "/"
					+ activity.calendar.get(Calendar.YEAR);

			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date dateToDB = null;
			try {
				dateToDB = formatter.parse(strDate);
			} catch (ParseException e) {
			}
			Format frmt = DateFormat.getDateFormat(activity.getApplicationContext());
			txtView.setText(frmt.format(dateToDB));

			return true;
		} else if (columnIndex == cursor.getColumnIndex("Volume")) {
			TextView txtView = (TextView) view;
			String volume = cursor.getString(cursor.getColumnIndex("Volume"));
			if (Float.valueOf(volume) != 0) {
				// At most one decimal: 12.34 shows as 12.3 and 40.0 as 40.
				volume = new DecimalFormat("#.#").format(Float.valueOf(volume))
						.toString();
				txtView.setText(volume.toString());
			} else {
				txtView.setText("");
			}
			return true;
		} else if (columnIndex == cursor.getColumnIndex("Price")) {
			TextView txtView = (TextView) view;
			String price = cursor.getString(cursor.getColumnIndex("Price"));

			if (Float.valueOf(price) != 0) {
				// The absolute value is shown with at most two decimals, so a stored -15.5
				// displays as 15.5.
				price = new DecimalFormat("#.##").format(Math.abs(Float.valueOf(price)))
						.toString();
				txtView.setText(price);
			} else {
				txtView.setText("");
			}
			return true;
		}
		return false;
	}

}
