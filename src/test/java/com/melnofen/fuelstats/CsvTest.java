/*
 * Exercises CSVActivity through its buttons, with the mode extra choosing the screen: 3 exports
 * cars in the native format, 4 imports such files, 5 writes the active car's log in the
 * SpritMonitor format and 6 imports one. Cars and fills are written straight into CarDatabase and
 * FillDatabase, files go to a ConsumiAuto folder on external storage, and results are read back
 * from the databases or from the written files. Every button click is followed by idling the main
 * looper, so posted work and dialogs finish before the asserts run. Modes that act on the active
 * car need activate() to be called before open().
 */
package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** CSVActivity's four modes, driven through its buttons, and the rule that skips a fill already there. */
@RunWith(RobolectricTestRunner.class)
public class CsvTest {

	/**
	 * Folder where exports are written and imports are searched; tests that write their own file
	 * create it first with mkdirs.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/");

	private static long car(String model, String fuel, int depr, String notes, int ticks) {
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		long id = cars.insertCar(model, fuel, depr, "sedan", notes, ticks);
		cars.close();
		return id;
	}

	/**
	 * Each helper opens, writes and closes its own database handle, so no connection outlives the
	 * call.
	 */
	private static void fill(long car, String type, String fuel, float volume, float price, long odo, long date, String notes) {
		FillDatabase fills = new FillDatabase(RuntimeEnvironment.getApplication()).open();
		fills.insertFill(car, type, fuel, volume, price, odo, date, notes);
		fills.close();
	}

	/** A car's fills, oldest first, as Type|Fuel|Volume|Price|Odo|Date|Notes. */
	private static List<String> fills(long car) {
		// Ascending order lets two cars' lists be compared line by line; Volume and Price are read
		// as doubles, so 60f shows as 60.0 and 40.5f as 40.5.
		FillDatabase db = new FillDatabase(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.getFillsByCarAsc(car);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext())
			rows.add(c.getString(c.getColumnIndexOrThrow("Type")) + "|" + c.getString(c.getColumnIndexOrThrow("Fuel")) + "|"
					+ c.getDouble(c.getColumnIndexOrThrow("Volume")) + "|" + c.getDouble(c.getColumnIndexOrThrow("Price")) + "|"
					+ c.getLong(c.getColumnIndexOrThrow("Odo")) + "|" + c.getLong(c.getColumnIndexOrThrow("Date")) + "|"
					+ c.getString(c.getColumnIndexOrThrow("Notes")));
		c.close();
		db.close();
		return rows;
	}

	private static void activate(long car) {
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putLong("activeCar", car).commit();
	}

