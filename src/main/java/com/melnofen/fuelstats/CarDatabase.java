/*
 * Wraps the SQLite "cars" table, reached through a DatabaseHelper created in the constructor.
 * open() must run before any insert, update, delete or query, because it is the only place that
 * sets db. Each car row holds Model, Fuel, Icon, Odo, Notes and Ticks, keyed by _id. close()
 * releases the helper.
 */
package com.melnofen.fuelstats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CarDatabase extends EmptyHolder {
	private final Context context;
	/**
	 * Stays null until open() assigns the writable database; every data method dereferences it.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper helper;

	public CarDatabase(Context ctx) {
		this.context = ctx;
		this.helper = new DatabaseHelper(this.context);
	}

	public long insertCar(String model, String fuel, int depr, String icon, String notes, int ticks) {
		ContentValues cv = new ContentValues();
		cv.put("Model", model);
		cv.put("Fuel", fuel);
		cv.put("Icon", icon);
		// The Odo column is filled from the depr argument, here and in updateCar.
		cv.put("Odo", Integer.valueOf(depr));
		cv.put("Notes", notes);
		cv.put("Ticks", Integer.valueOf(ticks));
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return this.db.insert("cars", null, cv);
	}

	public CarDatabase open() {
		this.db = this.helper.getWritableDatabase();
		return this;
	}

	public boolean deleteCar(long rowId) {
		// Matches on _id and reports true when at least one row was removed.
		return this.db.delete("cars", "_id=" + rowId, null) > 0;
	}

	public boolean updateCar(long rowId, String name, String fuel, int depr, String icon, String notes, int ticks) {
		ContentValues cv = new ContentValues();
		cv.put("Model", name);
		cv.put("Fuel", fuel);
		cv.put("Icon", icon);
		cv.put("Odo", Integer.valueOf(depr));
		cv.put("Notes", notes);
		cv.put("Ticks", Integer.valueOf(ticks));
		// True when at least one row with this _id was rewritten; all six columns are replaced.
		return this.db.update("cars", cv, "_id=" + rowId, null) > 0;
	}

	public Cursor queryCar(long id) {
		return this.db.rawQuery("SELECT * FROM cars WHERE _id = " + id, null);
	}

	public void close() {
		// Closes through the helper; the db field still holds its old reference afterwards.
		this.helper.close();
	}

	public Cursor queryAllCars() {
		return this.db.rawQuery("SELECT * FROM cars", null);
	}
}
