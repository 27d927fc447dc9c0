/*
 * Drives the cost editor the way FillActivity opens it, under Robolectric. Each test seeds one car
 * and stores its id under activeCar in shared preferences, then opens FillActivity. It takes the
 * start-for-result request FillActivity issues, from its add popup or its list's context menu, and
 * builds CostEdit from that request's intent. It fills the form and hands CostEdit's result intent
 * back with receiveResult, then reads the stored rows back from FillDatabase for the car. The
 * request must be kept until confirm, because confirm replays it by its intent.
 */
package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cost editor as FillActivity opens it, and what FillActivity saves of its result. */
@RunWith(RobolectricTestRunner.class)
public class CostEditTest {

	/**
	 * Id of the car inserted in setUp; rows() filters by it, so only this car's entries are
	 * counted.
	 */
	private long car;
	private FillActivity fill;

	@Before
	public void setUp() {
		// Each run starts from a fresh database with a single car; commit() writes the preference
		// synchronously, so it is in place before openFill builds the activity.
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		car = cars.insertCar("Panda", "1", 5, "sedan", "work car", 12);
		cars.close();
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putLong("activeCar", car).commit();
	}

	private void openFill() {
		// setup() takes the activity through create, start and resume, so its list and its popup
		// field exist when the helpers use them.
		fill = Robolectric.buildActivity(FillActivity.class).setup().get();
	}

	/** FillActivity's add button, then the cost entry of its popup. */
	private IntentForResult addCostRequest() {
		// The add button shows fill.popup; clicking pop3 in it starts CostEdit for a result, and
		// the shadow returns that pending request.
		fill.findViewById(R.id.addfillbutton).performClick();
		fill.popup.getContentView().findViewById(R.id.pop3).performClick();
		return shadowOf(fill).getNextStartedActivityForResult();
	}

	/** An entry of the list's context menu (13 edit, 14 duplicate) on the first row. */
	private IntentForResult contextMenu(int itemId) {
		ListView list = fill.getListView();
		// Builds the menu info a long press on row 0 would carry (its view, position 0 and its
		// id), and onContextItemSelected reads it through getMenuInfo.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(
				list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
		fill.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		return shadowOf(fill).getNextStartedActivityForResult();
	}

	private static CostEdit open(IntentForResult request) {
		// Uses the very intent FillActivity started, so the extras FillActivity set reach the
		// form.
		return Robolectric.buildActivity(CostEdit.class, request.intent).setup().get();
	}

	private static void fillIn(CostEdit edit, int typeId, int subType, String odo, String price) {
		((RadioButton) edit.findViewById(typeId)).performClick();
		// The radio is clicked before the spinner is set; the first test shows type3 with index 2
		// stored as Fuel "3" and Volume 2.
		edit.costSpinner.setSelection(subType);
		((TextView) edit.findViewById(R.id.odo_cost)).setText(odo);
		((TextView) edit.findViewById(R.id.cost)).setText(price);
	}

	/** Confirms the form and hands its result back to FillActivity. */
	private void confirm(CostEdit edit, IntentForResult request) {
		// A refused form would not finish, so these checks also prove the input was accepted.
		edit.findViewById(R.id.confirm_empty).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// receiveResult matches the intent to its request code and calls FillActivity's
		// onActivityResult, which is where the row gets written.
		shadowOf(fill).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
	}

	private Cursor rows() {
		// Opens a new FillDatabase on fill's context; callers close the returned cursor.
		return new FillDatabase(fill).open().getFillsByCar(car);
	}

	private String listLabel(int position) {
		ListView list = fill.getListView();
		// Renders a fresh view for the row and reads its text_a2 label, the sub-type name the list
		// shows.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text_a2))
				.getText().toString();
	}

