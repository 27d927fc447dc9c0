/*
 * Negative-button handler for the help dialog built in MainMenuClickListener; it only cancels the
 * dialog.
 */
package com.melnofen.fuelstats;

import android.content.DialogInterface;

class HelpDialogCancelListener
		implements DialogInterface.OnClickListener {

	final MainMenuClickListener parent;
	
	HelpDialogCancelListener(MainMenuClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
