/*
 * Drives the main tab screen under Robolectric. Each test builds the activity afresh and then
 * reads the latest alert dialog, or clicks the menu popup or the options menu. It then checks
 * which activity the screen started, by class and, for the CSV screen, by its mode extra. The
 * helpers idle the main looper after each click, so queued handlers have run before the started
 * intent is read.
 */
package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen: its tabs, its start dialogs, the menu popup and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * setup() runs create through resume, so the start dialog is already shown when this returns.
	 */
	private static FuelStatsMainLayoutActivity open() {
		return Robolectric.buildActivity(FuelStatsMainLayoutActivity.class).setup().get();
	}

	private static String latestDialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Clicks a dialog button and returns the activity that the main screen started. */
	private static Intent clickDialog(FuelStatsMainLayoutActivity main, int button) {
		// Alert dialog buttons reach their listeners through a message on the main looper, so the
		// looper is idled before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((Activity) main).getNextStartedActivity();
	}

	private static Intent click(FuelStatsMainLayoutActivity main, int popupViewId) {
		// menuPopup is the activity's popup field; after the CSV entry is clicked, its choices are
		// found in the same popup's content view.
		main.menuPopup.getContentView().findViewById(popupViewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((Activity) main).getNextStartedActivity();
	}

	private static void assertStarts(Class<?> expected, Intent started) {
		assertEquals(expected.getName(), started.getComponent().getClassName());
	}

	/**
	 * The mode is read with -1 as the default, so an intent without a mode fails the comparison.
	 */
	private static void assertCsvMode(int mode, Intent started) {
		assertStarts(CSVActivity.class, started);
		assertEquals(mode, started.getIntExtra("mode", -1));
	}

	@Test
	public void opensWithFiveTabsAndHelpWhenNoCarIsActive() {
		// No activeCar preference is written, so the screen starts on tab 0 with the help dialog.
		FuelStatsMainLayoutActivity main = open();
		assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertEquals(main.getString(R.string.HELP_STRING), latestDialogText());
		assertStarts(SupportActivity.class, clickDialog(main, AlertDialog.BUTTON_NEUTRAL));
	}

	@Test
	public void opensFillTabWithBackupReminderWhenCarIsActive() {
		// With an active car and reminder set to 1, the screen opens on tab 1 with the backup
		// reminder, whose neutral button opens the CSV screen in mode 3.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putLong("activeCar", 1).putInt("reminder", 1).commit();
		FuelStatsMainLayoutActivity main = open();
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertEquals(main.getString(R.string.BACKUP_STRING), latestDialogText());
		assertCsvMode(3, clickDialog(main, AlertDialog.BUTTON_NEUTRAL));
	}

	@Test
	public void menuTabPopupOpensSettingsHelpCsvAndExit() {
		FuelStatsMainLayoutActivity main = open();
		// Clears the start dialog, so a help text found later comes from the menu click and not
		// from startup.
		ShadowAlertDialog.reset();
		// Child 4 of the five tabs is the menu tab.
		View menuTab = main.getTabHost().getTabWidget().getChildAt(4);

		menuTab.performClick();
		assertTrue(main.menuPopup.isShowing());
		assertStarts(SettingsActivity.class, click(main, R.id.pop_menu_settings));
		assertFalse(main.menuPopup.isShowing());

		menuTab.performClick();
		click(main, R.id.pop_menu_info);
		assertEquals(main.getString(R.string.HELP_STRING), latestDialogText());
		assertStarts(SupportActivity.class, clickDialog(main, AlertDialog.BUTTON_NEUTRAL));

		// Each CSV popup button opens CSVActivity in its own mode.
		int[] buttons = { R.id.csv_pop1, R.id.csv_pop2, R.id.csv_pop3, R.id.csv_pop4 };
		// Paired by index with buttons.
		int[] modes = { 4, 3, 5, 6 };
		for (int i = 0; i < buttons.length; i++) {
			menuTab.performClick();
			click(main, R.id.pop_menu_csv);
			// The CSV entry leaves the popup open for its choices, and picking a choice closes it.
			assertTrue(main.menuPopup.isShowing());
			assertCsvMode(modes[i], click(main, buttons[i]));
			assertFalse(main.menuPopup.isShowing());
		}

		menuTab.performClick();
		click(main, R.id.pop_menu_exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void optionsMenuOpensSettingsHelpCsvAndExit() {
		FuelStatsMainLayoutActivity main = open();
		ShadowAlertDialog.reset();

		shadowOf((Activity) main).clickMenuItem(R.id.settings_title);
		assertStarts(SettingsActivity.class, shadowOf((Activity) main).getNextStartedActivity());

		shadowOf((Activity) main).clickMenuItem(R.id.info_title);
		assertEquals(main.getString(R.string.HELP_STRING), latestDialogText());
		assertStarts(SupportActivity.class, clickDialog(main, AlertDialog.BUTTON_NEUTRAL));

		shadowOf((Activity) main).clickMenuItem(R.id.imp_exp_title);
		// The import/export item shows the menu popup with the CSV choices directly.
		assertTrue(main.menuPopup.isShowing());
		assertCsvMode(6, click(main, R.id.csv_pop4));

		shadowOf((Activity) main).clickMenuItem(R.id.exit_title);
		assertTrue(main.isFinishing());
	}
}
