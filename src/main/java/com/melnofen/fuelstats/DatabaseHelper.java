package com.melnofen.fuelstats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the cars and fills tables that CarDatabase and FillDatabase query.
 */
class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "consumiauto.db";
	private static final int DATABASE_VERSION = 1;
	
	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Volume and Price are NUMERIC: a cost row keeps a whole sub-type index in Volume, which is
		// read back with getString and Integer.valueOf.
		db.execSQL("CREATE TABLE cars (_id INTEGER PRIMARY KEY AUTOINCREMENT, Model TEXT, Fuel TEXT, Icon TEXT, Odo INTEGER, Notes TEXT, Ticks INTEGER)");
		db.execSQL("CREATE TABLE fills (_id INTEGER PRIMARY KEY AUTOINCREMENT, Car INTEGER, Type TEXT, Fuel TEXT, Volume NUMERIC, Price NUMERIC, Odo INTEGER, Date INTEGER, Notes TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
