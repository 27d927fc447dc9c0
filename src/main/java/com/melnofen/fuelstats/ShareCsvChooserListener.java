/*
 * Dialog button handler that turns every name in fileNames into a file URI under the ConsumiAuto
 * folder and offers them through the system share chooser as text/csv. Once the chooser starts,
 * the activity returns RESULT_OK and finishes. If no app can take the intent, a toast says so and
 * the activity stays open.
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

class ShareCsvChooserListener implements DialogInterface.OnClickListener {
	
	final CSVActivity activity;
	final ArrayList fileNames;
		
	ShareCsvChooserListener(CSVActivity aThis, ArrayList  aFileNames) {
		activity=aThis;
		fileNames=aFileNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
      {
		
				Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE); 
				i.setType("text/csv"); 
		    	ArrayList<Uri> uris = new ArrayList<Uri>();

		    	// Each name gets its own long toast, so several files queue several messages.
		    	for (int k=0; k<fileNames.size(); k++) {
		    		uris.add(Uri.parse("file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ConsumiAuto//"+(String) fileNames.get(k)));
		    		Toast.makeText(activity.getApplicationContext(), "Adding as attach file:" + Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ConsumiAuto//"+(String) fileNames.get(k), Toast.LENGTH_LONG).show();
		    		}
		    	i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		    	 	          
		    	try {
		    		activity.startActivity(Intent.createChooser(i, "Share with..."));
		    		activity.setResult(Activity.RESULT_OK, null);
					activity.finish();
		    	} catch (ActivityNotFoundException ex) {
		    		Toast.makeText(activity.getApplicationContext(), "There are no available app installed.", Toast.LENGTH_SHORT).show();
		    		}
      	}
}
