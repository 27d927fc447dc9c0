/*
 * File name filter that accepts any name ending in ".csv" regardless of case, so "Log.CSV" passes.
 */
package com.melnofen.fuelstats;

import java.io.File;
import java.io.FilenameFilter;

//only select csv files
class CsvFilenameFilter implements FilenameFilter {

	final CSVActivity activity;

	CsvFilenameFilter(CSVActivity aThis) {
		activity=aThis;

	}

	@Override
	public boolean accept(File dir, String filename) {
		return (filename.toLowerCase().endsWith(".csv"));
	}

}