	private static CSVActivity open(int mode) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CSVActivity.class).putExtra("mode", mode);
		// setup() brings the activity to resumed, with the mode's lists and buttons built.
		return Robolectric.buildActivity(CSVActivity.class, i).setup().get();
	}

	private static void click(CSVActivity csv, int id) {
		csv.findViewById(id).performClick();
		// Idling runs what the click posted, such as the dialog after an export or the activity
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The check boxes CSVActivity added to its list. */
	private static List<CheckBox> boxes(CSVActivity csv) {
		// Only CheckBox children are collected, so index 0 is the first car or file listed,
		// whatever other views the layout holds.
		LinearLayout list = (LinearLayout) csv.findViewById(R.id.layout);
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		for (int k = 0; k < list.getChildCount(); k++)
			if (list.getChildAt(k) instanceof CheckBox)
				boxes.add((CheckBox) list.getChildAt(k));
		return boxes;
	}

	/** 22:00 of a day, the time a SpritMonitor import gives every fill. */
	private static long day(int year, int month, int date) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the value equals a stored date exactly;
		// months are 1-based here, e.g. day(2024, 3, 1) is 1 March 2024 at 22:00 local time.
		c.clear();
		c.set(year, month - 1, date, 22, 0);
		return c.getTimeInMillis();
	}

	private static void importFile(String name, int importMode) {
		// Ticks only the box labelled name, then clicks radio child importMode: 0 adds the fills
		// to the active car, 1 makes a new car from the file's first line.
		CSVActivity imp = open(4);
		for (CheckBox box : boxes(imp))
			if (box.getText().toString().equals(name))
				box.performClick();
		RadioGroup group = (RadioGroup) imp.findViewById(R.id.import_mode_group);
		((RadioButton) group.getChildAt(importMode)).performClick();
		click(imp, R.id.imp_button);
		// A finished activity marks a completed import.
		assertTrue(imp.isFinishing());
	}

	@Test
	public void exportCarsThenImportInBothModes() throws Exception {
		long panda = car("Panda", "0+2", 5, "city car\nwinter tyres", 8);
		fill(panda, "F 7", "0", 40.5f, 70f, 1000, day(2024, 1, 10), "first");
		fill(panda, "F 3", "2", 20f, 15.25f, 1400, day(2024, 2, 3), "second\nline");
		long other = car("Other", "1", 3, "", 12);
		activate(panda);

		CSVActivity exp = open(3);
		List<CheckBox> boxes = boxes(exp);
		// Labels read model(fill count), and only the active car starts ticked.
		assertEquals("Panda(2)", boxes.get(0).getText().toString());
		assertEquals("Other(0)", boxes.get(1).getText().toString());
		assertTrue(boxes.get(0).isChecked());
		assertFalse(boxes.get(1).isChecked());
		click(exp, R.id.all);
		assertTrue(boxes.get(1).isChecked());
		click(exp, R.id.none);
		assertFalse(boxes.get(0).isChecked() || boxes.get(1).isChecked());
		boxes.get(0).performClick();
		click(exp, R.id.exp_button);
		// The export name is log_ plus the box label plus .csv; the unticked car gets no file.
		String name = "log_Panda(2).csv";
		assertTrue(new File(dir, name).exists());
		assertFalse(new File(dir, "log_Other(0).csv").exists());

		// the files are offered for email
		AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button starts a wrapper intent whose EXTRA_INTENT carries the send intent,
		// with the exported files listed in EXTRA_STREAM.
		actions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent send = shadowOf(exp).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.fromFile(new File(dir, name)).getPath(), uris.get(0).getPath());
		assertTrue(exp.isFinishing());

		// import mode 0: the fills go to the active car
		activate(other);
		importFile(name, 0);
		// The row strings cover type, fuel, volume, price, odometer, date and notes, including the
		// two-line note.
		assertEquals(fills(panda), fills(other));

		// import mode 1: a new car from the file's first line, with the file's fills
		importFile(name, 1);
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		Cursor c = cars.queryAllCars();
		// Three cars now exist: Panda, Other and the copy, which queryAllCars lists last.
		assertEquals(3, c.getCount());
		c.moveToLast();
		long copy = c.getLong(c.getColumnIndexOrThrow("_id"));
		// The Odo column holds the value passed to insertCar as the third argument (5), and the
		// two-line car notes come back intact.
		assertEquals("Panda|0+2|5|sedan|city car\nwinter tyres|8",
				c.getString(c.getColumnIndexOrThrow("Model")) + "|" + c.getString(c.getColumnIndexOrThrow("Fuel")) + "|"
						+ c.getInt(c.getColumnIndexOrThrow("Odo")) + "|" + c.getString(c.getColumnIndexOrThrow("Icon")) + "|"
						+ c.getString(c.getColumnIndexOrThrow("Notes")) + "|" + c.getInt(c.getColumnIndexOrThrow("Ticks")));
		c.close();
		cars.close();
		assertEquals(fills(panda), fills(copy));
	}

	@Test
	public void carWithoutEntriesIsExportedAndImportedWithTheOthers() {
		// Bravo has no fills but must still get a file; importing all three in mode 1 doubles the
		// cars to six, the last three repeating the first three's models.
		fill(car("Alfa", "0", 5, "", 8), "F 7", "0", 40f, 60f, 1000, day(2024, 1, 10), "");
		car("Bravo", "1", 5, "", 8);
		fill(car("Charlie", "2", 5, "", 8), "F 7", "2", 30f, 20f, 500, day(2024, 1, 12), "");
		CSVActivity exp = open(3);
		click(exp, R.id.all);
		click(exp, R.id.exp_button);

		CSVActivity imp = open(4);
		for (CheckBox box : boxes(imp))
			box.performClick();
		((RadioButton) ((RadioGroup) imp.findViewById(R.id.import_mode_group)).getChildAt(1)).performClick();
		click(imp, R.id.imp_button);
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		Cursor c = cars.queryAllCars();
		List<String> models = new ArrayList<String>();
		while (c.moveToNext())
			models.add(c.getString(c.getColumnIndexOrThrow("Model")));
		c.close();
		cars.close();
		assertEquals(6, models.size());
		assertTrue(models.toString(), models.subList(3, 6).containsAll(models.subList(0, 3)));
	}

	@Test
	public void carAndFillLinesWithoutNotesAreImported() throws Exception {
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "log_Fiat(1).csv"));
		// A hand-written native file whose first line gives model, fuel, ticks 8, the Odo value 5
		// and the icon; its fill line stops after Fuel, with no Note or DataHR field, and the
		// missing notes come back as empty strings.
		w.write("!CSV import export - ConsumiAuto native format; \"Fiat\" ; \"0\" ; \"8\" ; \"5\" ; \"sedan\"\n"
				+ "\"Date\" , \"Odometer\" , \"Volume\" , \"Cost\" , \"Type\" , \"Fuel\" , \"Note\" , \"DataHR\"\n"
				+ "\"" + day(2024, 1, 10) + "\" , \"1000\" , \"40.0\" , \"60.0\" , \"F 7\" , \"0\"\n");
		w.close();
		importFile("log_Fiat(1).csv", 1);
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		Cursor c = cars.queryAllCars();
		assertTrue(c.moveToFirst());
		long fiat = c.getLong(c.getColumnIndexOrThrow("_id"));
		assertEquals("Fiat|0|5|sedan||8", c.getString(c.getColumnIndexOrThrow("Model")) + "|" + c.getString(c.getColumnIndexOrThrow("Fuel")) + "|"
				+ c.getInt(c.getColumnIndexOrThrow("Odo")) + "|" + c.getString(c.getColumnIndexOrThrow("Icon")) + "|"
				+ c.getString(c.getColumnIndexOrThrow("Notes")) + "|" + c.getInt(c.getColumnIndexOrThrow("Ticks")));
		c.close();
		cars.close();
		assertEquals("[F 7|0|40.0|60.0|1000|" + day(2024, 1, 10) + "|]", fills(fiat).toString());
	}

	@Test
	public void spritMonitorFuelSortUnknownTakesTheCarsFuel() throws Exception {
		long car = car("Punto", "1+2", 5, "", 12);
		activate(car);
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "SpritMonitor_log.csv"));
		// A row with fuelling type 1 and fuel sort 2 for a "1+2" car is expected back as type "F
		// 11", fuel "1", at 22:00 on 1 March 2024.
		w.write("Date;Odometer;Trip odometer;Quantity;Price;Currency;Fuelling Type;Fuel Sort;Note\n"
				+ "1.3.2024;30000;0;50;80;EUR;1;2;biodiesel\n");
		w.close();
		click(open(6), R.id.imp_button);
		assertEquals("F 11|1|50.0|80.0|30000|" + day(2024, 3, 1) + "|biodiesel", fills(car).get(0));
		FuelStatsMainLayoutActivity main = Robolectric.buildActivity(FuelStatsMainLayoutActivity.class).setup().get();
		// After the import the main screen opens on tab 1.
		assertEquals(1, main.getTabHost().getCurrentTab());
	}

	@Test
	public void exportLogThenImportIntoActiveCar() throws Exception {
		long panda = car("Panda", "0+2", 5, "", 8);
		fill(panda, "F 7", "0", 40f, 60f, 1000, day(2024, 1, 10), "first");
		fill(panda, "R 0", "0", 0f, 0f, 1200, day(2024, 1, 20), "");
		fill(panda, "F 3", "0", 20.5f, 30f, 1400, day(2024, 2, 3), "half, cheap");
		fill(panda, "C", "2", 1f, 89f, 1450, day(2024, 2, 4), "oil change"); // a cost: not a fuelling
		fill(panda, "F 7", "2", 30f, 20f, 1500, day(2024, 2, 5), "");
		activate(panda);

		CSVActivity exp = open(5);
		String[] currencies = exp.getResources().getStringArray(R.array.SMCurrencies);
		((Spinner) exp.findViewById(R.id.spinnerCurr)).setSelection(1);
		// The "R 0" row and the cost are not written; only the F 3 row gets a trip of 1400 - 1000
		// = 400, the comma in a note becomes a dash, and whole numbers lose their .0.
		click(exp, R.id.exp_button);
		String cur = currencies[1];
		List<String> lines = Files.readAllLines(new File(dir, "SpritMonitor_log.csv").toPath());
		assertEquals("Date;Odometer;Trip odometer;Quantity;Price;Currency;Fuelling Type;Fuel Sort;Note", lines.get(0));
		assertEquals("10.1.2024;1000;0;40;60;" + cur + ";3;7;first", lines.get(1));
		assertEquals("3.2.2024;1400;400;20.5;30;" + cur + ";2;7;half- cheap", lines.get(2));
		assertEquals("5.2.2024;1500;0;30;20;" + cur + ";3;12;", lines.get(3)); // the first LPG row
		assertEquals(4, lines.size());
		// The negative button closes the dialog without sending, and the activity still finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exp.isFinishing());

		long copy = car("Copy", "0+2", 5, "", 8);
		activate(copy);
		CSVActivity imp = open(6);
		// The help text ends with the number of rows found in the file, 3.
		assertTrue(((TextView) imp.findViewById(R.id.help_imp)).getText().toString().endsWith("\n3"));
		click(imp, R.id.imp_button);
		assertEquals(imp.getString(R.string.imp_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(imp.isFinishing());
		List<String> rows = fills(copy);
		// Fuelling type 3 comes back as "FN 7" while the partial fill keeps "F 3", and the dash
		// stays in the note.
		assertEquals("FN 7|0|40.0|60.0|1000|" + day(2024, 1, 10) + "|first", rows.get(0));
		assertEquals("F 3|0|20.5|30.0|1400|" + day(2024, 2, 3) + "|half- cheap", rows.get(1));
		assertEquals("FN 7|2|30.0|20.0|1500|" + day(2024, 2, 5) + "|", rows.get(2));
		assertEquals(3, rows.size());
	}

	@Test
	public void importSkipsFillAlreadyThere() throws Exception {
		long panda = car("Panda", "0+2", 5, "", 8);
		fill(panda, "F 7", "0", 40f, 60f, 1000, day(2024, 1, 10), "");
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "SpritMonitor_log.csv"));
		w.write("Date;Odometer;Trip odometer;Quantity;Price;Currency;Fuelling Type;Fuel Sort;Note\n"
				+ "11.1.2024;1000;0;35;50;EUR;1;7;same car, odometer and fuel\n"
				+ "11.1.2024;1000;0;30;20;EUR;1;12;same odometer, other fuel\n"
				+ "12.1.2024;1100;100;10;15;EUR;2;7;\n");
		w.close();

		// into the car that has the first one already, then again: each fill lands once
		activate(panda);
		// The first row matches the stored fill on car, odometer 1000 and fuel 0 even though date
		// and amounts differ, so it is skipped and the stored row stays first. The LPG row at the
		// same odometer and the 1100 row are added, and the second run adds nothing.
		click(open(6), R.id.imp_button);
		click(open(6), R.id.imp_button);
		List<String> rows = fills(panda);
		assertEquals(3, rows.size());
		assertEquals("F 7|0|40.0|60.0|1000|" + day(2024, 1, 10) + "|", rows.get(0));

		// the same fill is new to another car
		long punto = car("Punto", "0+2", 5, "", 8);
		activate(punto);
		// Punto has no fills, so all three rows are added.
		click(open(6), R.id.imp_button);
		assertEquals(3, fills(punto).size());
	}
}
