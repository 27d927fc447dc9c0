/*
 * Wraps the fills table of the app's SQLite database. open() must run first to get a writable
 * database from DatabaseHelper; after that the methods insert, update, delete, check and query
 * fill rows keyed by _id, most of them filtered by the Car column. Query methods return open
 * cursors that the caller has to close.
 */
package com.melnofen.fuelstats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FillDatabase extends DatabaseAdapter {
	
	private final Context context;
	private DatabaseHelper helper;
	/**
	 * Null until open() runs; every query and write method dereferences it.
	 */
	private SQLiteDatabase db;
	
	public FillDatabase(Context context) {
		this.context = context; 
		this.helper = new DatabaseHelper(this.context);
	}
	
	/**
	 * COUNT(_id) yields a single row whose column 0 is the number of fills, 0 for a car with none.
	 */
	public int countFills(long carId) {
		Cursor result = db.rawQuery("SELECT COUNT(_id) FROM fills WHERE Car = " + carId, null);
		if(result.moveToFirst()) {
			int count = result.getInt(0);
			result.close();
			return count;
		}
		else {
			return result.getInt(0);
		}
	}
	
	public long insertFill (long carId, String type, String fuel, float volume, float price, long odo, long date, String notes) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("Car", carId);
		initialValues.put("Type", type);
		initialValues.put("Fuel", fuel);
		initialValues.put("Volume", volume);
		initialValues.put("Price", price);
		initialValues.put("Odo", odo);
		initialValues.put("Date", date);
		initialValues.put("Notes", notes);
		// Returns the new row id, or -1 when SQLite's insert fails.
		return db.insert("fills", null, initialValues);
	}
	
	public FillDatabase open() {
		db = helper.getWritableDatabase();
		return this;
	}
	
	/**
	 * A fill counts as new only when no row matches car, odometer and fuel together; the same
	 * odometer reading with a different fuel is still new.
	 */
	public boolean isNewFill(long carId, long odo, String fuel) {
		Cursor idCheck = db.rawQuery("SELECT * FROM fills WHERE Car = " + carId + " AND Odo = " + odo + " AND Fuel = ?", new String[]{String.valueOf(fuel)});
		boolean isNew = !idCheck.moveToNext();
		idCheck.close();
		return isNew;
	}
	
	public boolean updateFill(long id, long carId, String type, String fuel, float volume, float price, long odo, long date, String notes) {
		ContentValues values = new ContentValues();
		values.put("Car", carId);
		values.put("Type", type);
		values.put("Fuel", fuel);
		values.put("Volume", volume);
		values.put("Price", price);
		values.put("Odo", odo);
		values.put("Date", date);
		values.put("Notes", notes);
		// True when at least one row with that _id was changed; false when no row has that id.
		return db.update("fills", values, "_id=" + id, null) > 0;
	}
	
	public void close() {
		helper.close();
	}
	
	public boolean deleteFill(long id) {
		return db.delete("fills", "_id=" + id, null) > 0;
	}
	
	public Cursor getFill(long id) {
		return db.rawQuery("SELECT * FROM fills WHERE _id = " + id, null);
	}
	
	public Cursor getFillsByCar(long id) {
		return db.rawQuery("SELECT * FROM fills WHERE Car = " + id + " ORDER BY Odo DESC", null);
	}
	
	public Cursor getDistinctNotes(long carId) {
		// DISTINCT applies to the whole row of Notes, Notes and Type, so one note stored under two
		// types gives two rows; aliasing Notes to _id gives the cursor the _id column that
		// CursorAdapter expects.
		String query = "SELECT DISTINCT Notes as _id, Notes, Type FROM fills WHERE Car = " + carId;
		return db.rawQuery(query, null);
	}
	
	public Cursor getFillsByCarAsc(long id) {
		return db.rawQuery("SELECT * FROM fills WHERE Car = " + id + " ORDER BY Odo ASC", null);
	}
	
	public Cursor getLatestFill(long carId) {
		// The latest fill is the one with the highest odometer reading, not the latest Date.
		return db.rawQuery("SELECT * FROM fills WHERE Car = " + carId + " ORDER BY Odo DESC LIMIT 1", null);
	}
	
	public Cursor getOldestFill(long carId) {
		return db.rawQuery("SELECT * FROM fills WHERE Car = " + carId + " ORDER BY Odo ASC LIMIT 1", null);
	}
	
}
