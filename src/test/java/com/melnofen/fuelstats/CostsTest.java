package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.achartengine.GraphicalActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Costs tab's totals, its report and the report's charts. */
@RunWith(RobolectricTestRunner.class)
public class CostsTest {

	private static final long DAY = 86400000L;
	private long car;
	private ActivityController<CostsActivity> controller;
	private CostsActivity costs;
	private String money;

	/**
	 * A diesel car depreciated over 2 years, with two fills and costs in categories 1 and 3: its
	 * purchase (cost_1[4]) and fill A a year ago, a category 1 cost 200 days ago, fill B 100 days
	 * ago, a category 3 cost 50 days ago and a category 1 income (cost_1[11]) 20 days ago.
	 */
	@Before
	public void setUp() {
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		car = cars.insertCar("Panda", "1", 2, "sedan", "work car", 12);
		cars.close();
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putLong("activeCar", car).commit();
		long now = System.currentTimeMillis();
		FillDatabase db = new FillDatabase(RuntimeEnvironment.getApplication()).open();
		db.insertFill(car, "F 11", "1", 40f, 60f, 1000, now - 365 * DAY, "");
		db.insertFill(car, "C", "1", 4f, 10000f, 1000, now - 365 * DAY, "bought");
		db.insertFill(car, "C", "1", 0f, 200f, 1500, now - 200 * DAY, "tax");
		db.insertFill(car, "F 11", "1", 30f, 50f, 2000, now - 100 * DAY, "");
		db.insertFill(car, "C", "3", 2f, 300f, 2100, now - 50 * DAY, "service");
		db.insertFill(car, "C", "1", 11f, -100f, 2200, now - 20 * DAY, "refund");
		db.close();
		controller = Robolectric.buildActivity(CostsActivity.class).setup();
		costs = controller.get();
		money = costs.getString(R.string.uomMoney);
	}

	private String text(int id) {
		return ((TextView) costs.findViewById(id)).getText().toString();
	}

