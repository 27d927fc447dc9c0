/*
 * Drives CarsActivity and CarEdit under Robolectric. Cars are written directly through CarDatabase
 * and read back as one pipe-joined string per row. Each test checks three things: the car table,
 * the activeCar entry in MyPrefsFile and the selected_car header text. Editor results come back
 * through returnFrom, which replays the pause, result, resume order. After each step that posts
 * work, the tests idle the main looper.
 */
package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Cars tab: add a car through CarEdit, make a car active, edit and delete from the context menu. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

	/**
	 * Uses the same file name and private mode as the app. The tests use -1 as the default to mean
	 * that no car is active.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);

	private static long insertCar(String model, String fuel, int depr, int ticks) {
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		// The arguments land in Model, Fuel, Odo, Icon, Notes and Ticks. For example,
		// insertCar("Punto", "0", 4, 12) reads back as Punto|0|4|sedan||12.
		long id = cars.insertCar(model, fuel, depr, "sedan", "", ticks);
		cars.close();
		return id;
	}

	/** Model, Fuel, Odo, Icon, Notes, Ticks of a car row, or null if there is none. */
	private static String row(long id) {
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		Cursor c = cars.queryCar(id);
		// A missing row yields null instead of an exception, and the delete check relies on this.
		// Fuel is the stored code string, such as 2 for the third fuel_type name.
		String s = c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("Model")) + "|" + c.getString(c.getColumnIndexOrThrow("Fuel"))
				+ "|" + c.getInt(c.getColumnIndexOrThrow("Odo")) + "|" + c.getString(c.getColumnIndexOrThrow("Icon"))
				+ "|" + c.getString(c.getColumnIndexOrThrow("Notes")) + "|" + c.getInt(c.getColumnIndexOrThrow("Ticks")) : null;
		c.close();
		cars.close();
		return s;
	}

	private static String header(Activity a) {
		return ((TextView) a.findViewById(R.id.selected_car)).getText().toString();
	}

	/** Hands the editor's result back to CarsActivity the way the system does: pause, result, resume. */
	private static void returnFrom(ActivityController<CarsActivity> controller, IntentForResult request, Activity edit) {
		// The result is delivered for the original request between pause and resume. Idling the
		// looper then runs the work queued by the resume.
		controller.pause();
		shadowOf(controller.get()).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses a row and picks an entry (0 edit, 1 delete) of the context menu that opens. */
	private static void contextMenu(CarsActivity cars, int row, int entry) {
		ListView list = cars.getListView();
		// The menu entry is picked from the latest AlertDialog, so that dialog must be the one
		// this long press opened.
		assertTrue(list.getChildAt(row).performLongClick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addCarBecomesActiveAndIsListed() {
		ActivityController<CarsActivity> controller = Robolectric.buildActivity(CarsActivity.class).setup();
		CarsActivity cars = controller.get();
		// With no car stored, the header is expected to show the no_selection text.
		assertEquals(cars.getString(R.string.no_selection), header(cars));

		cars.findViewById(R.id.addcarbutton).performClick();
		IntentForResult request = shadowOf(cars).getNextStartedActivityForResult();
		CarEdit edit = Robolectric.buildActivity(CarEdit.class, request.intent).setup().get();
		((EditText) edit.findViewById(R.id.model)).setText("Panda");
		((EditText) edit.findViewById(R.id.depr)).setText("5");
		((EditText) edit.findViewById(R.id.notes)).setText("city car");
		Spinner fuel = (Spinner) edit.findViewById(R.id.spinner);
		// The spinner position is found by matching the name text instead of being assumed to be
		// index 2.
		String lpg = edit.getResources().getStringArray(R.array.fuel_type)[2];
		for (int k = 0; k < fuel.getCount(); k++)
			if (lpg.equals(fuel.getItemAtPosition(k)))
				fuel.setSelection(k);
		((RadioButton) edit.findViewById(R.id.sedan)).performClick();
		((RadioButton) edit.findViewById(R.id.ticks8)).performClick();
		edit.findViewById(R.id.confirm).performClick();
		// The row is checked only after returnFrom has handed the result back to CarsActivity.
		assertTrue(edit.isFinishing());
		returnFrom(controller, request, edit);

		long id = prefs.getLong("activeCar", -1);
		// Expected row: model Panda, fuel code 2 (the LPG position in fuel_type), depr 5 stored as
		// Odo, icon sedan, notes, ticks 8.
		assertEquals("Panda|2|5|sedan|city car|8", row(id));
		assertEquals(1, cars.getListView().getAdapter().getCount());
		assertEquals(id, cars.getListView().getAdapter().getItemId(0));
		// The header text doubles as the assertion message, so a failure prints what was actually
		// shown.
		assertTrue(header(cars), header(cars).contains("Panda") && header(cars).contains(lpg) && header(cars).contains("city car"));
	}

	@Test
	public void tapOnCarMakesItActive() {
		insertCar("Panda", "1", 5, 8);
		// The fuel code 0+2 joins two fuel_type indices. The header is expected to show their
		// names joined with +.
		long punto = insertCar("Punto", "0+2", 4, 12);
		CarsActivity cars = Robolectric.buildActivity(CarsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = cars.getListView();
		assertEquals(2, list.getChildCount());
		// A click on the second row, with its adapter id. The test expects it to make Punto
		// active, update the header and show a toast.
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));

		assertEquals(punto, prefs.getLong("activeCar", -1));
		String[] names = cars.getResources().getStringArray(R.array.fuel_type);
		assertTrue(header(cars), header(cars).contains("Punto") && header(cars).contains(names[0] + "+" + names[2]));
		assertEquals("Punto " + cars.getString(R.string.active), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editAndDeleteFromContextMenu() {
		long panda = insertCar("Panda", "1", 5, 8);
		long punto = insertCar("Punto", "0", 4, 12);
		ActivityController<CarsActivity> controller = Robolectric.buildActivity(CarsActivity.class).setup();
		CarsActivity cars = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		// edit: the editor opens filled with the car, and its result rewrites that row
		contextMenu(cars, 0, 0);
		// Row 0 is Panda, the first car inserted. The checks on model, depr and ticks show that
		// the editor intent must carry that car's values.
		IntentForResult request = shadowOf(cars).getNextStartedActivityForResult();
		CarEdit edit = Robolectric.buildActivity(CarEdit.class, request.intent).setup().get();
		assertEquals("Panda", ((EditText) edit.findViewById(R.id.model)).getText().toString());
		assertEquals("5", ((EditText) edit.findViewById(R.id.depr)).getText().toString());
		assertTrue(((RadioButton) edit.findViewById(R.id.ticks8)).isChecked());
		((EditText) edit.findViewById(R.id.model)).setText("Panda 4x4");
		((RadioButton) edit.findViewById(R.id.ticks12)).performClick();
		edit.findViewById(R.id.confirm).performClick();
		returnFrom(controller, request, edit);
		// Notes stay empty because insertCar stored an empty string. Only the model and the ticks
		// changed.
		assertEquals("Panda 4x4|1|5|sedan||12", row(panda));
		// No car was active before, so saving an edit is expected to make the edited car active.
		assertEquals(panda, prefs.getLong("activeCar", -1));

		// delete answered No changes nothing: the active car stays
		contextMenu(cars, 1, 1);
		// Row 1 is Punto. Answering No must leave the active car and the header unchanged, even
		// across the pause and resume below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(panda, prefs.getLong("activeCar", -1));
		assertTrue(header(cars), header(cars).contains("Panda 4x4"));

		// delete: nothing happens until the confirmation is accepted
		contextMenu(cars, 1, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(cars.getString(R.string.really_delete), shadowOf(confirm).getMessage().toString());
		// The row still exists while the confirmation dialog is open.
		assertEquals("Punto|0|4|sedan||12", row(punto));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(null, row(punto));
		assertEquals(1, cars.getListView().getAdapter().getCount());
		// Panda was active, not the deleted Punto, yet the test expects the activeCar entry to be
		// removed and the header reset to no_selection.
		assertFalse(prefs.contains("activeCar"));
		assertEquals(cars.getString(R.string.no_selection), header(cars));
	}
}