	@Test
	public void addsCostAndIncomeFromFillActivity() {
		String[] cost3 = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.cost_3);
		String[] cost1 = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.cost_1);

		openFill();
		IntentForResult request = addCostRequest();
		// An added cost uses request code 7; the second test shows an edit uses 8 and a duplicate
		// 7 again.
		assertEquals(7, request.requestCode);
		CostEdit edit = open(request);
		fillIn(edit, R.id.type3, 2, "1200", "45.5");
		((TextView) edit.findViewById(R.id.notes_cost)).setText("tyres");
		// The date button opens a picker on the form's day, and the picked day is saved.
		edit.findViewById(R.id.date_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Only the day of month is compared with today's, so the check does not depend on the time
		// the test runs.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
		picker.updateDate(2023, Calendar.MAY, 17);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// The dialog delivers its button click through the main looper; idling runs it, so the
		// form holds 17 May 2023 before confirming.
		shadowOf(Looper.getMainLooper()).idle();
		confirm(edit, request);

		// An income item is stored negated; the earlier note is offered on touching the notes.
		request = addCostRequest();
		edit = open(request);
		View notes = edit.findViewById(R.id.notes_cost);
		notes.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(edit.notesEdit.isPopupShowing());
		// Item 0 is the note from the first form, so the suggestions come from rows already
		// stored.
		assertEquals("tyres", edit.notesEdit.getAdapter().getItem(0));
		fillIn(edit, R.id.type1, 11, "1300", "500");
		confirm(edit, request);

		Cursor c = rows();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Category is stored in Fuel and sub-type index in Volume, so type1 with index 11 reads
		// back as "1" and 11.
		assertEquals("C", c.getString(c.getColumnIndexOrThrow("Type")));
		assertEquals("1", c.getString(c.getColumnIndexOrThrow("Fuel")));
		assertEquals(11, c.getInt(c.getColumnIndexOrThrow("Volume")));
		assertEquals(-500f, c.getFloat(c.getColumnIndexOrThrow("Price")), 0);
		assertEquals(1300, c.getLong(c.getColumnIndexOrThrow("Odo")));
		c.moveToNext();
		assertEquals("3", c.getString(c.getColumnIndexOrThrow("Fuel")));
		assertEquals(2, c.getInt(c.getColumnIndexOrThrow("Volume")));
		assertEquals(45.5f, c.getFloat(c.getColumnIndexOrThrow("Price")), 0);
		assertEquals("tyres", c.getString(c.getColumnIndexOrThrow("Notes")));
		// Only year, month and day are checked, because the time of day saved with the picked date
		// is not fixed here.
		Calendar saved = Calendar.getInstance();
		saved.setTimeInMillis(c.getLong(c.getColumnIndexOrThrow("Date")));
		assertEquals(2023, saved.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, saved.get(Calendar.MONTH));
		assertEquals(17, saved.get(Calendar.DAY_OF_MONTH));
		c.close();

		// The list (highest odometer first) names each sub-type, and the popup of a row too.
		assertEquals(cost1[11], listLabel(0));
		assertEquals(cost3[2], listLabel(1));
		ListView list = fill.getListView();
		// Clicking row 1 opens fill.popup for that cost; text_a5 shows the price exactly as typed,
		// 45.5.
		shadowOf(list).performItemClick(1);
		View popup = fill.popup.getContentView();
		assertEquals(cost3[2], ((TextView) popup.findViewById(R.id.text_a2)).getText().toString());
		assertEquals("45.5", ((TextView) popup.findViewById(R.id.text_a5)).getText().toString());
	}

	@Test
	public void editsAndDuplicatesCostFromContextMenu() {
		FillDatabase db = new FillDatabase(RuntimeEnvironment.getApplication()).open();
		// Seeds a cost as type C, category "4", sub-type 3, price 70, odometer 800; the form must
		// map these back to radio type4 and spinner position 3.
		db.insertFill(car, "C", "4", 3f, 70f, 800, System.currentTimeMillis(), "wash");
		db.close();
		openFill();

		// Edit: the form opens on the stored category and sub-type, and the row is updated.
		IntentForResult request = contextMenu(13);
		// Code 8 makes the result update the existing row, so the count of 2 below is the original
		// plus the duplicate.
		assertEquals(8, request.requestCode);
		CostEdit edit = open(request);
		assertTrue(((RadioButton) edit.findViewById(R.id.type4)).isChecked());
		assertEquals(3, edit.costSpinner.getSelectedItemPosition());
		assertEquals("70.0", ((TextView) edit.findViewById(R.id.cost)).getText().toString());
		((TextView) edit.findViewById(R.id.cost)).setText("75");
		confirm(edit, request);

		// Duplicate: a new row with the same values.
		request = contextMenu(14);
		assertEquals(7, request.requestCode);
		edit = open(request);
		// The duplicate form is prefilled from the already edited row, which is why both rows
		// below hold 75.
		assertEquals("800", ((TextView) edit.findViewById(R.id.odo_cost)).getText().toString());
		confirm(edit, request);

		Cursor c = rows();
		assertEquals(2, c.getCount());
		// A fresh cursor sits before the first row, so this loop checks both rows.
		while (c.moveToNext()) {
			assertEquals("4", c.getString(c.getColumnIndexOrThrow("Fuel")));
			assertEquals(3, c.getInt(c.getColumnIndexOrThrow("Volume")));
			assertEquals(75f, c.getFloat(c.getColumnIndexOrThrow("Price")), 0);
		}
		c.close();
	}

	@Test
	public void emptyOdometerOrPriceIsRefused() {
		openFill();
		CostEdit edit = open(addCostRequest());
		fillIn(edit, R.id.type2, 1, "", "20");
		edit.findViewById(R.id.confirm_empty).performClick();
		assertEquals(edit.getString(R.string.err_odo), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		// The odometer is checked first: only with it filled (900) does the empty price produce
		// err_cost, and each refusal keeps the form open.
		fillIn(edit, R.id.type2, 1, "900", "");
		edit.findViewById(R.id.confirm_empty).performClick();
		assertEquals(edit.getString(R.string.err_cost), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
