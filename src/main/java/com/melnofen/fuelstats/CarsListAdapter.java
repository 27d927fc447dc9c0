/*
 * Cursor-backed list adapter that lets the base adapter fill each row. It then alternates the row
 * backgrounds and binds the row again at the same cursor position.
 */
package com.melnofen.fuelstats;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

public class CarsListAdapter extends SimpleCursorAdapter {
	    
	private Cursor cursor;
	private Context context;

	/**
	 * Keeps its own cursor and context because getView moves the cursor and rebinds rows itself.
	 */
	public CarsListAdapter(Context context, int layout, Cursor c,String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.cursor=c;
		this.context=context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cars_list, null);
		}

		v = super.getView(position, v, parent);
		// Moving to the row's position first makes bindView read this row's columns. Odd positions
		// get the darker gradient, so position 3 is dark and position 4 is light.
		cursor.moveToPosition(position);

		//set row shading
		if (position % 2 == 1)
           v.setBackgroundResource(R.drawable.list_gradient);

	    else
		   v.setBackgroundResource(R.drawable.list_gradient_light);

		bindView(v, context, cursor);

		return v;

	}

}
