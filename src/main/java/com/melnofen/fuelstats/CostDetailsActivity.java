/*
 * Shows the cost entries passed in by the launching intent as a table of dated rows with a total
 * row, and sums their amounts into per-category totals and per-bin (week or month) totals for a
 * pie chart and a stacked bar chart drawn with achartengine. onCreate reads the intent extras,
 * then sizes and zeroes the bins. It loads the fuel names and the active car, then builds the
 * table. The chart builders read the totals that buildTable fills. The car database is opened in
 * loadCarAndSettings and closed at the end of buildTable. onCreate and onResume each decide from a
 * stored click time whether a blinking supporter banner is shown.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * State lives in fields set by onCreate and loadCarAndSettings; buildTable then rewrites the
 * entries' dates and fills categoryTotals and binTotals, which the chart builders read.
 */
public class CostDetailsActivity extends Activity {
	private String distUom;
	private String moneyUom;
	private TableLayout mainTable;
	private TableLayout headTable;
	private String primaryFuelType;
	private String secondaryFuelType;

	/**
	 * -1 means no car is selected; queryCar is still called with it, and the caption keeps the
	 * no-selection text when the cursor has no row.
	 */
	private long activeCar = -1L;
	private long bannerClickTime;
	private int supporterContrib;
	private String fuelType;
	CarDatabase carDb = new CarDatabase(this);
	/**
	 * Replaced in onCreate by the "values" extra; each element is read as a FillData, whose
	 * getCarId value is shown as the distance reading and whose getAverage value is the cost
	 * amount.
	 */
	private ArrayList costEntries = new ArrayList();

	private ArrayList unusedEntries = new ArrayList();
	/**
	 * Index into filterNames for the chart titles; onCreate overwrites it from the "id" extra when
	 * extras are present.
	 */
	private Integer filterIndex = 99;
	private Boolean weekMode = false;
	/**
	 * Period bounds in milliseconds from the "startdate" and "enddate" extras; binIndex and the
	 * bin count measure from startDate.
	 */
	private long startDate = 0;
	private long endDate = 0;
	private int binCount = 12; // number of week or month bins
	/**
	 * Largest stacked bin total; only buildDataset raises it and nothing resets it, and
	 * buildBarRenderer sets the Y axis maximum from it, so buildDataset has to run first for the
	 * axis to fit the bars.
	 */
	private double maxTotal = 0;
	private Calendar calendar = Calendar.getInstance();

	private int tickCount = 12;
	String[] costNames; 
	String[] filterNames;
	// cost per category for each bin
	List binTotals;
	boolean fixOdometer;
	boolean invertOdometer;
	private String weightUom;
	private String weightUomShort;
	private String volumeUom;
	private String volumeLongUom;
	/**
	 * Slot 0 holds primary fuel costs, slots 1 to 4 the four other cost types by type code, slot 5
	 * the secondary fuel; buildSeries reads them in this layout.
	 */
	double[] categoryTotals = new double[] { 0, 0, 0, 0, 0, 0};
	long unusedTimeA = 0;
	long unusedTimeB = 0;
	long deprYears = 0;
	private HashMap fuelNameToIndex;
	private HashMap indexToFuelName;

	/**
	 * Maps a timestamp to a bin in [0, binCount-1]; times before the start fall into bin 0 and
	 * times past the last bin into the last bin.
	 */
	private int binIndex(long date) {
		int result;
		// In week mode a half-day offset is added before whole weeks from startDate are counted by
		// integer division; a date 10 days 22 hours after startDate gives (10 d 22 h + 12 h) / 7 d
		// = 11 d 10 h / 7 d = 1, the second bin.
		if (weekMode) {	

			// weekly bins
			result = (int) ((date + 12 * 3600 * 1000 - startDate) / 1000 / 3600 / 24 / 7);
			result = result >= 0 ? result : 0;
			result = result < binCount ? result : binCount - 1;
		} else {
			// monthly bins
			Calendar c0 = Calendar.getInstance();
			// Month mode counts calendar month steps and ignores the day; with startDate in month
			// index 10 of year Y and the date in month index 1 of year Y+1, (Y+1)*12+1 - (Y*12+10)
			// = 3.
			c0.setTimeInMillis(startDate);
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(date);
			// diff in months: 
			result = c1.get(Calendar.YEAR) * 12 + c1.get(Calendar.MONTH)
					- c0.get(Calendar.YEAR) * 12 - c0.get(Calendar.MONTH);
			// clamp to the valid bin range
			result = result >= 0 ? result : 0;
			result = result < binCount ? result : binCount - 1;
		}
		return result;
	}

