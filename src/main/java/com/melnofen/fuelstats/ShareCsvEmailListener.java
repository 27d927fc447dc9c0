/*
 * Dialog button handler that builds an email with a fixed subject and body and attaches each name
 * in fileNames as a file URI in the ConsumiAuto folder. It then opens the system chooser limited
 * to rfc822 handlers. Starting the chooser returns RESULT_OK and finishes the activity; when no
 * handler exists, a toast reports it and the activity stays.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.util.ArrayList;

class ShareCsvEmailListener implements DialogInterface.OnClickListener {
	
	final CSVActivity activity;
	final ArrayList fileNames;
	
	ShareCsvEmailListener(CSVActivity aThis, ArrayList  aFileNames) {
		activity=aThis;
		fileNames=aFileNames;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
      {
		
			Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE); 
			i.setType("message/rfc822");
	    	i.putExtra(Intent.EXTRA_SUBJECT, "Consumi Auto/Fuel Stats CSV file");
	    	i.putExtra(Intent.EXTRA_TEXT, "Entries CSV file attached.\nYou may open it with a Spreadsheet software (MS Word)\nto display data and generate statistics and plots\nThe Dev Team."); 
	    	ArrayList<Uri> uris = new ArrayList<Uri>();
	    	// fileNames holds bare names, so the folder path is prefixed here. An empty list
	    	// builds an intent with an empty attachment list.
	    	for (int k=0; k<fileNames.size(); k++) {
	    		uris.add(Uri.parse("file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ConsumiAuto/"+(String) fileNames.get(k)));
	    		Toast.makeText(activity.getApplicationContext(), "Adding as attach file:" + Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ConsumiAuto/"+(String) fileNames.get(k), Toast.LENGTH_LONG).show();
	    		}
	    	i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	    	          
	    	try {
	    		activity.startActivity(Intent.createChooser(i, "Sending email..."));
	    		activity.setResult(Activity.RESULT_OK, null);
				activity.finish();
	    	} catch (ActivityNotFoundException ex) {
	    		Toast.makeText(activity.getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
	    		}
      	}
	}
