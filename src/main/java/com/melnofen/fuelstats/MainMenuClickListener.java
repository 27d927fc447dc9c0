/*
 * Handles clicks on the main menu popup. The open popup is dismissed first, then the view id picks
 * the action: open SettingsActivity, show a help dialog with support and confirm buttons, open a
 * full-screen CSV popup, or finish the activity. Every button of the CSV popup routes to the
 * activity's shared popupClickListener.
 */
package com.melnofen.fuelstats;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

class MainMenuClickListener implements View.OnClickListener {
	
	final FuelStatsMainLayoutActivity activity;
	
	MainMenuClickListener(FuelStatsMainLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the switch, so any click, including an unknown id, closes the menu.
		activity.menuPopup.dismiss();
		switch(v.getId()) {
			case R.id.pop_menu_settings :
				Intent settingsIntent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
				activity.startActivity(settingsIntent);
				break;
			case R.id.pop_menu_info :
				AlertDialog.Builder helpBuilder = new AlertDialog.Builder(activity.getCurrentActivity());
				// setCancelable(false) keeps back presses from closing the dialog, so only its two
				// buttons dismiss it.
				helpBuilder.setMessage(activity.getResources().getString(R.string.HELP_STRING))
						.setCancelable(false)
						.setNeutralButton(activity.getResources().getString(R.string.help), new HelpDialogSupportListener(this))
						.setNegativeButton(activity.getResources().getString(R.string.confirm), new HelpDialogCancelListener(this));
				AlertDialog helpAlert = helpBuilder.create();
				helpAlert.show();
				break;
			case R.id.pop_menu_csv :
				// From API 23 storage permission is requested at run time with request code 123;
				// the request does not block, so the popup opens without waiting for the answer.
				if (Build.VERSION.SDK_INT >= 23) {
					if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
					}
				}
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popupView = inflater.inflate(R.layout.csv_popup, null, false);
				int popWidth = LayoutParams.FILL_PARENT;
				int popHeight = LayoutParams.FILL_PARENT;
				// Stored in menuPopup, replacing the dismissed menu, so CsvPopupClickListener can
				// dismiss this window later.
				activity.menuPopup = new PopupWindow(popupView, popWidth, popHeight, true);
				activity.menuPopup.setBackgroundDrawable(new BitmapDrawable());
				// All five buttons get the same popupClickListener, which branches on view id.
				activity.menuPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
				((Button)popupView.findViewById(R.id.csv_pop_exit)).setOnClickListener(activity.popupClickListener);
				((Button)popupView.findViewById(R.id.csv_pop1)).setOnClickListener(activity.popupClickListener);
				((Button)popupView.findViewById(R.id.csv_pop2)).setOnClickListener(activity.popupClickListener);
				((Button)popupView.findViewById(R.id.csv_pop3)).setOnClickListener(activity.popupClickListener);
				((Button)popupView.findViewById(R.id.csv_pop4)).setOnClickListener(activity.popupClickListener);
				break;
			case R.id.pop_menu_exit :
				activity.finish();
				break;
		}
	}
	

}
