/*
 * Neutral-button handler for the help dialog: it cancels the dialog, then opens SupportActivity
 * through the main activity reached via the parent menu listener's activity field.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;
import android.content.Intent;

class HelpDialogSupportListener
		implements DialogInterface.OnClickListener {

	final MainMenuClickListener parent;
	
	HelpDialogSupportListener(MainMenuClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		Intent supportActivity = new Intent(parent.activity.getApplicationContext(), SupportActivity.class);
		parent.activity.startActivity(supportActivity);
	}
	
	

}
