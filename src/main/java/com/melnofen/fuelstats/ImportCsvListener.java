/*
 * Reads the same log file name the single-car log export writes, skips its first line and passes
 * each further line to the activity's csvLineParsingLog. On success it shows a toast, returns
 * RESULT_OK and finishes. Any exception instead shows the exception text and finishes without
 * setting a result.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

class ImportCsvListener implements View.OnClickListener {
	
	final CSVActivity activity;
	
	ImportCsvListener(CSVActivity aThis) {
		activity=aThis;
	}

	@Override
	public void onClick(View v) {
        FileInputStream fs;
        DataInputStream in;
        try{
        	    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ConsumiAuto/", "SpritMonitor_log.csv");
        	    if (file.exists()) {
        	        fs = new FileInputStream(file);
        	        in = new DataInputStream(fs);
        	        String strLine;
        	        
        	        //skip header
        	        strLine = in.readLine();
        	       
        		    strLine = "";

        		    //read line by line and import data into database
        	        while ((strLine = in.readLine()) != null) {
        	        	
        	        	// DataInputStream.readLine returns each line without its terminator,
        	        	// turning every byte into one char.
        	        	activity.csvLineParsingLog(strLine);
        	        	
        	        }
        	        in.close();
        	  
        	        
        	    }
        	}
        	catch(Exception e){
        		Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        		activity.finish();
        		return;
        	}
        	
        	// Runs even when the file was missing; after an error the activity finishes above,
        	// without the success message and RESULT_OK.
        	Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.imp_ok), Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();

        
    }
	
}
