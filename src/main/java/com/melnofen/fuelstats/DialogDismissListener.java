/*
 * Dialog button handler that ends the CSV activity and reports RESULT_OK with no data to the
 * activity that started it, whichever button was pressed.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.DialogInterface;

//close the activity with a positive result
class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final CSVActivity activity;

	DialogDismissListener(CSVActivity aThis){
	  activity=aThis;	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		  activity.setResult(Activity.RESULT_OK, null);
          activity.finish();

      	}
}