	/** The text that an activity's screen shows (the chart stand-in shows one TextView). */
	private static String screen(Activity activity) {
		ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) scroll.getChildAt(0)).getText().toString();
	}

	/** Clicks a chart button of the report and returns the text that the chart shows. */
	private static String chart(CostDetailsActivity details, int button) {
		details.findViewById(button).performClick();
		Intent chart = shadowOf(details).getNextStartedActivity();
		assertEquals(GraphicalActivity.class.getName(), chart.getComponent().getClassName());
		return screen(Robolectric.buildActivity(GraphicalActivity.class, chart).setup().get());
	}

	/** A pie slice's line: "<name>: <total> <unit>: <total>". */
	private static boolean slice(String pie, String name, int total) {
		return pie.matches("(?s).*\\n" + Pattern.quote(name + ": " + total + ".0 ") + "[^\\n]*: " + total + "\\n.*");
	}

	@Test
	public void showsActiveCarsTotals() {
		// Fuel 60 + 50. Purchase 10000 after 365 of 2 * 365 days: 10000 / 2 * 365 / 730 = 2500.
		assertEquals("110 " + money, text(R.id.costs_fuel));
		assertEquals("10000/2500 " + money, text(R.id.cost_purchase));
		// Category 1 without the purchase: 200 - 100; category 3: 300.
		assertEquals("100 " + money, text(R.id.cost_type1));
		assertEquals("0 " + money, text(R.id.cost_type2));
		assertEquals("300 " + money, text(R.id.cost_type3));
		assertEquals("0 " + money, text(R.id.cost_type4));
		// Costs 2500 + 100 + 300 = 2900, with fuel 3010, over 2200 - 1000 distance and 365 days.
		assertEquals("3010", text(R.id.costs_E_total));
		assertEquals("1200", text(R.id.costs_Km_total));
		assertEquals("365", text(R.id.costs_D_total));
		assertEquals("2.51", text(R.id.costs_KmE_total));
		assertEquals("0.09", text(R.id.costs_KmE_1));
		assertEquals("2.42", text(R.id.costs_KmE_2));
		assertEquals("247.4", text(R.id.costs_EM_total));
		assertEquals("9.04", text(R.id.costs_EM_1));
		assertEquals("238.36", text(R.id.costs_EM_2));
	}

	/** Makes a second diesel car, with no entries, the active car. */
	private static long activateOtherCar() {
		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		long other = cars.insertCar("Punto", "1", 2, "sedan", "", 12);
		cars.close();
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putLong("activeCar", other).commit();
		return other;
	}

	@Test
	public void carWithoutPurchaseShowsNoPurchaseLine() {
		activateOtherCar();
		controller.pause().resume();
		assertEquals("", text(R.id.cost_purchase));
	}

	@Test
	public void carWithAllEntriesTodayShowsZeroPerMonth() {
		long other = activateOtherCar();
		FillDatabase db = new FillDatabase(RuntimeEnvironment.getApplication()).open();
		db.insertFill(other, "F 11", "1", 40f, 60f, 1000, System.currentTimeMillis(), "");
		db.close();
		controller.pause().resume();
		assertEquals("0", text(R.id.costs_D_total));
		assertEquals("0", text(R.id.costs_EM_total));
		assertEquals("0", text(R.id.costs_EM_1));
		assertEquals("0", text(R.id.costs_EM_2));
	}

	@Test
	public void weekBinsOfThreeMonthReportHoldSevenDaysEach() {
		// a category 2 cost on the seventh day of the period, the first day of the month two
		// months ago
		Calendar seventh = Calendar.getInstance();
		seventh.add(Calendar.MONTH, -2);
		seventh.set(Calendar.DAY_OF_MONTH, 7);
		seventh.set(Calendar.HOUR_OF_DAY, 12);
		FillDatabase db = new FillDatabase(RuntimeEnvironment.getApplication()).open();
		db.insertFill(car, "C", "2", 0f, 70f, 2050, seventh.getTimeInMillis(), "tyres");
		db.close();
		controller.pause().resume();
		costs.findViewById(R.id.button1).performClick();
		Intent report = shadowOf(costs).getNextStartedActivity();
		assertEquals(0, report.getIntExtra("id", -1));
		assertTrue(report.getBooleanExtra("isWeekBin", false));
		// both ends of the period lie at 22:00, like the entries: today's end counts a whole week
		Calendar end = Calendar.getInstance();
		end.set(Calendar.HOUR_OF_DAY, 22);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		assertEquals(end.getTimeInMillis(), report.getLongExtra("enddate", 0));
		end.add(Calendar.MONTH, -2);
		end.set(Calendar.DAY_OF_MONTH, 1);
		assertEquals(end.getTimeInMillis(), report.getLongExtra("startdate", 0));
		CostDetailsActivity details = Robolectric.buildActivity(CostDetailsActivity.class, report).setup().get();
		String histogram = chart(details, R.id.buttonHisto);
		// the top series holds each week's whole total: the cost is in the first week
		String[] names = details.getResources().getStringArray(R.array.cost_names);
		assertTrue(histogram, histogram.contains("\n" + names[0] + "\n1, 70\n2, 0\n"));
	}

	@Test
	public void reportOfLastTwelveMonthsAndItsCharts() {
		((Spinner) costs.findViewById(R.id.fuel_filter)).setSelection(1);
		shadowOf(costs.getMainLooper()).idle();
		((CheckBox) costs.findViewById(R.id.fuel)).setChecked(true);
		((CheckBox) costs.findViewById(R.id.cost)).setChecked(false);
		costs.findViewById(R.id.button1).performClick();
		// Without the cost box only fill B is in the last twelve months.
		ArrayList values = (ArrayList) shadowOf(costs).getNextStartedActivity().getSerializableExtra("values");
		assertEquals(1, values.size());
		assertEquals(50d, ((FillData) values.get(0)).getAverage(), 0);

		((CheckBox) costs.findViewById(R.id.cost)).setChecked(true);
		costs.findViewById(R.id.button1).performClick();
		Intent report = shadowOf(costs).getNextStartedActivity();
		assertEquals(1, report.getIntExtra("id", -1));
		assertFalse(report.getBooleanExtra("isWeekBin", true));
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(report.getLongExtra("startdate", 0));
		assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
		assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) % 12, start.get(Calendar.MONTH));

		// The table: fill B, the tax, the service and the refund, then the total 50 + 200 + 300 - 100.
		CostDetailsActivity details = Robolectric.buildActivity(CostDetailsActivity.class, report).setup().get();
		TableLayout table = (TableLayout) details.findViewById(R.id.main_table);
		assertEquals(5, table.getChildCount());
		assertEquals("service", ((TextView) ((TableRow) table.getChildAt(2)).getChildAt(4)).getText().toString());
		assertEquals("450.0", ((TextView) ((TableRow) table.getChildAt(4)).getChildAt(2)).getText().toString());

		// The pie: categories 1 to 4, then the car's fuel; the refund is left out.
		String[] names = details.getResources().getStringArray(R.array.cost_names);
		String diesel = details.getResources().getStringArray(R.array.fuel_type)[1];
		String pie = chart(details, R.id.buttonPie);
		assertTrue(pie, slice(pie, names[0], 200));
		assertTrue(pie, slice(pie, names[1], 0));
		assertTrue(pie, slice(pie, names[2], 300));
		assertTrue(pie, slice(pie, diesel, 50));

		// The histogram stacks the month bins: the top series holds each month's whole total.
		String histogram = chart(details, R.id.buttonHisto);
		assertTrue(histogram, histogram.startsWith(details.getResources().getStringArray(R.array.filter_array)[1]));
		String top = histogram.substring(histogram.indexOf(names[0] + "\n"), histogram.indexOf(names[1] + "\n"));
		assertEquals(12, top.split("\n").length - 1);
		assertTrue(top, top.contains(", 200\n") && top.contains(", 50\n") && top.contains(", 300\n"));
	}
}
