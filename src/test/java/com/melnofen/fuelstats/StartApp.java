package com.melnofen.fuelstats;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app the way its host does: Robolectric launches the main activity, and this prints
 * what the first screen shows. Not a test; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		TabHost tabHost = Robolectric.buildActivity(FuelStatsMainLayoutActivity.class).setup().get().getTabHost();
		int shown = tabHost.getCurrentTab();
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.setCurrentTab(i);
			tabs.append(i == shown ? "[" + tabHost.getCurrentTabTag() + "] " : tabHost.getCurrentTabTag() + " ");
		}
		System.out.println("Tabs: " + tabs.toString().trim());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
			System.out.println("Buttons: " + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText()
					+ " | " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		}
	}
}
