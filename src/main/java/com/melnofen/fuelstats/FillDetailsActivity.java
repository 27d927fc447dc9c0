/*
 * Shows the fill-up history of the active car passed in by the launching intent. onCreate reads
 * unit preferences and takes the serialized list under "values" into fillUps. It then calls
 * loadCarDetails, which opens the car database and fills the header, and populateTables, which
 * builds the table and closes the database, so those two must run in that order. populateTables
 * also rewrites each entry's date to 22:00 of its day and flags out-of-order dates. Each
 * build*Chart method turns fillUps into an achartengine dataset and resets chartEntries to the
 * entries it plotted, and the create*SeriesRenderer methods return styles whose renderer count
 * matches those datasets.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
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
import java.util.StringTokenizer;

public class FillDetailsActivity extends Activity{

	private TableLayout mainTable;
	private TableLayout headTable;

	/**
	 * Stays -1 unless loadCarDetails finds an "activeCar" preference; that id selects the car row
	 * queried for the header.
	 */
	private long activeCarId = -1;
	/**
	 * Opened in loadCarDetails and closed at the end of populateTables; no other shown method
	 * touches it.
	 */
	CarDatabase carDatabase = new CarDatabase(this);
	
	/**
	 * Replaced in onCreate by the list passed under "values"; every table row and chart point
	 * comes from it, and populateTables overwrites each entry's date in place.
	 */
	private ArrayList fillUps = new ArrayList();
	/**
	 * Cleared and refilled by each build*Chart call with exactly the entries it plotted, in plot
	 * order, so it only matches the most recent chart built.
	 */
	private ArrayList chartEntries = new ArrayList();
	private ArrayList pendingEntries = new ArrayList();
	
	/**
	 * Set to false by populateTables when any date is earlier than the one before it; reset to
	 * true in onCreate and onResume.
	 */
	boolean dateOrderOk = true;
	private boolean isMixedFuel = false;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Replaced by the car's Ticks column when loadCarDetails finds the car row.
	 */
	private int ticks = 12;
	private String fuelType;
	private String fuelCode;
	
	/**
	 * Maps each name in both fuel_type arrays to its array position; fuelNameByIndex maps a
	 * position back to the fuel_type name only.
	 */
	private HashMap fuelIndexByName;
	private HashMap fuelNameByIndex;
	
	private String volumeUnit;
	private String volumeLongUnit;
	private String weightUnit;
	private String weightShortUnit;
	private String moneyUnit;
	private String distanceUnit;
	boolean fixOdometer;
	boolean invertUnits;
	
	/**
	 * One listener instance, given this activity, serves all five unit buttons wired in onCreate.
	 */
	private View.OnClickListener unitClickListener = new FillDetailsChartListener(this);
	
	private void loadFuelTypes() {
		// This is made to be compatible with the old DB data
		fuelIndexByName = new HashMap();
		fuelNameByIndex = new HashMap();
		String[] fuelTypes = this.getResources().getStringArray(R.array.fuel_type);
    	String[] fuelTypesIta = this.getResources().getStringArray(R.array.fuel_type_ita);
		// Both arrays are read at the same index i, so fuel_type_ita must be at least as long as
		// fuel_type or this loop throws.
		for (int i=0; i<fuelTypes.length; i++){
			fuelIndexByName.put(fuelTypes[i], Integer.valueOf(i));
			fuelIndexByName.put(fuelTypesIta[i], Integer.valueOf(i));
			fuelNameByIndex.put(Integer.valueOf(i), fuelTypes[i]);
		}
	}
	
	/**
	 * Read from the "bannerClick" preference; onCreate and onResume zero it unless it lies between
	 * now and eight days ahead. The zeroed value is not written back.
	 */
	private long bannerClickTime;
	/**
	 * A value of 1 keeps the support banner hidden in onCreate and onResume.
	 */
	private int supporterContribution;
	
	private void loadCarDetails() {

		loadFuelTypes();
		// Car selection and banner state come from the private "MyPrefsFile" store, while the
		// odometer and unit-inversion switches come from the default preferences.
		SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		activeCarId = prefs.getLong("activeCar",-1);
		bannerClickTime = prefs.getLong("bannerClick", 0);
		supporterContribution = prefs.getInt("supporterContrib", 0);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		fixOdometer = sharedPrefs.getBoolean("fixOdo", false);
		invertUnits = sharedPrefs.getBoolean("invert", false);
		// Opened here and left open for populateTables, which closes it, so populateTables must
		// not run before this method.
		carDatabase.open();
 
		TextView selectedCar = (TextView) this.findViewById(R.id.selected_car);
		ImageView carIcon = (ImageView) this.findViewById(R.id.car_icon);
		TextView support = (TextView) this.findViewById(R.id.support);
		// Fades the support text from invisible to opaque over 400 ms after a 200 ms delay, then
		// back again, forever; onCreate or onResume clear it when the banner is hidden.
		Animation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
		blinkAnimation.setDuration(400);
		blinkAnimation.setStartOffset(200);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		support.startAnimation(blinkAnimation);
		// Defaults shown when no car row is found: the no-selection text and no icon. ticks and
		// odometer then keep their previous values.
		selectedCar.setText(this.getResources().getString(R.string.no_selection));
		carIcon.setVisibility(View.GONE);
		
		Cursor carQuery = carDatabase.queryCar(activeCarId);
		// Only the first row of the cursor is read; an empty cursor leaves the defaults above in
		// place.
		if (carQuery.moveToFirst()) {
			ticks = carQuery.getInt(carQuery.getColumnIndexOrThrow("Ticks"));
			odometer = carQuery.getInt(carQuery.getColumnIndexOrThrow("Odo"));
			String model = carQuery.getString(carQuery.getColumnIndexOrThrow("Model"));
			fuelType = carQuery.getString(carQuery.getColumnIndexOrThrow("Fuel"));
			
			// Distinguish mixed fuel
			if (fuelType.contains("+")) {
				isMixedFuel = true;
				// A mixed value splits at "+" and only its first two parts are used. Whether both
				// parts are turned from names into indexes is decided by the first part's length
				// alone. For "0+2" the result is fuelType = fuel_type[0] + "+" + fuel_type[2] and
				// fuelCode = "0". A name in neither array makes the map return null, and the
				// toString then throws a NullPointerException that nothing here catches.
				StringTokenizer split = new StringTokenizer(fuelType,"+");
				String part1code = split.nextToken();
				String part2code = split.nextToken();
				if (part1code.length() > 1) {
					// This is made to be compatible with the old DB data
					part1code = (((Integer)fuelIndexByName.get(part1code))).toString();
					part2code = (((Integer)fuelIndexByName.get(part2code))).toString();
				}
				// Get the name of the fuels from the codes and put together again
				fuelType = (String)fuelNameByIndex.get(Integer.valueOf(part1code)) + "+" 
						+ (String)fuelNameByIndex.get(Integer.valueOf(part2code));
				fuelCode = part1code;
			}
			else {
				// Single fuel: a value longer than one character is a stored name and becomes its
				// index string, so a name at position 3 becomes "3". fuelCode keeps that index and
				// fuelType becomes the fuel_type name at it.
				if (fuelType.length() > 1) {
					// This is made to be compatible with the old DB data
					fuelType = (((Integer)fuelIndexByName.get(fuelType))).toString();
				}
				fuelCode = fuelType;
				fuelType = (String)fuelNameByIndex.get(Integer.valueOf(fuelType));
			}

			String notes = carQuery.getString(carQuery.getColumnIndexOrThrow("Notes"));
			// The Icon column holds a drawable resource name, resolved at runtime through
			// getIdentifier against this package.
			String icon = carQuery.getString(carQuery.getColumnIndexOrThrow("Icon")).toString();
			
			carIcon.setImageResource(getResources().getIdentifier(icon,"drawable", this.getPackageName()));
			carIcon.setVisibility(View.VISIBLE);

			// Each value is cut so the header stays short: 14 characters for model and fuel, 20
			// for notes. Math.min keeps shorter values whole instead of throwing.
			String carInfo = this.getResources().getString(R.string.cars) + ": " +
				model.substring(0, Math.min(14, model.length())) + "\n" + 	
				this.getResources().getString(R.string.fuel) + ": " +
				fuelType.substring(0, Math.min(14, fuelType.length())) + "\n" +	
				this.getResources().getString(R.string.note) + ": " +
				notes.substring(0, Math.min(20, notes.length()));
			selectedCar.setText(carInfo);
		}
		carQuery.close();
	}
	
	  // populate tables dinamically
	double sums[] = {0,0,0,0,0};
	double accumulator = 0;
	long firstTime = 0;
	long currentTime = 0;
	/**
	 * Set from the car's Odo column in loadCarDetails.
	 */
	long odometer = 0;
	
	/**
	 * Last smoothed consumption value from buildAverageChart, which resets it to 0 at the start of
	 * each call.
	 */
	double convergence = 0;
	
	private void populateTables() {
		// The head table gets one title row and the main table gets one row per fill-up plus a
		// totals row.
		mainTable= (TableLayout)findViewById(R.id.main_table);
		headTable= (TableLayout)findViewById(R.id.head_table);
	    // Any exception while building is shown as a long toast instead of ending the activity;
	    // the database close after the catch runs in both cases.
	    try {
	    	mainTable.setStretchAllColumns(true);
	    	mainTable.bringToFront();

		      // create the table row and add stuff to it
		      
		      TableRow rowHead = new TableRow(this);
		      
		      TextView dateHead = new TextView(this);
		      TextView odoHead = new TextView(this);
		      TextView costHead = new TextView(this);
		      TextView litersHead = new TextView(this);
		      TextView priceLitreHead = new TextView(this);
		      TextView consumptionHead = new TextView(this);
		      TextView fuelTypeHead = new TextView(this);
		      TextView fullTankHead = new TextView(this);
		      TextView distanceDayHead = new TextView(this);
		      TextView costDayHead = new TextView(this);
		      TextView notesHead = new TextView(this);
		      
		      dateHead.setText(getResources().getString(R.string.date));
		      dateHead.setTextColor(Color.BLACK);
		      dateHead.setBackgroundResource(R.drawable.table_head);
		      // Units still empty here fall back to resource defaults, and the field itself is
		      // overwritten, so chart titles built later see the default too.
		      if ("".equals(distanceUnit)) distanceUnit = getResources().getString(R.string.uomDist);
		      odoHead.setText(distanceUnit);
		      odoHead.setTextColor(Color.BLACK);
		      odoHead.setBackgroundResource(R.drawable.table_head);
		      if ("".equals(moneyUnit)) moneyUnit = getResources().getString(R.string.uomMoney);
		      costHead.setText(moneyUnit);
		      costHead.setTextColor(Color.BLACK);
		      costHead.setBackgroundResource(R.drawable.table_head);
		      if ("".equals(volumeLongUnit)) volumeLongUnit = getResources().getString(R.string.uomVolumeLong);
		      litersHead.setText(volumeLongUnit);
		      litersHead.setTextColor(Color.BLACK);
		      litersHead.setBackgroundResource(R.drawable.table_head);
		      if ("".equals(volumeUnit)) volumeUnit = getResources().getString(R.string.uomVolume);
		      priceLitreHead.setText(moneyUnit+ "/" + volumeUnit);
		      priceLitreHead.setTextColor(Color.BLACK);
		      priceLitreHead.setBackgroundResource(R.drawable.table_head);
		      // The consumption title follows the same rule as buildAverageChart's series name:
		      // volume per 100 distance when inverted, "MPG" only for exactly "Mi" and "Gal", and
		      // distance per volume otherwise.
		      if (invertUnits)
		    	  consumptionHead.setText(volumeUnit+ "/100" + distanceUnit);
		      else {
		    	  if (distanceUnit.equals("Mi") && volumeUnit.equals("Gal"))
		    		  consumptionHead.setText("MPG");
		    	  else
		    		  consumptionHead.setText(distanceUnit+ "/" + volumeUnit);
		      }
		      consumptionHead.setTextColor(Color.BLACK);
		      consumptionHead.setBackgroundResource(R.drawable.table_head);
		      fuelTypeHead.setText(getResources().getString(R.string.fuel));
		      fuelTypeHead.setTextColor(Color.BLACK);
		      fuelTypeHead.setBackgroundResource(R.drawable.table_head);	      
		      fullTankHead.setText(getResources().getString(R.string.full));
		      fullTankHead.setTextColor(Color.BLACK);
		      fullTankHead.setBackgroundResource(R.drawable.table_head);	      
		      distanceDayHead.setText(distanceUnit+ "/" + getResources().getString(R.string.day));
		      distanceDayHead.setTextColor(Color.BLACK);
		      distanceDayHead.setBackgroundResource(R.drawable.table_head);	      
		      costDayHead.setText(moneyUnit+ "/" + getResources().getString(R.string.day));
		      costDayHead.setTextColor(Color.BLACK);
		      costDayHead.setBackgroundResource(R.drawable.table_head);	      
		      notesHead.setText(getResources().getString(R.string.note));
		      notesHead.setTextColor(Color.BLACK);
		      notesHead.setBackgroundResource(R.drawable.table_head);	      
		      
		      rowHead.addView(dateHead);
		      rowHead.addView(odoHead);
		      rowHead.addView(costHead);
		      rowHead.addView(litersHead);
		      rowHead.addView(priceLitreHead);
		      rowHead.addView(consumptionHead);
		      rowHead.addView(fuelTypeHead);
		      rowHead.addView(fullTankHead);
		      rowHead.addView(distanceDayHead);
		      rowHead.addView(costDayHead);
		      rowHead.addView(notesHead);

			headTable.addView(rowHead);
		    
		    // Totals only add rows whose getAverage() is above zero.
		    double costTotal = 0; 
		    double volumeTotal = 0;
		    
		    // date calendar begin
		    Calendar dateCalendar = Calendar.getInstance();
		      long lastDate = 0;
		      
		      // firstOdo takes the first nonzero getCarId value and lastOdo the last one, so the
		      // totals row shows their difference; 12000 then 12850 gives 850.
		      long firstOdo = 0;
		      long lastOdo = 0;

		      // Rows follow list order; the list is not sorted here, only checked.
		      for (int i = 0; i < fillUps.size(); i++) {
		    	    if (firstOdo == 0) firstOdo = (((FillData)fillUps.get(i))).getCarId();
		    	    lastOdo = (((FillData)fillUps.get(i))).getCarId();
		    	    dateCalendar.setTimeInMillis((((FillData)fillUps.get(i))).getDate());
		    	    // Each date is moved to 22:00:00.000 of its own day and written back into the
		    	    // entry, so fills on the same day compare equal and anything reading fillUps
		    	    // afterwards sees the normalized value.
		    	    dateCalendar.set(Calendar.HOUR_OF_DAY, 22);
		    	    dateCalendar.set(Calendar.MINUTE, 0);
		    	    dateCalendar.set(Calendar.SECOND, 0);
		    	    dateCalendar.set(Calendar.MILLISECOND, 0);
		    	    long loadedDate = dateCalendar.getTimeInMillis();
		    	    (((FillData)fillUps.get(i))).setDate(Long.valueOf(loadedDate));
		    	    // Only a strictly earlier date counts as out of order, so two fills on one day
		    	    // pass. The warning names the entry by its getCarId value.
		    	    if (loadedDate < lastDate) {
		    	    	Toast.makeText(this, "WARNING: Wrong date/odometer sort! Check your data at: " + distanceUnit + " " + (((FillData)fillUps.get(i))).getCarId(), Toast.LENGTH_SHORT).show();
		    	    	dateOrderOk = false;
		    	    }
		    	    lastDate = (((FillData)fillUps.get(i))).getDate();
		    	     
		             TableRow row= new TableRow(this);
		             TextView date= new TextView(this);
		             TextView odo= new TextView(this);
		             TextView cost= new TextView(this);
		             TextView liters= new TextView(this);
		             TextView priceLitre= new TextView(this);
		             TextView consumption= new TextView(this);
		             TextView notes= new TextView(this);
		             TextView fullTank= new TextView(this);
		             TextView distanceDay= new TextView(this);
		             TextView costDay= new TextView(this);
		             TextView fuelType= new TextView(this);
		             
		             calendar.setTimeInMillis(loadedDate);
		             // The day is rebuilt as a d/M/yyyy string and parsed with dd/MM/yyyy, which
		             // accepts single digits, so the cell can then be formatted in the device's
		             // own date format.
		             String dateCurrent = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
		             SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		             Date dateSdf = null;
		             try {
		            	 dateSdf = sdf.parse(dateCurrent);
		             } catch (ParseException e) {
		               
		             }
		             date.setText(DateFormat.getDateFormat(getApplicationContext()).format(dateSdf));
		             odo.setText(String.valueOf((((FillData)fillUps.get(i))).getCarId()));

		             // Cost, volume and price per volume are filled only when getAverage() is
		             // positive; otherwise those cells stay blank. Each value is cut, not rounded,
		             // to two decimals: 12.347 becomes 1234 and then 12.34.
		             if ((((FillData)fillUps.get(i))).getAverage() > 0) {
		            	 costTotal += (((FillData)fillUps.get(i))).getAverage();
		            	 volumeTotal += (((FillData)fillUps.get(i))).getVolume();
		            	 cost.setText(String.valueOf(((int)((((FillData)fillUps.get(i))).getAverage() * 100)) / 100.0));
		            	 liters.setText(String.valueOf(((int)((((FillData)fillUps.get(i))).getVolume() * 100)) / 100.0));
		            	 priceLitre.setText(String.valueOf(((int)((((FillData)fillUps.get(i))).getAverage() / (((FillData)fillUps.get(i))).getVolume() * 100)) / 100.0));
		             }

		             // The per-trip cells need getType() above zero, which guards the division by
		             // getType() in the inverted branch. Not inverted, getType 600 over getPrice
		             // 40 gives 1500 and then 15.0; inverted, the factor 10000 gives a value per
		             // 100 units.
		             if ((((FillData)fillUps.get(i))).getType() > 0) {
		            	 // change from "mileage" to "fuel needed"
		            	 if (invertUnits)
		            		 consumption.setText(String.valueOf(((int)((((FillData)fillUps.get(i))).getPrice() / ((FillData)fillUps.get(i)).getType() * 10000)) / 100.0));
		            	 else
		            		 consumption.setText(String.valueOf(((int)((((FillData)fillUps.get(i))).getType() / ((FillData)fillUps.get(i)).getPrice() * 100)) / 100.0));
	
		            	 // The cast to double keeps the getType()/getTank() quotient fractional;
		            	 // 300 over 7 is 42.857..., shown as 42.85.
		            	 distanceDay.setText(String.valueOf(((int)((double)(((FillData)fillUps.get(i))).getType() / (((FillData)fillUps.get(i))).getTank() * 100)) / 100.0));
			             costDay.setText(String.valueOf(((int)((((FillData)fillUps.get(i))).getDistance()/ (((FillData)fillUps.get(i))).getTank() * 100)) / 100.0));
		             }
		             notes.setText((((FillData)fillUps.get(i))).getNotes());
		             
		             fullTank.setText((((FillData)fillUps.get(i))).getFullTank() ? getResources().getString(R.string.yes): getResources().getString(R.string.no));
		             
		             fuelType.setText((((FillData)fillUps.get(i))).getFuel());
		             
		              row.addView(date);
		              row.addView(odo);
		              row.addView(cost);
		              row.addView(liters);
		              row.addView(priceLitre);
		              row.addView(consumption);
		              row.addView(notes);
		              row.addView(fullTank);
		              row.addView(distanceDay);
		              row.addView(costDay);
		              row.addView(fuelType);
		    
		            
		              // Backgrounds alternate by list position: even indexes get the even
		              // drawable, odd indexes the odd one.
		              if (i % 2 == 0) {
		            	  date.setBackgroundResource(R.drawable.table_even);
		            	  odo.setBackgroundResource(R.drawable.table_even);
		            	  cost.setBackgroundResource(R.drawable.table_even);
		            	  liters.setBackgroundResource(R.drawable.table_even);
		            	  priceLitre.setBackgroundResource(R.drawable.table_even);
		            	  consumption.setBackgroundResource(R.drawable.table_even);
		            	  notes.setBackgroundResource(R.drawable.table_even);
		            	  fullTank.setBackgroundResource(R.drawable.table_even);
		            	  distanceDay.setBackgroundResource(R.drawable.table_even);
		            	  costDay.setBackgroundResource(R.drawable.table_even);
		            	  fuelType.setBackgroundResource(R.drawable.table_even);
		              } else {
		            	  date.setBackgroundResource(R.drawable.table_odd);
		            	  odo.setBackgroundResource(R.drawable.table_odd);
		            	  cost.setBackgroundResource(R.drawable.table_odd);
		            	  liters.setBackgroundResource(R.drawable.table_odd);
		            	  priceLitre.setBackgroundResource(R.drawable.table_odd);
		            	  consumption.setBackgroundResource(R.drawable.table_odd);
		            	  notes.setBackgroundResource(R.drawable.table_odd);
		            	  fullTank.setBackgroundResource(R.drawable.table_odd);
		            	  distanceDay.setBackgroundResource(R.drawable.table_odd);
		            	  costDay.setBackgroundResource(R.drawable.table_odd);
		            	  fuelType.setBackgroundResource(R.drawable.table_odd);
		              }
		    
		    
		             mainTable.addView(row);
			 }
		    
		    	// The totals row has four cells: a label, the odometer difference, and the summed
		    	// cost and volume cut to two decimals. Only the label has no background.
		    	TableRow row= new TableRow(this);
			TextView txtTotal = new TextView(this);
			TextView txtTotalOdo = new TextView(this);
			TextView txtCostTotal = new TextView(this);
			TextView txtLitersTotal = new TextView(this);
		
			txtTotal.setText(getResources().getString(R.string.total_costs));
	
			txtTotalOdo.setText(String.valueOf((int)((lastOdo-firstOdo))));
	
			txtCostTotal.setText(String.valueOf(((int)(100*costTotal))/100.0));
			txtLitersTotal.setText(String.valueOf(((int)(100*volumeTotal))/100.0));
		
	
			txtTotalOdo.setBackgroundResource(R.drawable.table_odd);
			txtCostTotal.setBackgroundResource(R.drawable.table_odd);
			txtLitersTotal.setBackgroundResource(R.drawable.table_odd);

			row.addView(txtTotal);
			row.addView(txtTotalOdo);
			row.addView(txtCostTotal);
			row.addView(txtLitersTotal);
			mainTable.addView(row);
	
		} 
	    catch (Exception e) {
		      Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		    }
	    // Closes the connection opened in loadCarDetails.
	    carDatabase.close();
	  } 	  
		
	  /**
	   * Plots getCarId() against the normalized date for each entry with getType() above zero, as
	   * the single series that createSingleSeriesRenderer styles.
	   */
	  final org.achartengine.model.XYMultipleSeriesDataset buildOdometerChart() {
		    org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		    org.achartengine.model.XYSeries chartValues = new org.achartengine.model.XYSeries(getResources().getString(R.string.odo));
		    chartEntries.clear();
		    for (int i = 0; i < fillUps.size(); i++) {
		      if (((FillData)fillUps.get(i)).getType() > 0) {
		        chartValues.add((((FillData)fillUps.get(i))).getDate(), (((FillData)fillUps.get(i))).getCarId());
		        chartEntries.add(fillUps.get(i));
		      }
		    }
		    dataset.addSeries(chartValues);
		    return dataset;
	  }
	  
	  /**
	   * Builds three series in renderer order: per-fill consumption, a moving average and a
	   * smoothed line. Only entries with getType() above zero and getMissedFill() true are used.
	   */
	  final org.achartengine.model.XYMultipleSeriesDataset buildAverageChart() {

		    org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		    org.achartengine.model.XYSeries valuesConsumption;
		    if (invertUnits)
		    	valuesConsumption = new org.achartengine.model.XYSeries(volumeUnit+ "/100" + distanceUnit);
		    else {
		    	if (distanceUnit.equals("Mi") && volumeUnit.equals("Gal"))
		    		valuesConsumption = new org.achartengine.model.XYSeries("MPG");
		    	else
		    		valuesConsumption = new org.achartengine.model.XYSeries(distanceUnit+ "/" + volumeUnit);
		    }
		    org.achartengine.model.XYSeries valuesAvg = new org.achartengine.model.XYSeries(getResources().getString(R.string.avg));
		    org.achartengine.model.XYSeries valuesConvergence = new org.achartengine.model.XYSeries(getResources().getString(R.string.convergence));
		    chartEntries.clear();
		    convergence = 0;
		    double dev;
		    for (int i = 0; i < fillUps.size(); i++) {
		      if (((FillData)fillUps.get(i)).getType() > 0 && (((FillData)fillUps.get(i))).getMissedFill()) {
		    	if (invertUnits) {
		    	  // dev is the plotted value cut to two decimals; the factor 10000 makes the
		    	  // inverted value per 100 distance units.
		    	  dev = (int)((((FillData)fillUps.get(i))).getPrice() / (((FillData)fillUps.get(i))).getType() * 10000) / 100.0;
		          valuesConsumption.add((((FillData)fillUps.get(i))).getDate(), dev);
		    	}
		    	else {
		    	  dev = (int)((((FillData)fillUps.get(i))).getType() / (((FillData)fillUps.get(i))).getPrice() * 100) / 100.0;
			      valuesConsumption.add((((FillData)fillUps.get(i))).getDate(), dev);
		    	}
		        chartEntries.add(fillUps.get(i));
		        // The first plotted value seeds the smoothing, so the first smoothed result equals
		        // it. Values 10 then 12 give 10 and then 12*0.3 + 10*0.7 = 10.6. A smoothed value
		        // of exactly 0 would reseed it from the next value.
		        if (convergence == 0) convergence = dev;
		        // exponential smoothing with factor 0.3
		        convergence = dev * 0.3 + convergence * (1 - 0.3);
		        // The smoothed series is filled only when the whole fillUps list, not the plotted
		        // subset, has more than four entries.
		        if (fillUps.size() > 4)
		        	valuesConvergence.add((((FillData)fillUps.get(i))).getDate(), convergence);
		      }
		    }
		    // The window widens with the number of plotted entries: five points above 80, four
		    // above 20, three otherwise, zero entries included. Each average sits at the midpoint
		    // of the window's first and last dates. The sum is cut to two decimals and then
		    // divided by the window size, so 10, 11, 12, 13 and 14 give 6000/500 = 12.0. A window
		    // of n points yields size-n+1 averages, and none when fewer than n entries are
		    // plotted.
		    if (chartEntries.size() > 80){
		    	for (int i = 1; i < chartEntries.size()-3; i++) {
		    		if (invertUnits)
		    			valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+3))).getDate()) / 2, (int)(((((FillData)chartEntries.get(i-1))).getPrice() / (((FillData)chartEntries.get(i-1))).getType() + (((FillData)chartEntries.get(i))).getPrice() / (((FillData)chartEntries.get(i))).getType() + (((FillData)chartEntries.get(i+1))).getPrice() / (((FillData)chartEntries.get(i+1))).getType() + (((FillData)chartEntries.get(i+2))).getPrice() / (((FillData)chartEntries.get(i+2))).getType() + (((FillData)chartEntries.get(i+3))).getPrice() / (((FillData)chartEntries.get(i+3))).getType()) * 10000) / 500.0);
		    		else
		    			valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+3))).getDate()) / 2, (int)(((((FillData)chartEntries.get(i-1))).getType() / (((FillData)chartEntries.get(i-1))).getPrice() + (((FillData)chartEntries.get(i))).getType() / (((FillData)chartEntries.get(i))).getPrice() + (((FillData)chartEntries.get(i+1))).getType() / (((FillData)chartEntries.get(i+1))).getPrice() + (((FillData)chartEntries.get(i+2))).getType() / (((FillData)chartEntries.get(i+2))).getPrice() + (((FillData)chartEntries.get(i+3))).getType() / (((FillData)chartEntries.get(i+3))).getPrice()) * 100) / 500.0);
		    	}
		    }
		    else if (chartEntries.size() > 20){
		    	for (int i = 1; i < chartEntries.size()-2; i++) {
		    		if (invertUnits)
		    			valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+2))).getDate()) / 2, (int)(((((FillData)chartEntries.get(i-1))).getPrice() / (((FillData)chartEntries.get(i-1))).getType() + (((FillData)chartEntries.get(i))).getPrice() / (((FillData)chartEntries.get(i))).getType() + (((FillData)chartEntries.get(i+1))).getPrice() / (((FillData)chartEntries.get(i+1))).getType() + (((FillData)chartEntries.get(i+2))).getPrice() / (((FillData)chartEntries.get(i+2))).getType()) * 10000) / 400.0);
		    		else
		    			valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+2))).getDate()) / 2, (int)(((((FillData)chartEntries.get(i-1))).getType() / (((FillData)chartEntries.get(i-1))).getPrice() + (((FillData)chartEntries.get(i))).getType() / (((FillData)chartEntries.get(i))).getPrice() + (((FillData)chartEntries.get(i+1))).getType() / (((FillData)chartEntries.get(i+1))).getPrice() + (((FillData)chartEntries.get(i+2))).getType() / (((FillData)chartEntries.get(i+2))).getPrice()) * 100) / 400.0);
		    	}
		    }
		    else {
		    	for (int i = 1; i < chartEntries.size()-1; i++) {
		    		if (invertUnits)
			    		valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+1))).getDate()) / 2, (int)(((((FillData)chartEntries.get(i-1))).getPrice() / (((FillData)chartEntries.get(i-1))).getType() + (((FillData)chartEntries.get(i))).getPrice() / (((FillData)chartEntries.get(i))).getType() + (((FillData)chartEntries.get(i+1))).getPrice() / (((FillData)chartEntries.get(i+1))).getType()) * 10000) / 300.0);
		    		else
		    			valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+1))).getDate()) / 2, (int)(((((FillData)chartEntries.get(i-1))).getType() / (((FillData)chartEntries.get(i-1))).getPrice() + (((FillData)chartEntries.get(i))).getType() / (((FillData)chartEntries.get(i))).getPrice() + (((FillData)chartEntries.get(i+1))).getType() / (((FillData)chartEntries.get(i+1))).getPrice()) * 100) / 300.0);
		    	}
		    }
		    dataset.addSeries(valuesConsumption);
		    dataset.addSeries(valuesAvg);
		    dataset.addSeries(valuesConvergence);
		    return dataset;
	  }


	/**
	 * Price per volume for entries with getAverage() above zero and getMissedFill() true, cut to
	 * two decimals. The three-point moving average is placed at the midpoint of the outer dates.
	 */
	final org.achartengine.model.XYMultipleSeriesDataset buildPricePerVolumeChart() {

		    org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		    org.achartengine.model.XYSeries valuesPrice = new org.achartengine.model.XYSeries(moneyUnit+ "/" + volumeUnit);
		    org.achartengine.model.XYSeries valuesAvg = new org.achartengine.model.XYSeries(getResources().getString(R.string.avg));
		    chartEntries.clear();
		    for (int i = 0; i < fillUps.size(); i++) {
		      if ((((FillData)fillUps.get(i))).getAverage() > 0 && (((FillData)fillUps.get(i))).getMissedFill()) {
		        valuesPrice.add((((FillData)fillUps.get(i))).getDate(), (int)((((FillData)fillUps.get(i))).getAverage() / (((FillData)fillUps.get(i))).getVolume() * 100) / 100.0);
		        chartEntries.add(fillUps.get(i));
		      }
		    }
		    for (int i = 1; i < chartEntries.size()-1; i++) {
		    	valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+1))).getDate()) / 2, (int)((((((FillData)chartEntries.get(i-1))).getAverage() / (((FillData)chartEntries.get(i-1))).getVolume()) + (((FillData)chartEntries.get(i))).getAverage() / (((FillData)chartEntries.get(i))).getVolume() + (((FillData)chartEntries.get(i+1))).getAverage() / (((FillData)chartEntries.get(i+1))).getVolume()) * 100) / 300.0);
		    }
		    dataset.addSeries(valuesPrice);
		    dataset.addSeries(valuesAvg);
		    return dataset;
	  }


	/**
	 * The value is getType() / getTank(), as in the table column headed distance per day, but
	 * neither the point nor its average is truncated.
	 */
	final org.achartengine.model.XYMultipleSeriesDataset buildDistancePerDayChart() {

		    org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		    org.achartengine.model.XYSeries valuesDistance = new org.achartengine.model.XYSeries(distanceUnit+ "/" + getResources().getString(R.string.day));
		    org.achartengine.model.XYSeries valuesAvg = new org.achartengine.model.XYSeries(getResources().getString(R.string.avg));
		    chartEntries.clear();
		    // This filter checks only getType() above zero; getMissedFill() is not consulted here,
		    // unlike in the average and price charts.
		    for (int i = 0; i < fillUps.size(); i++) {
		      if (((FillData)fillUps.get(i)).getType() > 0) {
		        // Multiplying by 100 and dividing by 100.0 leaves the quotient unchanged.
		        valuesDistance.add((((FillData)fillUps.get(i))).getDate(), (double)(((FillData)fillUps.get(i))).getType() / (((FillData)fillUps.get(i))).getTank() * 100 / 100.0);
		        chartEntries.add(fillUps.get(i));
		      }
		    }
		    // The three-point sum times 100, divided by 300, is the plain mean; 40, 45 and 50 give
		    // 45.0.
		    for (int i = 1; i < chartEntries.size()-1; i++) {
		    	 valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+1))).getDate()) / 2, (((double)(((FillData)chartEntries.get(i-1))).getType() / (((FillData)chartEntries.get(i-1))).getTank() + (double)(((FillData)chartEntries.get(i))).getType() / (((FillData)chartEntries.get(i))).getTank() + (double)(((FillData)chartEntries.get(i+1))).getType() / (((FillData)chartEntries.get(i+1))).getTank()) * 100) / 300.0);
		    }
		    dataset.addSeries(valuesDistance);
		    dataset.addSeries(valuesAvg);
		    return dataset;
	  }

	  /**
	   * Cost per day is getDistance()/getTank() cut to two decimals, for entries with getType()
	   * above zero. The three-point average cuts the sum times 100 before dividing by 300.
	   */
	  final org.achartengine.model.XYMultipleSeriesDataset buildCostPerDayChart() {

		    org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		    org.achartengine.model.XYSeries valuesCost = new org.achartengine.model.XYSeries(moneyUnit+ "/" + getResources().getString(R.string.day));
		    org.achartengine.model.XYSeries valuesAvg = new org.achartengine.model.XYSeries(getResources().getString(R.string.avg));
		    chartEntries.clear();
		    for (int i = 0; i < fillUps.size(); i++) {
		      if (((FillData)fillUps.get(i)).getType() > 0) {
		        valuesCost.add((((FillData)fillUps.get(i))).getDate(), (int)((((FillData)fillUps.get(i))).getDistance()/ (((FillData)fillUps.get(i))).getTank() * 100) / 100.0);
		        chartEntries.add(fillUps.get(i));
		      }
		    }
		    for (int i = 1; i < chartEntries.size()-1; i++) {
		    	 valuesAvg.add(((((FillData)chartEntries.get(i-1))).getDate() +(((FillData)chartEntries.get(i+1))).getDate()) / 2, (int)(((((FillData)chartEntries.get(i-1))).getDistance()/ (((FillData)chartEntries.get(i-1))).getTank() + (((FillData)chartEntries.get(i))).getDistance()/ (((FillData)chartEntries.get(i))).getTank() + (((FillData)chartEntries.get(i+1))).getDistance()/ (((FillData)chartEntries.get(i+1))).getTank()) * 100) / 300.0);
		    }
		    dataset.addSeries(valuesCost);
		    dataset.addSeries(valuesAvg);
		    return dataset;
	  }
	  
	  /**
	   * The three renderer builders differ only in how many XYSeriesRenderer objects they add:
	   * green; green and red; green, red and cyan. The build methods return one series (odometer),
	   * three (average) and two (the others). The 10sp text size is converted to pixels for the
	   * screen. At a density scale of 2.0 that gives 20px and margins of 60, 60, 80 and 20, with
	   * the cast to int applied before the *3.
	   */
	  final org.achartengine.renderer.XYMultipleSeriesRenderer createTwoSeriesRenderer() {
		    org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		    float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
		    renderer.setAxisTitleTextSize(textSize);
			renderer.setChartTitleTextSize(textSize);
			renderer.setLabelsTextSize(textSize);
			renderer.setLegendTextSize(textSize*1.4f);
			renderer.setPointSize(textSize/2f);
			renderer.setMargins(new int[] {(int)textSize * 3, (int)textSize * 3, 80, 20});
			renderer.setXLabels(6);
			renderer.setYLabels(8);
			renderer.setShowGrid(true);
			renderer.setGridColor(Color.DKGRAY);		    
		    renderer.b(true);
			// Zoom and pan act along the x axis only, so the y range stays fixed while scrolling
			// through dates.
			renderer.setZoomEnabled(true,false);
			renderer.setPanEnabled(true,false);
		    // The first renderer draws the value series and the second, wider one the moving
		    // average, matching the order in which the two-series builders add their series.
		    org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine.renderer.XYSeriesRenderer();
		    r.setColor(Color.GREEN);
		    r.setFillPoints(true);
		    renderer.addSeriesRenderer(r);
		    renderer.r(Color.WHITE);
		    r = new org.achartengine.renderer.XYSeriesRenderer();
		    r.setColor(Color.RED);
		    r.setFillPoints(true);
		    r.setLineWidth(6);
		    renderer.addSeriesRenderer(r);		    
		    renderer.setAxesColor(Color.DKGRAY);
		    renderer.setLabelsColor(Color.DKGRAY);
		    renderer.setScale(0.8f);	    
		    return renderer;
	  }
	  /**
	   * Renderers pair with series by position, so for buildAverageChart's dataset green draws
	   * consumption, red the moving average and cyan the smoothed line.
	   */
	  final org.achartengine.renderer.XYMultipleSeriesRenderer createThreeSeriesRenderer() {
		    org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		    float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
		    renderer.setAxisTitleTextSize(textSize);
			renderer.setChartTitleTextSize(textSize);
			renderer.setLabelsTextSize(textSize);
			renderer.setLegendTextSize(textSize*1.4f);
			renderer.setPointSize(textSize/2f);
			renderer.setMargins(new int[] {(int)textSize * 3, (int)textSize * 3, 80, 20});
			renderer.setXLabels(6);
			renderer.setYLabels(8);
			renderer.setShowGrid(true);
			renderer.setGridColor(Color.DKGRAY);		    
		    renderer.b(true);
			renderer.setZoomEnabled(true,false);
			renderer.setPanEnabled(true,false);
		    org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine.renderer.XYSeriesRenderer();
		    r.setColor(Color.GREEN);
		    r.setFillPoints(true);
		    renderer.addSeriesRenderer(r);
		    org.achartengine.renderer.XYSeriesRenderer r2 = new org.achartengine.renderer.XYSeriesRenderer();
		    r2.setColor(Color.RED);
		    r2.setFillPoints(true);
		    r2.setLineWidth(6);
		    renderer.addSeriesRenderer(r2);		    
		    org.achartengine.renderer.XYSeriesRenderer r3 = new org.achartengine.renderer.XYSeriesRenderer();
		    r3.setColor(Color.CYAN);
		    r3.setFillPoints(true);
		    r3.setLineWidth(3);

		    renderer.r(Color.WHITE);
		    renderer.addSeriesRenderer(r3);		    
		    renderer.setAxesColor(Color.DKGRAY);
		    renderer.setLabelsColor(Color.DKGRAY);
		    renderer.setScale(0.8f);	    
		    return renderer;
	  }
	  
	  /**
	   * Serves the one-series odometer dataset; its single green renderer matches that series.
	   */
	  final org.achartengine.renderer.XYMultipleSeriesRenderer createSingleSeriesRenderer() {
		    org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		    float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
		    renderer.setAxisTitleTextSize(textSize);
			renderer.setChartTitleTextSize(textSize);
			renderer.setLabelsTextSize(textSize);
			renderer.setLegendTextSize(textSize*1.4f);
			renderer.setPointSize(textSize/2f);
			renderer.setMargins(new int[] {(int)textSize * 3, (int)textSize * 3, 80, 20});
			renderer.setXLabels(6);
			renderer.setYLabels(8);
			renderer.setShowGrid(true);
			renderer.setGridColor(Color.DKGRAY);		    
		    renderer.b(true);
			renderer.setZoomEnabled(true,false);
			renderer.setPanEnabled(true,false);
		    org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine.renderer.XYSeriesRenderer();
		    r.setColor(Color.GREEN);
		    r.setFillPoints(true);
		    renderer.addSeriesRenderer(r);
		    renderer.r(Color.WHITE);
		    renderer.setAxesColor(Color.DKGRAY);
		    renderer.setLabelsColor(Color.DKGRAY);
		    renderer.setScale(0.8f);	    
		    return renderer;
	  }
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.details_fuel_layout);
	    // Units are read with empty defaults here; populateTables replaces empty distance, money
	    // and volume units with resource strings.
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    	volumeLongUnit = sharedPrefs.getString("uomVolumeLong", "");
    	distanceUnit = sharedPrefs.getString("uomDist", "");
    	moneyUnit = sharedPrefs.getString("uomMoney", "");
    	volumeUnit = sharedPrefs.getString("uomVolume", "");
    	weightUnit = sharedPrefs.getString("uomWeight", "");
    	weightShortUnit = sharedPrefs.getString("uomW", "");
    	ImageView km = (ImageView)findViewById(R.id.buttonKm);
		km.setOnClickListener(unitClickListener);
		ImageView el = (ImageView)findViewById(R.id.buttonEL);
		el.setOnClickListener(unitClickListener);
		ImageView kml = (ImageView)findViewById(R.id.buttonKmL);
		kml.setOnClickListener(unitClickListener);
		ImageView kmm = (ImageView)findViewById(R.id.buttonKmM);
		kmm.setOnClickListener(unitClickListener);
		ImageView em = (ImageView)findViewById(R.id.buttonEM);
		em.setOnClickListener(unitClickListener);
	    
	    dateOrderOk = true;
		// With extras present, fillUps is replaced by the "values" list; if that key is absent it
		// becomes null, and populateTables then fails inside its try and shows the exception in a
		// toast. Without extras, the empty list stays.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
		   fillUps = (ArrayList)bundle.getSerializable("values");
		}

	    // loadCarDetails opens the database that populateTables closes, so this order is required.
	    loadCarDetails();
	    populateTables();
	    
	    RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.supportRelativeLayout);
	    TextView support = (TextView)findViewById(R.id.support);
	    // The banner stays hidden only while bannerClickTime lies between now and eight days
	    // ahead; a time in the past or more than eight days away is zeroed. A click time three
	    // days ahead hides it, one nine days ahead shows it. A supporterContribution of 1 hides it
	    // in any case.
	    Calendar date1 = Calendar.getInstance();
	    date1.add(Calendar.DATE, 8);
	    if (date1.getTimeInMillis() < bannerClickTime) bannerClickTime = 0;
	    else if (Calendar.getInstance().getTimeInMillis() > bannerClickTime) bannerClickTime = 0;
	    if (bannerClickTime > 0 || supporterContribution == 1) {
	    	support.setVisibility(View.INVISIBLE);
	    	rLayout.setOnClickListener(null);
	    	support.clearAnimation();
	    }
	    else {
	    	support.setVisibility(View.VISIBLE);
	    	// onResume runs after onCreate and sets a FillDetailsSupportMenuListener whenever the
	    	// banner is shown, so this one is replaced.
	    	rLayout.setOnClickListener(new FillDetailsSupportButtonListener(this));
	    }
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();
	    RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.supportRelativeLayout);
	    TextView support = (TextView)findViewById(R.id.support);
	    // Units are reread with resource defaults, so unit changes made elsewhere reach the chart
	    // titles. The table is not rebuilt here and keeps the headings from onCreate.
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    	volumeLongUnit = sharedPrefs.getString("uomVolumeLong", "");
    	distanceUnit = sharedPrefs.getString("uomDist", getResources().getString(R.string.uomDist));
    	moneyUnit = sharedPrefs.getString("uomMoney", getResources().getString(R.string.uomMoney));
    	volumeUnit = sharedPrefs.getString("uomVolume", getResources().getString(R.string.uomVolume));
    	weightUnit = sharedPrefs.getString("uomWeight", "");
    	weightShortUnit = sharedPrefs.getString("uomW", "");
    	// An empty preference keeps the default unit, as in the table, for the chart titles.
    	if ("".equals(distanceUnit)) distanceUnit = getResources().getString(R.string.uomDist);
    	if ("".equals(moneyUnit)) moneyUnit = getResources().getString(R.string.uomMoney);
    	if ("".equals(volumeUnit)) volumeUnit = getResources().getString(R.string.uomVolume);

	    // Reset on each resume; only populateTables, called from onCreate, sets it to false.
	    dateOrderOk = true;
	    
	    // Same eight-day window as in onCreate, applied to bannerClickTime as that method left it.
	    Calendar date2 = Calendar.getInstance();
	    date2.add(Calendar.DATE, 8);
	    if (date2.getTimeInMillis() < bannerClickTime) bannerClickTime = 0;
	    else if (Calendar.getInstance().getTimeInMillis() > bannerClickTime) bannerClickTime = 0;
	    if (bannerClickTime > 0 || supporterContribution == 1) {
	    	support.setVisibility(View.INVISIBLE);
	    	rLayout.setOnClickListener(null);
	    	support.clearAnimation();
	    }
	    else {
	    	support.setVisibility(View.VISIBLE);
	    	rLayout.setOnClickListener(new FillDetailsSupportMenuListener(this));
	    }
	  }
}
