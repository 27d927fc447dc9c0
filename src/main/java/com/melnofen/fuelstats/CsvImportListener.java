/*
 * Imports the CSV files the user ticked in CSVActivity when the import button is pressed. The text
 * of each checked box is used as a file name under the ConsumiAuto folder of external storage. The
 * index of the selected radio button picks how each file is read: mode 0 gives every fill row to
 * the active car, and mode 1 uses the car id that csvLineParsing returns for the first line.
 * Parsing of each line is left to CSVActivity, and the activity is finished afterwards whether or
 * not the import succeeded.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

class CsvImportListener implements View.OnClickListener {
	
	final CSVActivity activity;
	final ArrayList checkBoxes;
	
	CsvImportListener(CSVActivity activity, ArrayList checkBoxes) {
		this.activity = activity;
		this.checkBoxes = checkBoxes;
	}

	public void onClick(View v) {
		RadioButton modeButton = (RadioButton) activity.findViewById(activity.radioGroupMode.getCheckedRadioButtonId());
		// The mode is the position of the checked button among the group's children, not its view
		// id, so reordering the layout changes which import runs; with nothing checked no button
		// is found and the index is -1, which falls to the default case.
		Integer mode = Integer.valueOf(activity.radioGroupMode.indexOfChild(modeButton));
		try{
			switch(mode.intValue()) {
				// fills go to the active car; the two header lines are skipped
				case 0 :
					for(int i = 0; i < checkBoxes.size(); i++){
						if(((CheckBox)checkBoxes.get(i)).isChecked()){
						File importFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/", ((CheckBox)checkBoxes.get(i)).getText().toString());
						// A checked name with no matching file on disk is skipped without any
						// message.
						if(importFile.exists()) {
							FileInputStream is = new FileInputStream(importFile);
				        	DataInputStream isr = new DataInputStream(is);
				        	// readLine returns null at end of stream, so a file shorter than two
				        	// lines gives no fill rows rather than an error.
				        	isr.readLine();
				        	isr.readLine();
				        	String line = new String();
					        while((line = isr.readLine()) != null) {
					        	activity.csvFillLineParsing(line, activity.activeCarId);
					        }
					        isr.close();
							}
						}
					}
					break;
				// the first line describes the car that the following fills belong to
				case 1 :
					for(int i = 0; i < checkBoxes.size(); i++){
						if(((CheckBox)checkBoxes.get(i)).isChecked()){
						File importFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/", ((CheckBox)checkBoxes.get(i)).getText().toString());
						if(importFile.exists()) {
							FileInputStream is = new FileInputStream(importFile);
				        	DataInputStream isr = new DataInputStream(is);
				        	String line = isr.readLine();
				        	// The car id read from the first line is applied to every fill row of
				        	// this file, and the second line is skipped before the rows.
				        	long carId = activity.csvLineParsing(line);
				        	isr.readLine();
				        	line = new String();
				        	while((line = isr.readLine()) != null) {
				        		activity.csvFillLineParsing(line, carId);
				        	}
				        	isr.close();
						}
					}
				}
					break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception stops the remaining files and is shown as a short toast with the
			// exception text.
			Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}
		// Reached after both success and failure, so the caller receives RESULT_OK with no data
		// either way.
		activity.setResult(Activity.RESULT_OK, null);
		activity.finish();
	}

}
