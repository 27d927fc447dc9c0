/*
 * SimpleCursorAdapter binder for car rows that handles only the Fuel and Icon columns. Fuel is
 * stored either as a numeric index or as a key, alone or as two parts joined by "+". It is turned
 * into display names through fuelTypeIndexes and fuelTypeNames. Icon text is resolved to a
 * drawable resource of the same name. All other columns return false, so the adapter binds them
 * itself.
 */
package com.melnofen.fuelstats;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.StringTokenizer;

class CarsViewBinder implements SimpleCursorAdapter.ViewBinder {
	final CarsActivity activity;

	CarsViewBinder(CarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean b;
		String tempText;
		if (columnIndex == cursor.getColumnIndex("Fuel")) {
			TextView tView = (TextView) view;
			tempText = cursor.getString(cursor.getColumnIndex("Fuel"));
			if (!tempText.contains("+")) {
				// Text longer than one character is treated as a key and mapped to its index
				// first; a single character such as "2" is parsed directly and looked up as 2 in
				// fuelTypeNames.
				if (tempText.length() > 1) {
					tempText = ((Integer) this.activity.fuelTypeIndexes.get(tempText)).toString();
				}
				tempText = (String) this.activity.fuelTypeNames.get(Integer.valueOf(tempText));
			} else {
				StringTokenizer token = new StringTokenizer(tempText, "+");
				String temp = token.nextToken();
				String temp2 = token.nextToken();
				// Only the first part's length decides whether both parts are mapped through
				// fuelTypeIndexes.
				if (temp.length() > 1) {
					temp = ((Integer) this.activity.fuelTypeIndexes.get(temp)).toString();
					temp2 = ((Integer) this.activity.fuelTypeIndexes.get(temp2)).toString();
				}
				tempText = ((String) this.activity.fuelTypeNames.get(Integer.valueOf(temp)) + "+")
						+ ((String) this.activity.fuelTypeNames.get(Integer.valueOf(temp2)));
			}
			tView.setText(tempText);
			b = true;
		} else if (columnIndex == cursor.getColumnIndex("Icon")) {
			ImageView iView = (ImageView) view;
			String temp = cursor.getString(cursor.getColumnIndex("Icon")).toString();
			// getIdentifier looks the name up among this package's drawables and yields 0 when
			// none matches.
			iView.setImageResource(this.activity.getResources()
					.getIdentifier(temp, "drawable", this.activity.getPackageName()));
			b = true;
		} else {
			b = false;
		}
		return b;
	}
}
