package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.achartengine.GraphicalActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Stats tab of a petrol car with four full tanks, one partial fill and one cost: its figures,
 * its period report (button1 to FillDetailsActivity's table) and the report's consumption chart.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private long carId;
	private long t0;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		CarDatabase cars = new CarDatabase(app);
		cars.open();
		carId = cars.insertCar("Panda", "0", 0, "sedan", "city", 12);
		cars.close();
		app.getSharedPreferences("MyPrefsFile", 0).edit().putLong("activeCar", carId).commit();
		// 35 days ago up to 5 days ago: inside the default period, the last 3 months
		t0 = System.currentTimeMillis() - 35 * DAY;
		FillDatabase db = new FillDatabase(app);
		db.open();
		db.insertFill(carId, "F 11", "0", 40f, 60f, 10000, t0, "a"); // first full tank: the baseline
		db.insertFill(carId, "F 11", "0", 40f, 64f, 10500, t0 + 10 * DAY, "b"); // 500 km, 40 l, 64, 10 days
		db.insertFill(carId, "C", "0", 0f, 100f, 10550, t0 + 12 * DAY, "tyres"); // a cost: no fill
		db.insertFill(carId, "F 5", "0", 20f, 30f, 10800, t0 + 15 * DAY, "c"); // partial fill
		db.insertFill(carId, "F 11", "0", 25f, 37.5f, 11100, t0 + 20 * DAY, "d"); // 600 km, 45 l, 67.5, 10 days
		db.insertFill(carId, "F 11", "0", 40f, 60f, 11500, t0 + 30 * DAY, "e"); // 400 km, 40 l, 60, 10 days
		db.close();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/** Opens the Stats tab, clicks its report button and opens the report it starts. */
	private static FillDetailsActivity openReport() {
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
		stats.findViewById(R.id.button1).performClick();
		Intent report = shadowOf(stats).getNextStartedActivity();
		assertEquals(FillDetailsActivity.class.getName(), report.getComponent().getClassName());
		return Robolectric.buildActivity(FillDetailsActivity.class, report).setup().get();
	}

	@Test
	public void statsShowTotalsLastIntervalAndAverages() {
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
		// distance 500+600+400; money 64 + (30+37.5) + 60, the baseline fill and the cost left out
		assertEquals("1500", text(stats, R.id.stats_km));
		assertEquals("191.5", text(stats, R.id.stats_euro));
		assertEquals("7.8", text(stats, R.id.stats_eurotot)); // 1500/191.5
		assertEquals("0.128", text(stats, R.id.stats_eurotot_inv)); // 191.5/1500
		assertEquals("Petrol", text(stats, R.id.stats_fuel1));
		// the last interval (400 km, 40 l, 60, 10 days), then the mean of the three intervals
		assertEquals("10\n11.9", text(stats, R.id.stats_kml)); // 12.5, 13.33, 10
		assertEquals("40\n50", text(stats, R.id.stats_kmd)); // 50, 60, 40
		assertEquals("120\n125", text(stats, R.id.stats_lm)); // 120, 135, 120
		assertEquals("180\n191.5", text(stats, R.id.stats_eurom)); // 192, 202.5, 180
		assertEquals("6.7\n7.8", text(stats, R.id.stats_eurokm)); // 7.81, 8.89, 6.67
		assertEquals("400", text(stats, R.id.stats_Kmrif)); // 11500-11100
	}

	@Test
	public void emptyReadingEndsAnIntervalAndMissedFillRestartsIt() {
		FillDatabase db = new FillDatabase(RuntimeEnvironment.getApplication());
		db.open();
		db.insertFill(carId, "R E", "0", 0f, 0f, 11700, t0 + 31 * DAY, "empty");
		db.insertFill(carId, "F 11", "0", 20f, 30f, 11750, t0 + 32 * DAY, "f"); // ends at the reading: 200 km
		db.insertFill(carId, "FN 11", "0", 33f, 50f, 12500, t0 + 33 * DAY, "g"); // after a missed fill: new baseline
		db.insertFill(carId, "F 11", "0", 20f, 24f, 12800, t0 + 34 * DAY, "h"); // 300 km, 20 l
		db.close();
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
		assertEquals("2000", text(stats, R.id.stats_km)); // 1500 + 200 + 300, not the 750 km gap
		assertEquals("245.5", text(stats, R.id.stats_euro)); // 191.5 + 30 + 24, the FN fill left out
		assertTrue(text(stats, R.id.stats_kml).startsWith("15\n")); // 300/20
	}

	/** Makes a petrol car with the given fills (type, odometer, litres), three days apart, and makes it active. */
	private long carWith(Object... fills) {
		Application app = RuntimeEnvironment.getApplication();
		CarDatabase cars = new CarDatabase(app);
		cars.open();
		long id = cars.insertCar("Punto", "0", 0, "sedan", "", 12);
		cars.close();
		app.getSharedPreferences("MyPrefsFile", 0).edit().putLong("activeCar", id).commit();
		FillDatabase db = new FillDatabase(app);
		db.open();
		for (int i = 0; i < fills.length; i += 3) {
			float litres = (Float) fills[i + 2];
			db.insertFill(id, (String) fills[i], "0", litres, litres * 1.5f, (Integer) fills[i + 1], t0 + i * DAY, "");
		}
		db.close();
		return id;
	}

	@Test
	public void switchToCarWithOneFillShowsNoFiguresOfTheOther() {
		ActivityController<StatsActivity> controller = Robolectric.buildActivity(StatsActivity.class).setup();
		StatsActivity stats = controller.get();
		assertEquals("10\n11.9", text(stats, R.id.stats_kml));
		carWith("F 11", 20000, 30f);
		controller.pause().resume();
		assertEquals("0", text(stats, R.id.stats_km));
		assertEquals("0", text(stats, R.id.stats_euro));
		for (int id : new int[] {R.id.stats_kml, R.id.stats_kmd, R.id.stats_lm, R.id.stats_eurokm, R.id.stats_eurom, R.id.stats_Kmrif, R.id.stats_eurotot, R.id.stats_eurotot_inv}) {
			assertEquals("N.A.", text(stats, id));
		}
		assertEquals("Statistics", text(stats, R.id.stats_title));
	}

	@Test
	public void emptyReadingBeforeMissedFillOrFirstFillIsDropped() {
		carWith("F 11", 10000, 40f, "R E", 10400, 0f, "FN 11", 11000, 33f, "F 11", 11300, 20f);
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
		assertEquals("300", text(stats, R.id.stats_km));
		assertTrue(text(stats, R.id.stats_kml).startsWith("15\n"));
		carWith("R E", 9900, 0f, "F 11", 10000, 40f, "F 11", 10600, 40f);
		stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
		assertEquals("600", text(stats, R.id.stats_km));
		assertTrue(text(stats, R.id.stats_kml).startsWith("15\n"));
	}

	@Test
	public void periodReportListsTheFillsWithoutTheCost() {
		FillDetailsActivity details = openReport();
		TableLayout table = (TableLayout) details.findViewById(R.id.main_table);
		// five fills and the totals row
		assertEquals(6, table.getChildCount());
		String[] odo = {"10000", "10500", "10800", "11100", "11500"};
		for (int i = 0; i < odo.length; i++) {
			assertEquals(odo[i], cell(table, i, 1));
		}
		// the fill at 10500: cost, volume, price per litre, km/l, km/day, money/day
		assertEquals("64.0", cell(table, 1, 2));
		assertEquals("40.0", cell(table, 1, 3));
		assertEquals("1.6", cell(table, 1, 4));
		assertEquals("12.5", cell(table, 1, 5));
		assertEquals("50.0", cell(table, 1, 8));
		assertEquals("6.4", cell(table, 1, 9));
		// the partial fill closes no interval; the full tank after it counts both (600 km, 45 l)
		assertEquals("", cell(table, 2, 5));
		assertEquals("13.33", cell(table, 3, 5));
		assertEquals("6.75", cell(table, 3, 9));
		// totals: distance, money and volume of the five fills
		assertEquals("1500", cell(table, 5, 1));
		assertEquals("251.5", cell(table, 5, 2));
		assertEquals("165.0", cell(table, 5, 3));
	}

	/** Clicks a chart button of the report and returns the text that the chart shows. */
	private static String chart(FillDetailsActivity details, int button) {
		details.findViewById(button).performClick();
		Intent chart = shadowOf(details).getNextStartedActivity();
		GraphicalActivity graph = Robolectric.buildActivity(GraphicalActivity.class, chart).setup().get();
		ScrollView scroll = (ScrollView) ((ViewGroup) graph.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) scroll.getChildAt(0)).getText().toString();
	}

	@Test
	public void distancePerDayKeepsItsDecimals() {
		FillDatabase db = new FillDatabase(RuntimeEnvironment.getApplication());
		db.open();
		db.insertFill(carId, "F 11", "0", 10f, 15f, 11600, t0 + 33 * DAY, "f"); // 100 km in 3 days
		db.close();
		FillDetailsActivity details = openReport();
		assertEquals("33.33", cell((TableLayout) details.findViewById(R.id.main_table), 5, 8));
		// the chart's points and 3-point average are not truncated: 600/10, 400/10 and 100/3
		String shown = chart(details, R.id.buttonKmM);
		for (String value : new String[] {", " + 100.0 / 3 * 100 / 100.0 + "\n", ", " + (60.0 + 40.0 + 100.0 / 3) * 100 / 300.0 + "\n"}) {
			assertTrue(value + " in " + shown, shown.contains(value));
		}
	}

	@Test
	public void consumptionChartShowsTheComputedValues() {
		FillDetailsActivity details = openReport();
		// the series is named after the units, the defaults when none is set
		String units = details.getString(R.string.uomDist) + "/" + details.getString(R.string.uomVolume);
		// km/l of the three intervals, their 3-point mean (truncated to 1/100 before dividing),
		// and the smoothed series (factor 0.3), which five fills are enough to draw
		double mean = (int) ((12.5 + 600 / 45.0 + 10) * 100) / 300.0;
		double smooth = 12.5 * 0.3 + 12.5 * (1 - 0.3);
		smooth = 13.33 * 0.3 + smooth * (1 - 0.3);
		smooth = 10.0 * 0.3 + smooth * (1 - 0.3);
		// the same values each time the chart is opened
		for (int k = 0; k < 2; k++) {
			String shown = chart(details, R.id.buttonKmL);
			assertTrue(shown, shown.contains("\n" + units + "\n"));
			for (String value : new String[] {", 12.5\n", ", 13.33\n", ", 10\n", ", " + mean + "\n", ", " + smooth + "\n"}) {
				assertTrue(value + " in " + shown, shown.contains(value));
			}
		}
	}
}