	/**
	 * Both localized name arrays map each name to its position, and positions map back to the name
	 * from fuel_type; fuel_type_ita must have at least as many entries as fuel_type or the loop
	 * runs past its end.
	 */
	private void loadFuelTypes() {
		fuelNameToIndex = new HashMap();
		indexToFuelName = new HashMap();
		String[] ft = getResources().getStringArray(R.array.fuel_type);
		String[] ftIta = getResources().getStringArray(R.array.fuel_type_ita);
		for (int i = 0; i < ft.length; i++) {
			fuelNameToIndex.put(ft[i], i);
			fuelNameToIndex.put(ftIta[i], i);
			indexToFuelName.put(i, ft[i]);
		}
	}

	/**
	 * Reads the saved car selection and banner state and starts the banner animation. It opens
	 * carDb, which buildTable later closes, and loads the active car to set the caption, the icon
	 * and the two fuel type fields.
	 */
	private void loadCarAndSettings() {
		loadFuelTypes();
		
		SharedPreferences cu = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		activeCar = cu.getLong("activeCar", -1);
		bannerClickTime = cu.getLong("bannerClick", 0);
		bannerClickTime = cu.getLong("bannerClick",0);
		supporterContrib = cu.getInt("supporterContrib", 0);

		SharedPreferences prefsUom = PreferenceManager.getDefaultSharedPreferences(this);
		fixOdometer = prefsUom.getBoolean("fixOdo", false);
		invertOdometer = prefsUom.getBoolean("invert", false);

		carDb.open();

		TextView caption = (TextView) findViewById(R.id.selected_car);
		final ImageView icon = (ImageView) findViewById(R.id.car_icon);

		TextView supporter = (TextView) findViewById(R.id.support);
		Animation anim;
		anim = new AlphaAnimation(0.0f, 1.0f);
		// The banner fades from transparent to opaque over 400 ms after a 200 ms delay, then plays
		// back and forth without end; it stops only when onCreate or onResume hides the banner and
		// calls clearAnimation.
		anim.setDuration(400);
		anim.setStartOffset(200);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);

		// blinking supporter banner: 
		supporter.startAnimation(anim);


