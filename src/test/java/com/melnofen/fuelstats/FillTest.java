/*
 * Drives the fuel log screen end to end under Robolectric. Each test builds FillActivity for the
 * car made in setUp, opens the editor that the add button or context menu starts, sets the
 * editor's fields and confirms. It then hands the editor's result back to FillActivity and checks
 * the rows read straight from FillDatabase and the views that the list adapter and detail popup
 * build. The helpers keep one order: add or contextItem yields the request intent, open builds the
 * editor from it, and confirm must get that same intent so FillActivity can match the result to
 * its request.
 */
package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fill and empty-tank jobs, driven from FillActivity's add button, list and context menu: the
 * editor FillActivity starts is filled in and confirmed, its result goes back to FillActivity, and
 * the list and the database are read.
 */
@RunWith(RobolectricTestRunner.class)
public class FillTest {

	private Application app;
	/**
	 * Row id of the car that setUp inserts; rows() filters on it, so records of any other car stay
	 * out of the expected lists.
	 */
	private long carId;
	/**
	 * Built after activeCar is written; listRowsShowShortVolumeUnitSmallCostAndReusedViews
	 * replaces it so that the list loads rows inserted directly.
	 */
	private FillActivity fills;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		CarDatabase cars = new CarDatabase(app);
		cars.open();
		// a dual-fuel car: gasoline (0) and CNG (3), 8 tank ticks
		carId = cars.insertCar("Panda", "0+3", 0, "sedan", "city", 8);
		cars.close();
		// Written before FillActivity is built, so the activity starts on this car and its list
		// shows the same records that rows() reads.
		app.getSharedPreferences("MyPrefsFile", 0).edit().putLong("activeCar", carId).commit();
		fills = Robolectric.buildActivity(FillActivity.class).setup().get();
	}

	/**
	 * Runs the tasks queued on the main looper; spinner selections and dialog button clicks reach
	 * their listeners through that queue, so checks made without this would see the old state.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the add button, then the popup entry, and returns the editor intent it started. */
	private Intent add(int entry) {
		// The popup is the activity's field that the add button shows; in these tests pop1 starts
		// FillEdit and pop2 starts EmptyEdit.
		fills.findViewById(R.id.addfillbutton).performClick();
		fills.popup.getContentView().findViewById(entry).performClick();
		// The same intent is later passed to confirm, so that receiveResult reports the request
		// that started the editor.
		return shadowOf(fills).getNextStartedActivityForResult().intent;
	}

	/** Picks a context-menu item (FillActivity's ids: 12 delete, 13 edit, 14 duplicate) on a row. */
	private Intent contextItem(int itemId, int row) {
		// onContextItemSelected reads the row from the item's menu info, which a plain
		// RoboMenuItem does not supply, so the subclass below returns the row's position and
		// adapter id; the row view is not needed and stays null.
		final AdapterView.AdapterContextMenuInfo info =
				new AdapterView.AdapterContextMenuInfo(null, row, fills.getListAdapter().getItemId(row));
		fills.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		// Delete starts no editor but shows a confirmation dialog, so the started intent can be
		// null.
		ShadowActivity.IntentForResult started = shadowOf(fills).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	private static <T extends Activity> T open(Class<T> editor, Intent request) {
		// setup() carries the editor through create, start and resume with the request, so it
		// reads the request's extras, such as _id, as when it is launched.
		return Robolectric.buildActivity(editor, request).setup().get();
	}

	/** Clicks the editor's confirm button and hands its result back to FillActivity. */
	private void confirm(Activity editor, int button, Intent request) {
		editor.findViewById(button).performClick();
		// Finishing shows that the editor accepted its input; a refused input leaves the editor
		// open, as emptyOdometerPriceOrVolumeIsRefused shows.
		assertTrue(editor.isFinishing());
		// Robolectric does not return the result by itself; receiveResult feeds the editor's
		// result intent to FillActivity, and the checks after confirm then see the record in the
		// list and the database.
		shadowOf(fills).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
	}

	/** Types into a field that has the focus, as the user does. */
	private static void type(TextView field, String text) {
		// In the price tests the field being typed in drives the other price fields, so the field
		// takes the focus first; the assertion fails the test if it cannot.
		assertTrue(field.requestFocus());
		field.setText(text);
	}

	/** The car's rows, highest odometer first: Type|Fuel|Volume|Price|Odo|Notes. */
	private List<String> rows() {
		FillDatabase db = new FillDatabase(app);
		db.open();
		// Floats print with Java's float formatting, so a volume of 20 appears as 20.0 in the
		// expected strings.
		Cursor c = db.getFillsByCar(carId);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndexOrThrow("Type")) + "|" + c.getString(c.getColumnIndexOrThrow("Fuel"))
					+ "|" + c.getFloat(c.getColumnIndexOrThrow("Volume")) + "|" + c.getFloat(c.getColumnIndexOrThrow("Price"))
					+ "|" + c.getLong(c.getColumnIndexOrThrow("Odo")) + "|" + c.getString(c.getColumnIndexOrThrow("Notes")));
		}
		// Closed before the database, since rows() is called several times within one test.
		c.close();
		db.close();
		return rows;
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private String fuelName(int index) {
		// Indexed by the stored fuel code, so fuelName(3) is the label for a row stored with fuel
		// 3.
		return app.getResources().getStringArray(R.array.fuel_type)[index];
	}

	/**
	 * Leaves the fuel spinner, tank slider and check boxes at the editor's defaults;
	 * editDuplicateAndDeleteEntries expects these to store fuel 0 and slider progress 7.
	 */
	private void addFill(String volume, String total, String odo, String notes) {
		Intent request = add(R.id.pop1);
		FillEdit edit = open(FillEdit.class, request);
		edit.volumeView.setText(volume);
		type(edit.priceView, total);
		edit.odometerView.setText(odo);
		edit.notesView.setText(notes);
		confirm(edit, R.id.confirm, request);
	}

	/**
	 * With missed true and outOfGas false the stored type becomes "RN ", as
	 * editDuplicateAndDeleteEntries expects.
	 */
	private void addEmpty(String odo, boolean missed, boolean outOfGas) {
		Intent request = add(R.id.pop2);
		EmptyEdit edit = open(EmptyEdit.class, request);
		edit.odometerView.setText(odo);
		edit.missedCheck.setChecked(missed);
		edit.outOfGasCheck.setChecked(outOfGas);
		confirm(edit, R.id.confirm_empty, request);
	}

	@Test
	public void addFill() {
		Intent request = add(R.id.pop1);
		FillEdit edit = open(FillEdit.class, request);
		// the car's second fuel, CNG, is weighed
		edit.fuelSpinner.setSelection(1);
		// The unit label changes only after the spinner's selection listener has run from the
		// looper.
		idle();
		assertEquals(app.getString(R.string.uomWeight), edit.volumeUnitView.getText().toString());
		edit.volumeView.setText("20");
		type(edit.priceView, "30");
		// 30 spent on 20 units gives a unit price of 30 / 20 = 1.5.
		assertEquals("1.5", edit.priceLitreView.getText().toString());
		edit.odometerView.setText("12000");
		// On this 8-tick car progress 5 is shown as 6/8, while the stored type carries the raw
		// progress, giving FN 5 below.
		edit.fuelSlider.setProgress(5);
		assertEquals("6/8", edit.fuelLabel.getText().toString());
		edit.missedCheck.setChecked(true);
		edit.notesView.setText("motorway");
		confirm(edit, R.id.confirm, request);

		// Fuel 3 comes from the second spinner entry and N from the missed box.
		assertEquals(Arrays.asList("FN 5|3|20.0|30.0|12000|motorway"), rows());
		assertEquals(1, fills.getListAdapter().getCount());
		View row = fills.getListAdapter().getView(0, null, fills.getListView());
		// The list line joins the partial-fill label, the tank reading, the fuel name and (*) for
		// the missed fill.
		String level = app.getString(R.string.part) + ": 6/8 " + fuelName(3) + " (*)";
		assertEquals(level, text(row, R.id.text_a2));

		// Clicking the row shows the fill's details in the same popup field, including the unit
		// price and the missed-fill note.
		fills.getListView().performItemClick(null, 0, fills.getListAdapter().getItemId(0));
		View popup = fills.popup.getContentView();
		assertEquals(level, text(popup, R.id.text_a2));
		assertEquals("12000", text(popup, R.id.text_a3));
		assertEquals("1.5", text(popup, R.id.text_a6));
		assertEquals("(*) " + app.getString(R.string.miss), text(popup, R.id.text_a7));
		assertEquals("motorway", text(popup, R.id.editText));

		// the next fill offers the earlier notes
		FillEdit next = open(FillEdit.class, add(R.id.pop1));
		assertEquals("motorway", next.notesView.getAdapter().getItem(0));
	}

	@Test
	public void addEmptyTankRecord() {
		Intent request = add(R.id.pop2);
		EmptyEdit edit = open(EmptyEdit.class, request);
		// Selection 1 on this car is fuel 3, which the saved row carries.
		edit.fuelSpinner.setSelection(1);
		edit.odometerView.setText("12500");
		edit.missedCheck.setChecked(true);
		edit.outOfGasCheck.setChecked(true);
		edit.notesView.setText("hill");
		// the date picker opens on the day shown, whatever the locale's date format
		edit.findViewById(R.id.date_button).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
		assertEquals(today.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
		assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
		confirm(edit, R.id.confirm_empty, request);

		// Both boxes checked give type RN E; an empty-tank record stores 0 for volume and price.
		assertEquals(Arrays.asList("RN E|3|0.0|0.0|12500|hill"), rows());
		View row = fills.getListAdapter().getView(0, null, fills.getListView());
		assertEquals(app.getString(R.string.empty) + " " + fuelName(3) + " (*)", text(row, R.id.text_a2));

		fills.getListView().performItemClick(null, 0, fills.getListAdapter().getItemId(0));
		// The notes are checked with contains, so their order and separator in the popup text are
		// left open.
		String note = text(fills.popup.getContentView(), R.id.text_a7);
		assertTrue(note, note.contains(app.getString(R.string.miss_empty)));
		assertTrue(note, note.contains(app.getString(R.string.oog)));
	}

	@Test
	public void editDuplicateAndDeleteEntries() {
		addFill("40", "60", "12000", "town");
		addEmpty("12500", true, false);
		// rows: 0 = empty (12500), 1 = fill (12000)
		long fillId = fills.getListAdapter().getItemId(1);

		// edit the fill: the form shows the row, and the row is updated in place
		Intent request = contextItem(13, 1);
		// An edit request carries the row id as _id, and after confirm the row keeps that id.
		assertEquals(fillId, request.getLongExtra("_id", -1));
		FillEdit fillEdit = open(FillEdit.class, request);
		assertEquals(40f, Float.valueOf(fillEdit.volumeView.getText().toString()), 0f);
		// Progress 7 is the slider default that addFill left untouched.
		assertEquals(7, fillEdit.fuelSlider.getProgress());
		fillEdit.odometerView.setText("12100");
		fillEdit.missedCheck.setChecked(true);
		confirm(fillEdit, R.id.confirm, request);
		// The edited fill now carries N from the missed box, and at 12100 it still sorts below the
		// empty record at 12500.
		assertEquals(Arrays.asList("RN |0|0.0|0.0|12500|", "FN 7|0|40.0|60.0|12100|town"), rows());
		assertEquals(fillId, fills.getListAdapter().getItemId(1));

		// edit the empty-tank record: its boxes come back checked as saved
		request = contextItem(13, 0);
		EmptyEdit emptyEdit = open(EmptyEdit.class, request);
		assertTrue(emptyEdit.missedCheck.isChecked());
		emptyEdit.missedCheck.setChecked(false);
		emptyEdit.outOfGasCheck.setChecked(true);
		confirm(emptyEdit, R.id.confirm_empty, request);
		// Unchecking missed and checking out-of-gas turns RN into R E.
		assertEquals("R E|0|0.0|0.0|12500|", rows().get(0));

		// duplicate each: a new row with the same values
		request = contextItem(14, 1);
		// A duplicate request carries no _id, and its result becomes a new row.
		assertFalse(request.hasExtra("_id"));
		fillEdit = open(FillEdit.class, request);
		fillEdit.odometerView.setText("12900");
		confirm(fillEdit, R.id.confirm, request);
		// Row 1 is now the empty record at 12500, because the duplicated fill at 12900 has moved
		// to the top.
		request = contextItem(14, 1);
		emptyEdit = open(EmptyEdit.class, request);
		emptyEdit.odometerView.setText("13000");
		confirm(emptyEdit, R.id.confirm_empty, request);
		assertEquals(Arrays.asList("R E|0|0.0|0.0|13000|", "FN 7|0|40.0|60.0|12900|town",
				"R E|0|0.0|0.0|12500|", "FN 7|0|40.0|60.0|12100|town"), rows());

		// delete, after the confirmation dialog
		contextItem(12, 0);
		// The positive button of the confirmation dialog does the delete; its listener runs from
		// the looper, hence the idle.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(3, rows().size());
		assertEquals(3, fills.getListAdapter().getCount());
		// The empty record at 13000 was row 0, so the fill at 12900 is now first.
		assertEquals("FN 7|0|40.0|60.0|12900|town", rows().get(0));
	}

	@Test
	public void emptyOdometerPriceOrVolumeIsRefused() {
		FillEdit edit = open(FillEdit.class, add(R.id.pop1));
		// Fields are checked in the order odometer, total price, volume, and each refused click
		// shows one toast for the first missing field.
		edit.findViewById(R.id.confirm).performClick();
		assertEquals(app.getString(R.string.err_odo), ShadowToast.getTextOfLatestToast());
		edit.odometerView.setText("12000");
		edit.findViewById(R.id.confirm).performClick();
		assertEquals(app.getString(R.string.err_cost), ShadowToast.getTextOfLatestToast());
		edit.priceView.setText("60");
		edit.findViewById(R.id.confirm).performClick();
		assertEquals(app.getString(R.string.err_vol), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		EmptyEdit empty = open(EmptyEdit.class, add(R.id.pop2));
		empty.findViewById(R.id.confirm_empty).performClick();
		assertEquals(app.getString(R.string.err_odo), ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		assertEquals(0, rows().size());
	}

	@Test
	public void priceFieldsCompleteEachOtherWithoutLooping() {
		FillEdit edit = open(FillEdit.class, add(R.id.pop1));
		edit.volumeView.setText("40");
		type(edit.priceView, "60");
		assertEquals("1.5", edit.priceLitreView.getText().toString());
		type(edit.priceLitreView, "2");
		// The total of 60 stays, so a unit price of 2 gives a volume of 60 / 2 = 30.0.
		assertEquals("30.0", edit.volumeView.getText().toString());
		type(edit.volumeView, "20");
		// Typing the volume keeps the total and recomputes the unit price, 60 / 20 = 3.0.
		assertEquals("3.0", edit.priceLitreView.getText().toString());
		assertEquals("60", edit.priceView.getText().toString());
	}

	@Test
	public void lonePointInAPriceFieldIsSkipped() {
		FillEdit edit = open(FillEdit.class, add(R.id.pop1));
		type(edit.priceView, "7");
		// A lone point is not a number and is skipped; the next text, .35, gives a volume of 7 /
		// 0.35 = 20.0.
		type(edit.priceLitreView, ".");
		type(edit.priceLitreView, ".35");
		assertEquals("20.0", edit.volumeView.getText().toString());
		type(edit.priceView, ".");
		type(edit.priceView, "9");
		// A total of 9 over a volume of 20 gives 0.45.
		assertEquals("0.45", edit.priceLitreView.getText().toString());
	}

	@Test
	public void eachNoteIsSuggestedOnce() {
		FillDatabase db = new FillDatabase(app);
		db.open();
		long now = System.currentTimeMillis();
		// Three fill types get the note Shell and three empty-tank types get hill; each editor
		// then lists one suggestion, so duplicates collapse and the two kinds of notes stay apart.
		for (String type : new String[] {"F 7", "F 3", "FN 7", "R ", "RN ", "R E"}) {
			db.insertFill(carId, type, "0", 0f, 0f, 12000, now, type.startsWith("F") ? "Shell" : "hill");
		}
		db.close();
		assertEquals(1, open(FillEdit.class, add(R.id.pop1)).notesView.getAdapter().getCount());
		assertEquals(1, open(EmptyEdit.class, add(R.id.pop2)).notesView.getAdapter().getCount());
	}

	@Test
	public void listRowsShowShortVolumeUnitSmallCostAndReusedViews() {
		// Set before the activity is built; the fill row is expected to show this unit.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("uomVolume", "gal").commit();
		FillDatabase db = new FillDatabase(app);
		db.open();
		long now = System.currentTimeMillis();
		db.insertFill(carId, "C", "1", 0f, 0.5f, 12200, now, "parking");
		db.insertFill(carId, "R ", "0", 0f, 0f, 12100, now, "");
		db.insertFill(carId, "F 7", "0", 40f, 60f, 12000, now, "");
		db.close();
		fills = Robolectric.buildActivity(FillActivity.class).setup().get();
		// rows: 0 = cost, 1 = empty, 2 = fill
		View cost = fills.getListAdapter().getView(0, null, fills.getListView());
		// The cost row is told apart by its background drawable.
		assertEquals(R.drawable.list_gradient_cost, shadowOf(cost.getBackground()).getCreatedFromResId());
		assertEquals(" | ", text(cost, R.id.colon2));
		assertEquals(app.getString(R.string.uomMoney), text(cost, R.id.uom_money));
		View empty = fills.getListAdapter().getView(1, null, fills.getListView());
		// The empty row's view is handed in for reuse, so the fill row must set its unit,
		// separators and money label whatever the empty row left in them.
		View fill = fills.getListAdapter().getView(2, empty, fills.getListView());
		assertEquals("gal", text(fill, R.id.uom_volume));
		assertEquals(" | ", text(fill, R.id.colon1));
		assertEquals(" | ", text(fill, R.id.colon2));
		assertEquals(app.getString(R.string.uomMoney), text(fill, R.id.uom_money));
	}

	@Test
	public void editorsOpenedWithoutExtrasGetTheirDateAndConfirmButtons() {
		Class<?>[] editors = {FillEdit.class, EmptyEdit.class, CostEdit.class};
		for (Class<?> editor : editors) {
			// An intent with no extras, as when an editor is launched on its own.
			Activity edit = (Activity) open(editor.asSubclass(Activity.class), new Intent(app, editor));
			edit.findViewById(R.id.date_button).performClick();
			assertTrue(editor.getName(), ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
			// Dismissed so that the next editor's dialog is the latest one.
			ShadowDialog.getLatestDialog().dismiss();
			View confirm = edit.findViewById(editor == FillEdit.class ? R.id.confirm : R.id.confirm_empty);
			assertTrue(editor.getName(), confirm.hasOnClickListeners());
		}
	}

	@Test
	public void datePickerOkCancelAndToday() {
		FillEdit edit = open(FillEdit.class, add(R.id.pop1));
		TextView dateButton = (TextView) edit.findViewById(R.id.date_button);

		dateButton.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// 2020 is a leap year, so 29 February exists, and the check shows that the day reaches the
		// editor's calendar intact.
		dialog.updateDate(2020, Calendar.FEBRUARY, 29);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Cloned so that later clicks cannot change the copy being checked.
		Calendar picked = (Calendar) edit.calendar.clone();
		assertEquals(2020, picked.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, picked.get(Calendar.MONTH));
		assertEquals(29, picked.get(Calendar.DAY_OF_MONTH));
		// The button shows the locale's date format, so the expected text is built the same way
		// instead of being fixed.
		String shown = android.text.format.DateFormat.getDateFormat(edit).format(picked.getTime());
		assertEquals(shown, dateButton.getText().toString());

		dateButton.performClick();
		dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2019, Calendar.JANUARY, 1);
		// Cancel must keep the button text and the calendar on the 29th, although the dialog
		// showed 1 January 2019.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(shown, dateButton.getText().toString());
		assertEquals(29, edit.calendar.get(Calendar.DAY_OF_MONTH));

		dateButton.performClick();
		dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The neutral button sets today; only the year and the day of year are compared, because
		// the time of day is whatever the editor keeps.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), edit.calendar.get(Calendar.YEAR));
		assertEquals(today.get(Calendar.DAY_OF_YEAR), edit.calendar.get(Calendar.DAY_OF_YEAR));
		assertEquals(android.text.format.DateFormat.getDateFormat(edit).format(today.getTime()),
				dateButton.getText().toString());
	}
}
