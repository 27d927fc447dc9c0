package com.melnofen.fuelstats;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Classe che visualizza in maniera personalizzata il cursore dei rifornimenti
 */
public class FillListAdapter extends SimpleCursorAdapter {

	/**
	 * fuelNameByIndex maps an index to its fuel_type name; fuelIndexByName maps names from both
	 * fuel_type and fuel_type_ita to the same index.
	 */
	private HashMap fuelNameByIndex;
	private HashMap fuelIndexByName;
	private Cursor cursor;
	private Context context;

	private String volumeUnit;
	private String weightUnit;
	private String electricUnit;
	private String distUnit;
	private String moneyUnit;
	private TextView moneyLabel;
	private TextView distLabel;
	private TextView volumeLabel;

	public FillListAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.cursor = c;
		this.context = context;
		loadFuelTypes();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// An empty preference keeps the default label text.
		volumeUnit = prefs.getString("uomVolume", "");
		weightUnit = prefs.getString("uomWeight", "");
		electricUnit = prefs.getString("uomW", "");
		distUnit = prefs.getString("uomDist", "");
		moneyUnit = prefs.getString("uomMoney", "");
	}

	/**
	 * Private method to load the string array of fuel type names
	 */
	private void loadFuelTypes() {
		fuelIndexByName = new HashMap();
		fuelNameByIndex = new HashMap();
		String[] fuelTypes = context.getResources().getStringArray(R.array.fuel_type);
		String[] fuelTypesIta = context.getResources().getStringArray(R.array.fuel_type_ita);
		// fuel_type_ita must be at least as long as fuel_type, or the loop throws on the missing
		// entry.
		for (int i = 0; i < fuelTypes.length; i++) {
			fuelIndexByName.put(fuelTypes[i], i);
			fuelIndexByName.put(fuelTypesIta[i], i);
			fuelNameByIndex.put(i, fuelTypes[i]);
		}
	}

	// Recupera le viste dal file XML
	// che rappresentano la View lista per i rifornimenti
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fills_list, null);
		}

		convertView = super.getView(position, convertView, parent);
		// The cursor is moved to this row before its columns are read.
		cursor.moveToPosition(position);

		String fuel = cursor.getString(cursor.getColumnIndexOrThrow("Fuel"));
		double price = cursor.getDouble(cursor.getColumnIndexOrThrow("Price"));
		String type = cursor.getString(cursor.getColumnIndex("Type"));
		String notes = cursor.getString(cursor.getColumnIndex("Notes"));

		moneyLabel = (TextView) convertView.findViewById(R.id.uom_money);
		distLabel = (TextView) convertView.findViewById(R.id.uom_dist);
		volumeLabel = (TextView) convertView.findViewById(R.id.uom_volume);

		if (!"".equals(distUnit)) {
			distLabel.setText(distUnit);
		}
		// A reused row view gets its separators and money label back before the type-specific part.
		moneyLabel.setText("".equals(moneyUnit) ? context.getString(R.string.uomMoney) : moneyUnit);
		((TextView) convertView.findViewById(R.id.colon1)).setText(" | ");
		((TextView) convertView.findViewById(R.id.colon2)).setText(" | ");

		TextView uom = (TextView) convertView.findViewById(R.id.uom_volume);

		// Fill (F) and empty (R) rows are styled by fuel index; every other type is treated as a
		// cost row.
		if (type.contains("F") || type.contains("R")) {

			// A Fuel value longer than one character is a name and is turned into its index.
			if (fuel.length() > 1) {
				fuel = ((Integer) fuelIndexByName.get(fuel)).toString();
			}
			// Index 3 uses the weight unit, 4 the electric unit and every other index the volume
			// unit; 0, 1, 2 and 5 also pick their own background.
			if (fuel.equals("3")) {
				// Seleziona il colore dell'elemento lista
				convertView.setBackgroundResource(R.drawable.list_gradient_cng);
				uom.setText(context.getResources().getString(R.string.uomWeight));
				if (!"".equals(weightUnit)) {
					uom.setText(weightUnit);
				}
			} else if (fuel.equals("4")) {
				// Seleziona il colore dell'elemento lista
				convertView.setBackgroundResource(R.drawable.list_gradient_electric);
				uom.setText(context.getResources().getString(R.string.uomW));
				if (!"".equals(electricUnit)) {
					uom.setText(electricUnit);
				}
			} else {
				// Seleziona il colore dell'elemento lista
				if (fuel.equals("0")) {
					convertView.setBackgroundResource(R.drawable.list_gradient_gasoline);
				}
				if (fuel.equals("1")) {
					convertView.setBackgroundResource(R.drawable.list_gradient_diesel);
				}
				if (fuel.equals("2")) {
					convertView.setBackgroundResource(R.drawable.list_gradient_lpg);
				}
				if (fuel.equals("5")) {
					convertView.setBackgroundResource(R.drawable.list_gradient_ethanol);
				}
				uom.setText(context.getResources().getString(R.string.uomVolume));
				if (!"".equals(volumeUnit)) {
					uom.setText(volumeUnit);
				}
			}

			// Visualizza la notes
			TextView note = (TextView) convertView.findViewById(R.id.text_a4);
			// 0 is View.VISIBLE.
			note.setVisibility(View.VISIBLE);

			// Controlla se il rifornimento vuoto o no
			if (type.contains("R")) {
				// Toglie il prezzo da visualizzare
				TextView price1 = (TextView) convertView.findViewById(R.id.text_a2);
				price1.setText("");

				// Toglie il volume da visualizzare
				TextView volume1 = (TextView) convertView.findViewById(R.id.uom_volume);
				volume1.setText("");

				// Toglie l'unità monetaria da visualizzare
				TextView moneyUom = (TextView) convertView.findViewById(R.id.uom_money);
				moneyUom.setText("");

				// Toglie i due punti del prezzo
				TextView colon1 = (TextView) convertView.findViewById(R.id.colon1);
				colon1.setText("");
				TextView colon2 = (TextView) convertView.findViewById(R.id.colon2);
				colon2.setText("");
			}
			
		} else {

			// A positive amount gets the cost background, zero or negative gets the cost_in
			// background.
			if (price > 0) {
				convertView.setBackgroundResource(R.drawable.list_gradient_cost);
			} else {
				convertView.setBackgroundResource(R.drawable.list_gradient_cost_in);
			}

			// Toglie i due punti del prezzo se vuoti
			if (price == 0) {
				TextView moneyUom = (TextView) convertView.findViewById(R.id.uom_money);
				moneyUom.setText("");
				TextView colon2 = (TextView) convertView.findViewById(R.id.colon2);
				colon2.setText("");
			}

			// Toglie il prezzo da visualizzare
			TextView price1 = (TextView) convertView.findViewById(R.id.text_a2);
			price1.setText("");

			// Toglie il volume da visualizzare
			TextView volume1 = (TextView) convertView.findViewById(R.id.uom_volume);
			volume1.setText("");

			// Toglie i due punti del prezzo
			TextView colon1 = (TextView) convertView.findViewById(R.id.colon1);
			colon1.setText("");

			// Toglie la notes
			TextView note = (TextView) convertView.findViewById(R.id.text_a4);
			// 8 is View.GONE, so cost rows take no space for notes.
			note.setVisibility(View.GONE);
		}

		// Binds the mapped columns into the row after the type-specific setup above.
		this.bindView(convertView, context, cursor);

		return convertView;

	}

}