		// The no-selection caption and hidden icon stay in place when the cursor has no row.
		caption.setText(getResources().getString(R.string.no_selection));
		icon.setVisibility(View.GONE);
		Cursor car = carDb.queryCar(activeCar);
		if (car.moveToFirst()) {
			tickCount = car.getInt(car.getColumnIndexOrThrow("Ticks"));
			deprYears = car.getInt(car.getColumnIndexOrThrow("Odo"));

			String model = car.getString(car.getColumnIndexOrThrow("Model"));
			fuelType = car.getString(car.getColumnIndexOrThrow("Fuel"));

			// A "+" in the Fuel column marks a two-fuel car; for a value "1+3" the primary and
			// secondary fields become "1" and "3" and fuelType becomes the two display names
			// joined by "+".
			if (fuelType.contains("+")){
				StringTokenizer tok = new StringTokenizer(fuelType, "+");
				String ft1 = tok.nextToken();
				String ft2 = tok.nextToken();
				// A token longer than one character is taken as a stored fuel name and turned into
				// its index through fuelNameToIndex; the first token's length decides this for
				// both tokens.
				if (ft1.length() > 1){
					// stored as names instead of index codes
					ft1 = ((Integer)fuelNameToIndex.get(ft1)).toString();
					ft2 = ((Integer)fuelNameToIndex.get(ft2)).toString();
				}

				fuelType = (String) indexToFuelName.get(Integer.valueOf(ft1)) + "+" + (String) indexToFuelName.get(Integer.valueOf(ft2));
				this.primaryFuelType = ft1;
				this.secondaryFuelType = ft2;
			} else {
				if (fuelType.length() > 1){
					fuelType = ((Integer)fuelNameToIndex.get(fuelType)).toString();
				}
				// primaryFuelType and secondaryFuelType keep index strings that buildSeries and
				// buildDataset turn back into names; a null secondaryFuelType means a single fuel
				// and selects five series instead of six in every chart builder.
				this.primaryFuelType = fuelType;
				this.secondaryFuelType = null;
				fuelType = (String)indexToFuelName.get(Integer.valueOf(fuelType));
			}

			String notes = car.getString(car.getColumnIndexOrThrow("Notes"));
			String icontext = car.getString(car.getColumnIndexOrThrow("Icon")).toString();

			// The Icon column holds a drawable resource name, resolved by name in this package.
			icon.setImageResource(getResources().getIdentifier(icontext, "drawable", this.getPackageName()));
			icon.setVisibility(View.VISIBLE);
			// The three caption fields are cut to their first 14, 14 and 20 characters.
			caption.setText(
					getResources().getString(R.string.cars) + ": " + model.substring(0, Math.min(14, model.length()))
					+ "\n" + getResources().getString(R.string.fuel) + ": " + fuelType.substring(0, Math.min(14, fuelType.length()))
					+ "\n" + getResources().getString(R.string.note)  + ": " + notes.substring(0, Math.min(20, notes.length()))
					);
		}
		car.close();

	}

	/**
	 * Fills the header and data tables from costEntries, adds a total row, and sums categoryTotals
	 * and binTotals for the charts. An exception inside the try is shown as a Toast, and carDb is
	 * closed after the try either way.
	 */
	private void buildTable() {
		mainTable = (TableLayout) findViewById(R.id.main_table);
		headTable = (TableLayout) findViewById(R.id.head_table);
		// categoryTotals is zeroed here, but binTotals is not; bins start at zero only because
		// onCreate allocates them fresh.
		categoryTotals[0] = 0; // primary fuel
		categoryTotals[1] = 0;
		categoryTotals[2] = 0;
		categoryTotals[3] = 0;
		categoryTotals[4] = 0;
		categoryTotals[5] = 0; // secondary fuel

		try {
			mainTable.setStretchAllColumns(true);
			mainTable.bringToFront();

			TableRow tr = new TableRow(this);
			TextView tv1 = new TextView(this);
			TextView tv2 = new TextView(this);
			TextView tv3 = new TextView(this);
			TextView tv4 = new TextView(this);
			TextView tv5 = new TextView(this);
			TextView tv6 = new TextView(this);
			TextView tv7 = new TextView(this);
			TextView tv8 = new TextView(this);
			TextView tv9 = new TextView(this);
			TextView tv10 = new TextView(this);
			TextView tv11 = new TextView(this);

			tv1.setText(getResources().getString(R.string.date));
			tv1.setTextColor(Color.BLACK);
			tv1.setBackgroundResource(R.drawable.table_head);
			// onCreate stores "" when a unit preference is missing, so the resource defaults
			// replace empty units before they reach the header.
			if ("".equals(this.distUom))
				this.distUom = getResources().getString(R.string.uomDist);
			if ("".equals(this.moneyUom))
				this.moneyUom = getResources().getString(R.string.uomMoney);
			
			tv2.setText(distUom);
			tv2.setTextColor(Color.BLACK);
			tv2.setBackgroundResource(R.drawable.table_head);

			tv4.setText(getResources().getString(R.string.type));
			tv4.setTextColor(Color.BLACK);
			tv4.setBackgroundResource(R.drawable.table_head);
			
			tv3.setText(moneyUom);
			tv3.setTextColor(Color.BLACK);
			tv3.setBackgroundResource(R.drawable.table_head);
			
			tv5.setText(getResources().getString(R.string.note));
			tv5.setTextColor(Color.BLACK);
			tv5.setBackgroundResource(R.drawable.table_head);
			// use empty TextViews for spacing

			tr.addView(tv1);
			tr.addView(tv2);
			tr.addView(tv3);
			tr.addView(tv4);
			tr.addView(tv5);
			tr.addView(tv6);
			tr.addView(tv7);
			tr.addView(tv8);
			tr.addView(tv9);
			tr.addView(tv10);
			tr.addView(tv11);
			headTable.addView(tr);

			// Data rows
			double totalCosts = 0;
			long lastOdo = 0;
			long firstOdo = 0;
			long firstTime = 0;

			Calendar c = Calendar.getInstance();
			for (int i = 0; i < costEntries.size(); i++) {
				// firstOdo takes the first nonzero reading and lastOdo the last one, so the total
				// row can show the distance covered between them.
				if (firstOdo == 0)
					firstOdo = ((FillData)costEntries.get(i)).getCarId();
				lastOdo = ((FillData)costEntries.get(i)).getCarId();

				c.setTimeInMillis(((FillData)costEntries.get(i)).getDate());
				// Each entry's time is moved to 22:00 on its own day and written back into the
				// entry, so binIndex and any later reader see the adjusted time, not the stored
				// one.
				c.set(Calendar.HOUR_OF_DAY, 22);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				long adjustedDate = c.getTimeInMillis();
				((FillData)costEntries.get(i)).setDate(adjustedDate);

				// Entries are expected in ascending date order; a date earlier than the previous
				// one only raises a warning Toast naming its reading, and the row is still added
				// and counted.
				if (((FillData)costEntries.get(i)).getDate() < firstTime) {
					Toast.makeText(this, "WARNING: Wrong date/odometer sort! Check your data at: " + distUom + " " + ((FillData)costEntries.get(i)).getCarId(),
							Toast.LENGTH_LONG).show();
				}
				firstTime = ((FillData)costEntries.get(i)).getDate();

				tr = new TableRow(this);
				tv1 = new TextView(this);
				tv2 = new TextView(this);
				tv3 = new TextView(this);
				tv4 = new TextView(this);
				tv5 = new TextView(this);
				tv6 = new TextView(this);
				tv7 = new TextView(this);
				tv8 = new TextView(this);
				tv9 = new TextView(this);
				tv10 = new TextView(this);
				tv11 = new TextView(this);

				// The date goes through a day/month/year string and back through SimpleDateFormat
				// to get a Date that the device's locale date format then prints.
				calendar.setTimeInMillis(((FillData)costEntries.get(i)).getDate());
				String dateToFormat = (calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date test = null;
				try {
					test = sdf.parse(dateToFormat);
				} catch (ParseException e) {
					// ignored
				}
				String dformat = DateFormat.getDateFormat(getApplicationContext()).format(test);
				tv1.setText(dformat);
				tv2.setText(String.valueOf(((FillData)costEntries.get(i)).getCarId()));
				// A nonzero type code shows the entry's notes as its type; type 0 is labelled a
				// fill-up when its amount is positive and empty otherwise.
				if (((FillData)costEntries.get(i)).getTypeCode() > 0)
					tv4.setText(((FillData)costEntries.get(i)).getNotes());
				else
					if (((FillData)costEntries.get(i)).getAverage() > 0)
						tv4.setText(getResources().getString(R.string.fillup));
					else
						tv4.setText(getResources().getString(R.string.empty));

				// Amounts are cut, not rounded, to two decimals: 7.999 becomes (int) 799.9 = 799,
				// then 7.99.
				tv3.setText(String.valueOf((int)(((FillData)costEntries.get(i)).getAverage()*100)/100.0));

				totalCosts += ((FillData)costEntries.get(i)).getAverage();

				// add all for pie chart
				if (((FillData)costEntries.get(i)).getAverage() > 0){
					// Only positive amounts reach the charts. Type 0 entries go to primary fuel
					// (categoryTotals slot 0, bin slot 4) when getMissedFill is true and to
					// secondary fuel (slot 5 in both) otherwise.
					if (((FillData)costEntries.get(i)).getTypeCode() == 0){
						if (((FillData)costEntries.get(i)).getMissedFill()){
							categoryTotals[0] += ((FillData)costEntries.get(i)).getAverage();
							((double[])binTotals.get(binIndex(((FillData)costEntries.get(i)).getDate())))
							[4] += ((FillData)costEntries.get(i)).getAverage();
						} else {
							categoryTotals[5] += ((FillData)costEntries.get(i)).getAverage();
							((double[])binTotals.get(binIndex(((FillData)costEntries.get(i)).getDate())))
							[5] += ((FillData)costEntries.get(i)).getAverage();
						}
					} 
					else {
						// Type codes 1 to 4 use the code as the categoryTotals slot and code - 1
						// as the bin slot, so type 2 lands in categoryTotals[2] and bin slot 1;
						// bins thus hold the four cost types first and the fuels after them,
						// matching the series order in buildDataset.
						categoryTotals[((FillData)costEntries.get(i)).getTypeCode()] += ((FillData)costEntries.get(i)).getAverage();
						// cost per bin
						((double[])binTotals.get(binIndex(((FillData)costEntries.get(i)).getDate())))[((FillData)costEntries.get(i)).getTypeCode()-1] += ((FillData)costEntries.get(i)).getAverage();
					}
				}

				// The getFuel value fills the notes column.
				tv5.setText(((FillData)costEntries.get(i)).getFuel());
				// use empty TextViews for spacing
				tr.addView(tv1);
				tr.addView(tv2);
				tr.addView(tv3);
				tr.addView(tv4);
				tr.addView(tv5);
				tr.addView(tv6);
				tr.addView(tv7);
				tr.addView(tv8);
				tr.addView(tv9);
				tr.addView(tv10);
				tr.addView(tv11);

				// Rows alternate backgrounds by index, starting with the even style; only the five
				// text columns get one.
				if (i%2==0) {
					tv1.setBackgroundResource(R.drawable.table_even);
					tv2.setBackgroundResource(R.drawable.table_even);
					tv3.setBackgroundResource(R.drawable.table_even);
					tv4.setBackgroundResource(R.drawable.table_even);
					tv5.setBackgroundResource(R.drawable.table_even);
				}
				else {
					tv1.setBackgroundResource(R.drawable.table_odd);
					tv2.setBackgroundResource(R.drawable.table_odd);
					tv3.setBackgroundResource(R.drawable.table_odd);
					tv4.setBackgroundResource(R.drawable.table_odd);
					tv5.setBackgroundResource(R.drawable.table_odd);
				}

				mainTable.addView(tr);
			}

			tr = new TableRow(this);
			tv1 = new TextView(this);
			tv2 = new TextView(this);
			tv3 = new TextView(this);
			tv4 = new TextView(this);

			// Summary rows
			tv1.setText(getResources().getString(R.string.total_costs));

			// Distance is the last minus the first nonzero reading, e.g. 12500 - 10000 = 2500;
			// with no entries both stay 0.
			tv2.setText(String.valueOf((int)(lastOdo-firstOdo)));
			tv2.setBackgroundResource(R.drawable.table_odd);

			// Sum of every amount, non-positive ones included, cut to two decimals like the rows.
			tv3.setText(String.valueOf((int)(totalCosts*100)/100.0));
			tv3.setBackgroundResource(R.drawable.table_odd);
			

			tr.addView(tv1);
			tr.addView(tv2);
			tr.addView(tv3);
			tr.addView(tv4);

			mainTable.addView(tr);


		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					e.toString(),
					Toast.LENGTH_LONG).show();
		}

		carDb.close();
	}

	/**
	 * Builds the pie renderer with one color per series from buildSeries, in the same order: the
	 * four cost types, the primary fuel, and a red secondary fuel slice only for two-fuel cars.
	 * The fuel slices are highlighted.
	 */
	final org.achartengine.renderer.DefaultRenderer buildPieChart() {
		// spSize is 10 sp converted to pixels for this screen; the text sizes below are multiples
		// of it.
		float spSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				10, getResources().getDisplayMetrics());
		int[] colors;
		if (secondaryFuelType != null){
			// extra color for the secondary fuel type
			colors = new int[] { Color.GRAY, Color.GREEN, Color.MAGENTA, Color.rgb(255, 128, 0), Color.CYAN, Color.RED};
		} else {
			colors = new int[] { Color.GRAY, Color.GREEN, Color.MAGENTA, Color.rgb(255, 128, 0), Color.CYAN};
		}
		org.achartengine.renderer.DefaultRenderer renderer = buildRenderer(colors);

		renderer.c(false);
		renderer.d(true);
		renderer.setChartTitleTextSize(1.4f*spSize);
		// This replaces the 1.4 label factor set in buildRenderer.
		renderer.setLabelsTextSize(1.0f*spSize);
		renderer.setLegendTextSize(1.4f*spSize);
		renderer.setStartAngle(180);
		renderer.e(false);
		renderer.setLabelsColor(Color.DKGRAY);
		renderer.a(true);

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// Start and end dates reuse the day/month/year round trip from buildTable so the title
		// shows them in the device's date format; the shared calendar field is moved to each date
		// in turn.
		calendar.setTimeInMillis(startDate);
		String sdate = (calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
		calendar.setTimeInMillis(endDate);
		String edate = (calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
		Date test = null;
		Date test2 = null;
		try {
			test = sdf.parse(sdate);
			test2 = sdf.parse(edate);
		} catch (ParseException e) {
			// ignored
		}

		java.text.DateFormat dateFormat = DateFormat.getDateFormat(getApplicationContext());
		String rawDateStart = dateFormat.format(test);
		String rawDateEnd = dateFormat.format(test2);
		String rawDate = rawDateStart + " - " + rawDateEnd;
		// The title is the selected filter name above the date range.
		renderer.setChartTitle(filterNames[filterIndex] + "\n"
				+ rawDate)
				;
		renderer.getSeriesRendererAt(4).setHighlighted(true);
		if (secondaryFuelType != null){
			renderer.getSeriesRendererAt(5).setHighlighted(true);
		}
		return renderer;
	}

	/**
	 * Builds the pie data from categoryTotals: costNames[i] with slot i+1 for the four cost types,
	 * then primary fuel from slot 0 and, for two-fuel cars, secondary fuel from slot 5. Each label
	 * carries the value cut to two decimals and the money unit. The series count must equal the
	 * color count in buildPieChart.
	 */
	protected org.achartengine.model.CategorySeries buildSeries(String title) {
		org.achartengine.model.CategorySeries series = new org.achartengine.model.CategorySeries(title);
		for(int i=0; i<4; i++) {
			series.add(costNames[i] + ": " + ((int)(categoryTotals[i+1]*100))/100.0 + " " + moneyUom,
					((int)(categoryTotals[i+1]*100))/100.0);
		}
		series.add((String) indexToFuelName.get(Integer.valueOf(this.primaryFuelType))+ ": " +  ((int)(categoryTotals[0]*100))/100.0 + " " + moneyUom, 
				((int)(categoryTotals[0]*100))/100.0);
		if (secondaryFuelType != null){
			series.add((String) indexToFuelName.get(Integer.valueOf(this.secondaryFuelType))+ ": " +  ((int)(categoryTotals[5]*100))/100.0 + " " + moneyUom, 
					((int)(categoryTotals[5]*100))/100.0);
		}

		return series;
	}

	/**
	 * One SimpleSeriesRenderer is added per color in array order, so color k paints series k.
	 */
	protected org.achartengine.renderer.DefaultRenderer buildRenderer(int[] colors) {
		org.achartengine.renderer.DefaultRenderer renderer = new org.achartengine.renderer.DefaultRenderer();
		float spSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources()
				.getDisplayMetrics());
		renderer.setLabelsTextSize(spSize * 1.4f);
		renderer.setLegendTextSize(spSize * 1.4f);
		renderer.setScale(0.6f);
		for (int color : colors) {
			org.achartengine.renderer.SimpleSeriesRenderer r = new org.achartengine.renderer.SimpleSeriesRenderer();
			r.setColor(color);
			r.setHighlighted(false);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}


	/**
	 * The X axis runs from 0.5 to binCount + 0.5 so bars 1 to binCount sit on whole numbers. The Y
	 * axis tops out 10% above maxTotal: with maxTotal 200 that is 220.
	 */
	protected org.achartengine.renderer.XYMultipleSeriesRenderer buildBarRenderer() {
		int[] colors;
		if (secondaryFuelType != null){
			// extra color for the secondary fuel type
			colors = new int[] { Color.GRAY, Color.GREEN, Color.MAGENTA,
					Color.rgb(255, 128, 0), Color.CYAN, Color.RED};
		} else {
			colors = new int[] { Color.GRAY, Color.GREEN, Color.MAGENTA,
					Color.rgb(255, 128, 0), Color.CYAN};
		}

		org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		float spSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources()
				.getDisplayMetrics());
		renderer.setAxisTitleTextSize(spSize);
		renderer.setChartTitleTextSize(1.4f*spSize);
		renderer.setLabelsTextSize(1.0f*spSize);
		renderer.setLegendTextSize(1.4f*spSize);
		renderer.setMargins(new int[]{3 * (int) spSize, 3 * (int) spSize, 80, 20});
		renderer.r(Color.WHITE);

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		calendar.setTimeInMillis(startDate);
		String sdate = (calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
		calendar.setTimeInMillis(endDate);
		String edate = (calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
		Date test = null;
		Date test2 = null;
		try {
			test = sdf.parse(sdate);
			test2 = sdf.parse(edate);
		} catch (ParseException e) {
			// ignored
		}

		java.text.DateFormat dateFormat = DateFormat.getDateFormat(getApplicationContext());
		String rawDateStart = dateFormat.format(test);
		String rawDateEnd = dateFormat.format(test2);
		String rawDate = rawDateStart + " - " + rawDateEnd;

		this.applyRendererStyle(renderer, filterNames[filterIndex] + "\n" + rawDate,
				weekMode ? getResources().getString(R.string.week) : getResources().getString(R.string.month),
						moneyUom, 0.5, binCount + 0.5, 0, maxTotal * 1.1, Color.GRAY, Color.DKGRAY);
		 for (int color : colors) {
			 org.achartengine.renderer.SimpleSeriesRenderer r = new org.achartengine.renderer.SimpleSeriesRenderer();
			 r.setColor(color);
			 r.setChartValuesTextSize(spSize);
			 renderer.addSeriesRenderer(r);
		 }
		 // Only the first series prints values; in buildDataset it carries the full stack height,
		 // so the number shown is each bin's total.
		 renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		 // At most 20 X labels; smaller bin counts get one label per bin.
		 if (binCount < 20)
			 renderer.setXLabels(binCount);
		 else {
			 renderer.setXLabels(20);
		 }
		 renderer.setYLabels(10);
		 renderer.setXLabelsAlign(Paint.Align.LEFT);
		 renderer.setYLabelsAlign(Paint.Align.RIGHT);
		 renderer.setShowGrid(false);
		 renderer.setPanEnabled(true, false);
		 renderer.setZoomEnabled(true, false);
		 renderer.setZoomRate(1.10f);
		 renderer.setBarSpacing(0.4f);
		 renderer.r(Color.WHITE);
		 return renderer;
	}

	/**
	 * Sets the bar chart's title, axis titles, axis ranges and colors; the grid color is fixed to
	 * dark gray whatever axes and labels are passed.
	 */
	protected void applyRendererStyle(org.achartengine.renderer.XYMultipleSeriesRenderer renderer,
			String title, String xAxis, String yAxis, double minX,
			double maxX, double minY, double maxY, int axes,
			int labels) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xAxis);
		renderer.setYTitle(yAxis);
		renderer.setXAxisMin(minX);
		renderer.setXAxisMax(maxX);
		renderer.setYAxisMin(minY);
		renderer.setGridColor(Color.DKGRAY);
		renderer.b(true);
		renderer.r(Color.WHITE);
		renderer.setYAxisMax(maxY);
		renderer.setAxesColor(axes);
		renderer.setLabelsColor(labels);
	}

	/**
	 * Builds stacked bars from overlapping series. Each bin's sum over all slots is taken first,
	 * then every series gets the remaining height before its own slot is subtracted. A bin with
	 * slot values 10, 5, 0, 0, 20 gives series heights 35, 25, 20, 20, 20, so each visible band is
	 * one category.
	 */
	protected org.achartengine.model.XYMultipleSeriesDataset buildDataset() {
		// values are rounded to 2 decimal digits
		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();		
		// Series names follow the bin slot layout: the four cost names, then the primary and
		// optional secondary fuel names.
		String[] costNames2;
		if (secondaryFuelType != null){
			costNames2 = new String[6]; // because of secondary fuel type
		} else {
			costNames2 = new String[5]; 
		}
		for(int i = 0; i < 4; i++)
			costNames2[i] = costNames[i];
		costNames2[4] = (String) indexToFuelName.get(Integer.valueOf(this.primaryFuelType));
		if (secondaryFuelType != null){
			costNames2[5] = (String) indexToFuelName.get(Integer.valueOf(this.secondaryFuelType));
		}
		
		// series of cost types, stacked:
		double[] totals = new double[binTotals.size()];
		for(int i = 0; i < costNames2.length; i++)
		{
			for(int j = 0; j < binTotals.size(); j++){
				// The same two-decimal cut is used here and when subtracting below, so the amounts
				// taken away equal those added.
				totals[j] += ((int)(((double[])binTotals.get(j))[i]*100))/100.0; 
				// totals only grow within this loop, so maxTotal ends at least as large as the
				// largest bin sum; it carries over between calls.
				if (totals[j] > maxTotal)
					maxTotal = totals[j];
			}
		}

		for(int i = 0; i < costNames2.length; i++)
		{
			org.achartengine.model.CategorySeries series = new org.achartengine.model.CategorySeries(costNames2[i]);

			for(int j = 0; j < binTotals.size(); j++){
				series.add(totals[j]);
				totals[j] -= ((int)(((double[])binTotals.get(j))[i]*100))/100.0;
			}
			dataset.addSeries(series.toXYSeries());
		}
		return dataset;
	}

	/**
	 * Reads unit preferences and the intent extras, sizes and zeroes binTotals, then loads names,
	 * the car and the table before deciding whether the banner shows.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.details_cost_layout);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing preferences become "", which buildTable replaces for the distance and money
		// units.
		volumeLongUom = sharedPreferences.getString("uomVolumeLong", ""); 
		distUom = sharedPreferences.getString("uomDist", "");
		moneyUom = sharedPreferences.getString("uomMoney", "");
		volumeUom = sharedPreferences.getString("uomVolume", "");
		weightUom = sharedPreferences.getString("uomWeight", "");
		weightUomShort = sharedPreferences.getString("uomW", "");

		ImageView chartView = (ImageView) findViewById(R.id.buttonHisto);
		chartView.setOnClickListener(clickListener);
		ImageView pieView = (ImageView) findViewById(R.id.buttonPie);
		pieView.setOnClickListener(clickListener);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// The "values" extra must be a serializable list of FillData entries; without extras
			// the defaults stay, including twelve bins.
			costEntries = (ArrayList)extras.getSerializable("values");
			filterIndex = extras.getInt("id");

			weekMode = extras.getBoolean("isWeekBin");
			startDate = extras.getLong("startdate");
			endDate = extras.getLong("enddate");

			// An end 20 days after the start gives (20 d + 12 h) / 7 d = 2, plus 1, so 3 bins;
			// with the same half-day offset as binIndex, a time up to 12 hours before a week
			// boundary counts in the following week.
			int bc = (int) ((endDate + 12 * 3600 * 1000 - startDate) / 1000 / 3600 / 24 / 7) + 1;
			Calendar c0 = Calendar.getInstance();
			c0.setTimeInMillis(startDate);
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(endDate);
			// Both end months count: a start in month index 10 and an end in month index 1 of the
			// next year give 3 + 1 = 4 bins.
			int bcm = c1.get(Calendar.YEAR) * 12 + c1.get(Calendar.MONTH)
					- c0.get(Calendar.YEAR) * 12 - c0.get(Calendar.MONTH) + 1;

			binCount = weekMode ? bc : bcm; // number of weeks or months covered
		}

		// one zeroed cost array per bin
		binTotals = new ArrayList();
		// Each bin gets six zeroed slots for the four cost types and both fuels, and all bins must
		// exist before buildTable adds to them.
		for (int i = 0; i < binCount; i++) {
			binTotals.add(new double[] { 0, 0, 0, 0, 0, 0});
		}

		costNames = getResources().getStringArray(getResources().getIdentifier("cost_names", "array", this.getPackageName()));
		filterNames = getResources().getStringArray(R.array.filter_array);

		// loadCarAndSettings sets primaryFuelType and secondaryFuelType, which the chart builders
		// need, and opens carDb before queryCar.
		loadCarAndSettings();

		buildTable();

		RelativeLayout supportLayout = (RelativeLayout) findViewById(R.id.supportRelativeLayout);
		TextView support = (TextView) findViewById(R.id.support);

		// A stored click time more than 8 days ahead is dropped, and so is one already past; the
		// banner stays hidden only while the click time lies within the next 8 days or
		// supporterContrib is 1. A click time 3 days ahead hides it, one 10 days ahead shows it.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 8);
		// reset click times lying more than 8 days ahead: 
		if ((calendar.getTimeInMillis()) < bannerClickTime)
			bannerClickTime = 0;

		calendar = Calendar.getInstance();
		if (calendar.getTimeInMillis() > bannerClickTime)
			bannerClickTime = 0;
		if (bannerClickTime <= 0 && supporterContrib != 1){
			support.setVisibility(View.VISIBLE);
			// onResume runs after onCreate and sets its own listener on the same layout, replacing
			// this one.
			supportLayout.setOnClickListener(new CostDetailsSupportListener(this));
		} else {
			support.setVisibility(View.INVISIBLE);
			supportLayout.setOnClickListener(null);
			support.clearAnimation();
		}

	}



	/**
	 * Created with the activity, before onCreate runs, and shared by the histogram and pie
	 * buttons.
	 */
	private View.OnClickListener clickListener = new CostChartClickListener(this);

	/**
	 * Re-reads the unit preferences, now with the money unit falling back to the resource default,
	 * and repeats the banner decision from onCreate with the bannerClickTime loaded in
	 * loadCarAndSettings and a different click listener.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		RelativeLayout supportLayout = (RelativeLayout) findViewById(R.id.supportRelativeLayout);
		TextView support = (TextView) findViewById(R.id.support);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		volumeLongUom = sharedPreferences.getString("uomVolumeLong", ""); 
		distUom = sharedPreferences.getString("uomDist", "");
		moneyUom = sharedPreferences.getString("uomMoney", getResources().getString(R.string.uomMoney));
		volumeUom = sharedPreferences.getString("uomVolume", "");
		weightUom = sharedPreferences.getString("uomWeight", "");
		weightUomShort = sharedPreferences.getString("uomW", "");

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 8);
		// reset click times lying more than 8 days ahead: 
		if ((calendar.getTimeInMillis()) < bannerClickTime)
			bannerClickTime = 0;

		calendar = Calendar.getInstance();
		if (calendar.getTimeInMillis() > bannerClickTime)
			bannerClickTime = 0;
		if (bannerClickTime <= 0 && supporterContrib != 1){
			support.setVisibility(View.VISIBLE);
			supportLayout.setOnClickListener(new CostDetailsHelpListener(this));
		} else {
			support.setVisibility(View.INVISIBLE);
			supportLayout.setOnClickListener(null);
			support.clearAnimation();
		}

	}   

}
