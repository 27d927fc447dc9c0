/*
 * Shows fuel statistics for the car saved as active in the preferences. loadCarState reads that
 * car's row and the display flags, then loadStats walks the car's fill rows oldest first, turning
 * each pair of readings into per-interval figures in a two-column table. Rows whose fuel name
 * matches the first column heading feed the first column, and all other rows feed the second. Each
 * column has its own three StatsTotals, one each for full-tank, "R" and partial-fill intervals,
 * and each holds a baseline odometer and date that every closing row resets. loadCarState must run
 * before loadStats because the fuelCode, fuelType, ticks and flags it sets drive the parsing, and
 * onCreate and onResume both call them in that order.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

public class StatsActivity extends Activity{
	private View.OnClickListener periodFilterListener = new PeriodFilterListener(this);	
	private TextView statsKm, statsEuro, statsEuroTot, titleTotalEKm, statsEuroTotInv, statsKmRif, statsAltHelp;
	private Spinner fuelFilter;	
	private String uomVolume, uomVolumeLong, uomWeight, uomW, uomMoney, uomDist;	
	private TextView titleTotalKmE, titleTotalE, titleTotalKm, titleKmE, titleEM, titleLM, titleKmD, titleKmL, titleKmRif;
	/**
	 * Nine totals. The first* objects take rows of the first fuel and the second* objects take the
	 * rest. *Stats holds full-tank intervals, *RefStats holds "R" intervals and *ThirdStats holds
	 * partial-fill intervals. The cur* fields point at one column's three objects for the row
	 * being read, and loadStats recreates the six first/second objects on every call.
	 */
	private StatsTotals curStats, secondStats, firstStats, curRefStats, secondRefStats, firstRefStats, curThirdStats, secondThirdStats, firstThirdStats;
	private String fuelType;
	private String fuelCode;	
	/**
	 * These are raw maps. fuelNameToCode maps names from both the default and the _ita list to
	 * their Integer index, and fuelCodeToName maps that Integer back to the default-list name
	 * only.
	 */
	private HashMap fuelNameToCode,fuelCodeToName;		
	/**
	 * These flags are read in loadCarState. useE turns on the "R" interval branch and adds its
	 * totals to the averages, and useP does the same for partial fills. fixOdo scales every
	 * computed distance by 0.97, and invert shows fuel per 100 distance units instead of distance
	 * per unit. selectedMatch is true while the current row belongs to the first fuel.
	 */
	boolean useE, useP, fixOdo, selectedMatch, invert;
	/**
	 * Sum of the full-tank interval distances for first-fuel rows only. It is shown in stats_km.
	 */
	long totalKm;
	private long activeCar=-1, bannerClickTime;
	private int supporterContrib;
	private TextView statsTitle, statsFuel1, statsFuel2, statsFuelTot, statsKmL, statsKmD, statsLM, statsEuroKm, statsEuroM;
	private TableLayout mainTable;
	int selectedPeriod=0;
	CarDatabase carDb = new CarDatabase(this);
	FillDatabase fillupDb = new FillDatabase(this);	
	/**
	 * Holds one FillData for each row whose Type lacks "C". Each loadStats call clears and
	 * rebuilds it.
	 */
	ArrayList<FillData> entries = new ArrayList<FillData>();	
	ArrayList<Object> history = new ArrayList<Object>();
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Read from the car row. A Type equal to "F " + (ticks - 1) marks a full tank, for example "F
	 * 11" with the default of 12.
	 */
	private int ticks=12;
	double totalLiters=0;
	/**
	 * days and distance span the oldest to the newest fill, and odo is the Odo value of the car
	 * row.
	 */
	long days=0, distance=0, odo=0;


	/**
	 * Builds both maps from two parallel string arrays keyed by array index, so a stored code "2"
	 * and the names at index 2 in either list resolve to the same entry. fuel_type_ita needs at
	 * least as many items as fuel_type, or the loop throws.
	 */
	private void loadFuelCodes() {
		fuelNameToCode = new HashMap();
		fuelCodeToName = new HashMap();
		String[] FuelTypesList = this.getResources().getStringArray(R.array.fuel_type);
		String[] FuelTypesListIta = this.getResources().getStringArray(R.array.fuel_type_ita);

		for (int i=0; i < FuelTypesList.length; i++) {
			fuelNameToCode.put(FuelTypesList[i], i);
			fuelNameToCode.put(FuelTypesListIta[i], i);
			fuelCodeToName.put(i, FuelTypesList[i]);
		}
	}

	// Carica il veicolo selezionato dall'utente
	private void loadCarState(){		
		// The maps must exist before the Fuel column below can be turned into names.
		loadFuelCodes();
		// leggi dalle preferences
		SharedPreferences carState = getSharedPreferences("MyPrefsFile", 0);
		activeCar = carState.getLong("activeCar",-1);
		bannerClickTime = carState.getLong("bannerClick",0);
		supporterContrib = carState.getInt("supporterContrib",0);
		// The display flags come from the default shared preferences, while the car selection and
		// banner state come from "MyPrefsFile".
		SharedPreferences sharedCfgPref = PreferenceManager.getDefaultSharedPreferences(this);	    
		useE=sharedCfgPref.getBoolean("useE", false);
		useP=sharedCfgPref.getBoolean("useP", false);
		fixOdo=sharedCfgPref.getBoolean("fixOdo", false);
		invert=sharedCfgPref.getBoolean("invert", false);

		// Every open of carDb is matched by the close at the end of this method.
		carDb.open();	    
		TextView selectedCar=(TextView) findViewById(R.id.selected_car);
		ImageView carIcon=(ImageView) findViewById(R.id.car_icon);
		TextView support = (TextView) findViewById(R.id.support);

		// Fades the support text from invisible to opaque over 400 ms after a 200 ms offset, then
		// reverses, and repeats without end. onCreate and onResume clear the animation when the
		// banner is hidden.
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(400); //You can manage the time of the blink with this parameter
		anim.setStartOffset(200);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		support.startAnimation(anim);

		// These defaults stay when the query returns no row. Otherwise the row below overwrites
		// them.
		selectedCar.setText(getResources().getString(R.string.no_selection));  
		carIcon.setVisibility(View.GONE);

		Cursor c = carDb.queryCar(activeCar);
		if (c.moveToFirst()) {
			ticks = c.getInt(c.getColumnIndexOrThrow("Ticks"));
			odo = c.getInt(c.getColumnIndexOrThrow("Odo"));
			String car = c.getString(c.getColumnIndexOrThrow("Model"));
			fuelType = c.getString(c.getColumnIndexOrThrow("Fuel"));
			String fuelType1;

			// A dual-fuel car stores "A+B", where each part is a one-character code or a longer
			// name. Only the first part's length decides whether both parts are converted from
			// names to index strings. For example, "0+2" gives fuelCode "0" and a fuelType made of
			// the names at indexes 0 and 2 joined by "+".
			if (fuelType.contains("+")) {
				StringTokenizer st = new StringTokenizer(fuelType,"+");	
				fuelType = st.nextToken();
				fuelType1 = st.nextToken();
				if (fuelType.length()>1) {
					fuelType = ((Integer)fuelNameToCode.get(fuelType)).toString();
					fuelType1 = ((Integer)fuelNameToCode.get(fuelType1)).toString();
				}
				// the code of the first fuel is the reference one
				fuelCode = fuelType;
				fuelType = fuelCodeToName.get(Integer.valueOf(fuelType)) + "+" + fuelCodeToName.get(Integer.valueOf(fuelType1));
			} else {
				// For a single fuel, a value longer than one character is treated as a name and
				// becomes its index string. fuelCode then holds a code and fuelType holds the
				// default-list name.
				if (fuelType.length()>1) {
					fuelType = ((Integer)fuelNameToCode.get(fuelType)).toString();
				}
				fuelCode = fuelType;
				fuelType = (String)fuelCodeToName.get(Integer.valueOf(fuelType));
			}
			String notes = c.getString(c.getColumnIndexOrThrow("Notes"));
			// The Icon column names a drawable resource, which is looked up by name at runtime.
			String icon = c.getString(c.getColumnIndexOrThrow("Icon")).toString();
			carIcon.setImageResource(getResources().getIdentifier(icon , "drawable", getPackageName()));
			carIcon.setVisibility(View.VISIBLE);    	    
			// The model and fuel are cut to 14 characters and the notes to 20. For example, a
			// 20-letter model shows only its first 14 letters.
			selectedCar.setText(getResources().getString(R.string.cars) + ": " + car.substring(0, Math.min(14, car.length())) 
					+"\n"+getResources().getString(R.string.fuel) + ": " + fuelType.substring(0, Math.min(14, fuelType.length())) + "\n" 
					+getResources().getString(R.string.note) + ": " + notes.substring(0, Math.min(20, notes.length())));	    
		}		
		c.close();
		carDb.close();
	}

	/**
	 * Recomputes every figure from scratch: the totals, the column views and entries are reset,
	 * then each row from getFillsByCarAsc is dispatched by its Type string. The specific Type
	 * tests come first because "RN" and "R E" also contain "R", and the full-tank "F n" also
	 * contains "F ". Reordering them would send those rows into the plain "R" or partial "F "
	 * branch.
	 */
	private void loadStats(){   
		fillupDb.open(); 
		entries.clear();
		firstStats = new StatsTotals();
		secondStats = new StatsTotals();
		firstRefStats = new StatsTotals();
		secondRefStats = new StatsTotals();
		firstThirdStats = new StatsTotals();
		secondThirdStats = new StatsTotals();
		// Rounds displayed figures to one decimal at most, so 12.46 shows as 12.5.
		DecimalFormat df = new DecimalFormat("#.#");		
		mainTable = (TableLayout) findViewById(R.id.main_table);
		
		// With no fills the table is hidden and nothing else is computed.
		if(fillupDb.countFills(activeCar)<1){
			mainTable.setVisibility(View.GONE);
			}
		else{
			// Everything below runs in one try block. Any exception stops the pass and shows its
			// text in a toast, and the views keep whatever had been written before it.
			try {
				statsTitle=(TextView) findViewById(R.id.stats_title);		
				statsKm=(TextView) findViewById(R.id.stats_km);		
				statsEuro=(TextView) findViewById(R.id.stats_euro);	
				statsEuroTot=(TextView) findViewById(R.id.stats_eurotot);	
				statsFuel1=(TextView) findViewById(R.id.stats_fuel1);		
				statsFuel2=(TextView) findViewById(R.id.stats_fuel2);		
				statsFuelTot=(TextView) findViewById(R.id.stats_fueltot);	
				statsKmRif=(TextView) findViewById(R.id.stats_Kmrif);	
				statsKmRif.setText("N.A.");
				totalKm=0;
				totalLiters=0;
				// totalValue sums money over closed intervals. mycurrentPrice collects
				// partial-fill prices since the last baseline so the closing row can add them.
				// oldOdo holds an "R E" odometer until the next closing full tank.
				double totalValue=0, mycurrentPrice=0;
				long oldOdo=0;
				SharedPreferences uoms = PreferenceManager.getDefaultSharedPreferences(this);	    
				uomVolumeLong = uoms.getString("uomVolumeLong", getResources().getString(R.string.uomVolumeLong));
				uomDist = uoms.getString("uomDist", getResources().getString(R.string.uomDist));
				uomMoney = uoms.getString("uomMoney", getResources().getString(R.string.uomMoney));
				uomVolume = uoms.getString("uomVolume", getResources().getString(R.string.uomVolume));
				uomWeight = uoms.getString("uomWeight", getResources().getString(R.string.uomWeight));
				uomW = uoms.getString("uomW", getResources().getString(R.string.uomW));
				String finaluomVolume = uomVolume;		
				titleTotalKmE=(TextView) findViewById(R.id.title_total_kmE);		
				titleTotalE=(TextView) findViewById(R.id.title_total_E);		
				titleTotalKm=(TextView) findViewById(R.id.title_total_km);		
				titleKmE=(TextView) findViewById(R.id.title_kmE);		
				titleEM=(TextView) findViewById(R.id.title_EM);		
				titleLM=(TextView) findViewById(R.id.title_LM);		
				titleKmD=(TextView) findViewById(R.id.title_KmD);		
				titleKmL=(TextView) findViewById(R.id.title_KmL);
				titleKmRif=(TextView) findViewById(R.id.title_Kmrif);
				titleTotalEKm=(TextView) findViewById(R.id.title_total_EKm);	
				statsEuroTotInv=(TextView) findViewById(R.id.stats_eurotot_inv);	

				titleTotalEKm.setText(uomMoney + "/" + uomDist);
				titleTotalKmE.setText(uomDist + " " + getResources().getString(R.string.with) + " 1 " + uomMoney);
				titleTotalE.setText(uomMoney);
				titleTotalKm.setText(uomDist);		
				titleKmE.setText(uomDist + " " + getResources().getString(R.string.with) + " 1 " + uomMoney + "\n(" + getResources().getString(R.string.avg) + ")");
				titleEM.setText(uomMoney + "/" + getResources().getString(R.string.month) + "\n(" + getResources().getString(R.string.avg) + ")");
				titleKmRif.setText(uomDist + "/" + getResources().getString(R.string.fillup));
				titleKmD.setText(uomDist + "/" + getResources().getString(R.string.day) + "\n(" + getResources().getString(R.string.avg) + ")");

				// Fuel code "3" labels quantities with the weight unit and code "4" with uomW. Any
				// other code keeps the volume unit.
				if (fuelCode.equals("3")) {
					finaluomVolume = uomWeight;
				} else if (fuelCode.equals("4")) {
					finaluomVolume = uomW;
				}
				titleLM.setText(finaluomVolume + "/" + getResources().getString(R.string.month) + "\n(" + getResources().getString(R.string.avg) + ")");

				// Sets the efficiency row title. With invert it reads volume per 100 distance
				// units. Otherwise, miles with gallons gives "MPG", and any other pair gives
				// distance per volume.
				if (invert) {
					titleKmL.setText(finaluomVolume + "/100" + uomDist + "\n(" + getResources().getString(R.string.avg) + ")");
				} else {
					if (uomDist.equals("Mi") && finaluomVolume.equals("Gal")) {
						titleKmL.setText("MPG" + "\n(" + getResources().getString(R.string.avg) + ")");
					} else {
						titleKmL.setText(uomDist + "/" + finaluomVolume + "\n(" + getResources().getString(R.string.avg) + ")");
					}
				}

				// A dual-fuel car shows the second column filled with N.A. placeholders, and a
				// single fuel hides it. In both cases the statsKm* fields point at the
				// second-column views until the row loop reassigns them.
				if (fuelType.contains("+")) {
					StringTokenizer st = new StringTokenizer(fuelType,"+");

					statsFuel1.setText(st.nextToken());
					statsFuel2.setText(st.nextToken());
					statsFuel2.setVisibility(View.VISIBLE);
					statsFuelTot.setVisibility(View.VISIBLE);
					statsKmL=(TextView) findViewById(R.id.stats_kml2);
					statsKmD=(TextView) findViewById(R.id.stats_kmd2);
					statsLM=(TextView) findViewById(R.id.stats_lm2);
					statsEuroKm=(TextView) findViewById(R.id.stats_eurokm2);
					statsEuroM=(TextView) findViewById(R.id.stats_eurom2);
					statsKmRif=(TextView) findViewById(R.id.stats_Kmrif2);	
					statsKmL.setText("N.A.");
					statsKmD.setText("N.A.");	
					statsLM.setText("N.A.");	
					statsEuroM.setText("N.A.");	
					statsEuroKm.setText("N.A.");	
					statsKmL.setVisibility(View.VISIBLE);
					statsKmD.setVisibility(View.VISIBLE);
					statsLM.setVisibility(View.VISIBLE);
					statsEuroKm.setVisibility(View.VISIBLE);
					statsEuroM.setVisibility(View.VISIBLE);
					statsKmRif.setVisibility(View.VISIBLE);

				} else {
					statsFuel1.setText(fuelType);
					statsFuel2.setVisibility(View.GONE);
					statsFuelTot.setVisibility(View.GONE);
					statsKmL=(TextView) findViewById(R.id.stats_kml2);
					statsKmD=(TextView) findViewById(R.id.stats_kmd2);
					statsLM=(TextView) findViewById(R.id.stats_lm2);
					statsEuroKm=(TextView) findViewById(R.id.stats_eurokm2);
					statsEuroM=(TextView) findViewById(R.id.stats_eurom2);
					statsKmRif=(TextView) findViewById(R.id.stats_Kmrif2);	
					statsKmL.setVisibility(View.GONE);
					statsKmD.setVisibility(View.GONE);
					statsLM.setVisibility(View.GONE);
					statsEuroKm.setVisibility(View.GONE);
					statsEuroM.setVisibility(View.GONE);
					statsKmRif.setVisibility(View.GONE);
					selectedMatch = true;
				}

				// The alternative-fuel help stays hidden until a first-fuel full tank finds
				// second-fuel fills.
				statsAltHelp=(TextView) findViewById(R.id.stats_alt_help);

				statsAltHelp.setVisibility(View.GONE);							

				statsKmL.setText("N.A.");
				statsKmD.setText("N.A.");	
				statsLM.setText("N.A.");	
				statsEuroM.setText("N.A.");	
				statsEuroKm.setText("N.A.");	
				statsKmRif.setText("N.A.");	
				// The first column and the title are reset too, so a reload shows none of an
				// earlier car's or log's figures.
				for (int id : new int[] {R.id.stats_kml, R.id.stats_kmd, R.id.stats_lm, R.id.stats_eurokm, R.id.stats_eurom}) ((TextView) findViewById(id)).setText("N.A.");
				// Each closing row later appends its reading date to this title.
				statsTitle.setText(R.string.stats);
				long dateTmp=0;

				long minOdo=0, maxOdo=0, minDate=0, maxDate=0;
				Cursor oldestOdoCursor = fillupDb.getOldestFill(activeCar);
				if (oldestOdoCursor.moveToFirst()) { 
					minOdo = oldestOdoCursor.getLong(oldestOdoCursor.getColumnIndexOrThrow("Odo"));
					minDate = oldestOdoCursor.getLong(oldestOdoCursor.getColumnIndexOrThrow("Date"));
				}
				oldestOdoCursor.close();
				Cursor newestOdoCursor = fillupDb.getLatestFill(activeCar);
				if (newestOdoCursor.moveToFirst()) { 
					maxOdo = newestOdoCursor.getLong(newestOdoCursor.getColumnIndexOrThrow("Odo"));
					maxDate = newestOdoCursor.getLong(newestOdoCursor.getColumnIndexOrThrow("Date"));
				}
				newestOdoCursor.close();
				// Adding 12 hours before the integer division rounds to the nearest whole day.
				// Fills 1.6 days apart give 2.1, truncated to 2, and fills 1.4 days apart give 1.
				distance = maxOdo-minOdo;
				days = (long) ((maxDate + 12 * 60 * 60 * 1000 - minDate) / (1000 * 60 * 60 * 24));
				Cursor c = fillupDb.getFillsByCarAsc(activeCar);
				// Holds the last "F " odometer for each column, with 0 meaning no reading yet. The
				// next fill in the same column shows the difference in that column's Kmrif view.
				long lastOdo1=0;
				long lastOdo2=0;
				FillData data =null;
				while (c.moveToNext()) {
					String fuelTypeTmp = c.getString(c.getColumnIndexOrThrow("Fuel"));
					// Applies the same code-or-name rule as loadCarState, then converts back to
					// the default-list name so it can be compared with the first column heading.
					if (fuelTypeTmp.length()>1) fuelTypeTmp = ((Integer)fuelNameToCode.get(fuelTypeTmp)).toString();
					fuelTypeTmp = ((String)fuelCodeToName.get(Integer.valueOf(fuelTypeTmp)));
					selectedMatch = false;

					// Rows whose fuel name equals the first column heading go to the first trio of
					// totals and the first-column views. Every other row goes to the second trio
					// and the second-column views.
					if (fuelTypeTmp.equals(statsFuel1.getText())){
						curStats = firstStats;
						curRefStats = firstRefStats;
						curThirdStats = firstThirdStats;
						statsKmL=(TextView) findViewById(R.id.stats_kml);
						statsKmD=(TextView) findViewById(R.id.stats_kmd);
						statsLM=(TextView) findViewById(R.id.stats_lm);
						statsEuroKm=(TextView) findViewById(R.id.stats_eurokm);
						statsEuroM=(TextView) findViewById(R.id.stats_eurom);
						statsKmRif=(TextView) findViewById(R.id.stats_Kmrif);
						selectedMatch=true;

					} else {
						curStats = secondStats;
						curRefStats = secondRefStats;
						curThirdStats = secondThirdStats;
						statsKmL=(TextView) findViewById(R.id.stats_kml2);
						statsKmD=(TextView) findViewById(R.id.stats_kmd2);
						statsLM=(TextView) findViewById(R.id.stats_lm2);
						statsEuroKm=(TextView) findViewById(R.id.stats_eurokm2);
						statsEuroM=(TextView) findViewById(R.id.stats_eurom2);
						statsKmRif=(TextView) findViewById(R.id.stats_Kmrif2);
					}

					// Rows whose Type contains "C" get no FillData and are skipped at the end of
					// the loop. In the FillData, setCarId receives the odometer, setNotes the fuel
					// name, setFuel the row's Notes, setMissedFill the first-fuel flag and
					// setAverage the price. Later branches overwrite setType with the interval
					// distance.
					if(!c.getString(c.getColumnIndexOrThrow("Type")).contains("C")) {					
						data = new FillData();
						data.setDate(c.getLong(c.getColumnIndexOrThrow("Date")));
						data.setFullTank(false);
						data.setMissedFill(selectedMatch);

						// With ticks 12, only "F 11" sets the full-tank flag.
						if(c.getString(c.getColumnIndexOrThrow("Type")).equals("F "+(ticks-1))) {
							data.setFullTank(true);
						}

						data.setAverage(c.getDouble(c.getColumnIndexOrThrow("Price")));
						data.setType(0);
						data.setCarId(c.getLong(c.getColumnIndexOrThrow("Odo")));
						data.setVolume(c.getDouble(c.getColumnIndexOrThrow("Volume")));
						data.setNotes(fuelTypeTmp);
						data.setFuel(c.getString(c.getColumnIndexOrThrow("Notes")));
					}

					// "FN" restarts the full-tank interval at this row's odometer and drops the
					// R-row, "R E" and partial-fill baselines. Zeroing this fuel's lastOdo stops the
					// next fill from reporting a distance across the gap.
					if(c.getString(c.getColumnIndexOrThrow("Type")).contains("FN")) {
						curStats.setCarId(c.getLong(c.getColumnIndexOrThrow("Odo")));
						curStats.setLastDate(c.getLong(c.getColumnIndexOrThrow("Date")));
						curStats.setTotalFuel(0);
						curStats.setTotalPrice(0);
						if(curRefStats!=null) curRefStats.setCarId(0);
						if(curThirdStats!=null) curThirdStats.setCarId(0);
						mycurrentPrice=0;
						oldOdo=0;
						if(selectedMatch){
							lastOdo1=0;
						}
						else{
							lastOdo2=0;
						}
					} else if(c.getString(c.getColumnIndexOrThrow("Type")).contains("RN")) {
						// An "RN" row opens a new reference interval at this row. mycurrentPrice
						// is cleared too, unless the full-tank totals already have a baseline.
						curRefStats.setCarId(c.getLong(c.getColumnIndexOrThrow("Odo")));
						curRefStats.setLastDate(c.getLong(c.getColumnIndexOrThrow("Date")));
						curRefStats.setTotalFuel(0);
						curRefStats.setTotalPrice(0);
						if(curStats!=null && !curStats.hasCar()) mycurrentPrice=0;
					} else if(c.getString(c.getColumnIndexOrThrow("Type")).contains("R E")) {						
						// Only the odometer is kept. The next closing full tank reads it at the
						// oldOdo check and then resets it; an "FN" row or a first fill drops it.
						long newOdo = c.getLong(c.getColumnIndexOrThrow("Odo"));
						oldOdo = newOdo;
					} else if(c.getString(c.getColumnIndexOrThrow("Type")).equals("F " + (ticks-1))) {

						// A full tank also adds its volume and price to any open "R" and
						// partial-fill interval of this column, so those intervals include fuel
						// bought at full tanks.
						if(curRefStats.hasCar()) {
							curRefStats.addTotalFuel(c.getDouble(c.getColumnIndexOrThrow("Volume")));
							curRefStats.addTotalPrice(c.getDouble(c.getColumnIndexOrThrow("Price")));
						}
						
						if(curThirdStats.hasCar()) {
							curThirdStats.addTotalFuel(c.getDouble(c.getColumnIndexOrThrow("Volume")));
							curThirdStats.addTotalPrice(c.getDouble(c.getColumnIndexOrThrow("Price")));
						}
						
						// Example: if lastOdo1 is 10200 and this row reads 10650, the first
						// column's Kmrif shows "450" and 10650 becomes the new lastOdo1.
						long newOdo = c.getLong(c.getColumnIndexOrThrow("Odo"));
						if(selectedMatch) {
							if(lastOdo1==0)  {
								lastOdo1 = newOdo;								
							}else{
								statsKmRif.setText(Long.valueOf(newOdo - lastOdo1).toString());
								lastOdo1 = newOdo;
							}
						}else{
							if(lastOdo2==0)  {
								lastOdo2 = newOdo;								
							}else{
								statsKmRif.setText(Long.valueOf(newOdo - lastOdo2).toString());
								lastOdo2 = newOdo;
							}
						}
						
						
												
						// With a baseline, this full tank closes the interval. Without one, the
						// else branch only makes this row the baseline and clears oldOdo.
						if(curStats.hasCar()){
							long km0 = curStats.getCarId();
							double km1;								
							long date1 = c.getLong(c.getColumnIndexOrThrow("Date"));
							long date0 = curStats.getLastDate();
							// The day count is rounded as for days above and then clamped to at
							// least 1, so two fills on the same day divide by 1 rather than 0.
							dateTmp = (long) ((date1  + 12 * 60 * 60 * 1000 - date0) / (1000 * 60 * 60 * 24));
								
							if (dateTmp <= 0) {
								dateTmp = 1;
							}
							
							// Builds the date as d/M/yyyy from the Calendar, parses it back with
							// dd/MM/yyyy, and formats it in the device's short date style for the
							// title. The R and partial branches format date1 directly.
							calendar.setTimeInMillis(date1);
							String tmpiDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
							
							SimpleDateFormat tmpsdf = new SimpleDateFormat("dd/MM/yyyy");		    
							Date newDate = null;
							try {
						    	newDate = tmpsdf.parse(tmpiDate);
						    } catch (ParseException e) {}
							String tmpiDate2 = DateFormat.getDateFormat(getApplicationContext()).format(newDate);
							
							statsTitle.setText(getResources().getString(R.string.stats) + " - " + getResources().getString(R.string.reading) + " " + tmpiDate2);
							// This row's volume and price join the interval totals before the
							// ratios are taken, so the fill that closes an interval is counted in
							// it.
							curStats.addTotalFuel(c.getDouble(c.getColumnIndexOrThrow("Volume")));
							curStats.addTotalPrice(c.getDouble(c.getColumnIndexOrThrow("Price")));
							double totLiters1 = curStats.getTotalFuel();
							double totPrice1 = curStats.getTotalPrice();
							// Example: with partial fills of 20 and 15 since the baseline and 30
							// at this full tank, totalValue grows by 65.
							totalValue += c.getDouble(c.getColumnIndexOrThrow("Price")) + mycurrentPrice;
							
							// An "R E" reading since the baseline ends the distance at its own
							// odometer instead of this row's, and is then used up. Example:
							// baseline 10000, "R E" at 10400 and this row at 10500 give 400.
							if(oldOdo > 0){
								km1 = oldOdo - km0;
								oldOdo = 0;
							}else{ 
								km1 = newOdo - km0;
							}
							if (fixOdo) km1=km1 *0.97;

							if(selectedMatch){															
								totalKm += km1;
							}

							// Example: 500 distance units, 40 of fuel, 10 days and 60 money give
							// kmkm1 12.5, kmkm2 50, kmkm3 120, kmkm4 180 and kmkm5 about 8.33.
							// With invert, kmkm1 becomes 100 / 12.5 = 8.
							double kmkm1 = km1/totLiters1;

							double kmkm2 = km1/dateTmp; //km al giorno
							double kmkm3 = (totLiters1/dateTmp)* 30; // litri al mese
							double kmkm4 = (totPrice1/dateTmp)* 30; // spesa eur al mese
							double kmkm5 = km1/totPrice1; //spesa Km/eur
							if (invert) kmkm1 = 100 / kmkm1;

							//non tiene conto del primo pieno usato come base chilometrica
							curStats.addFill(kmkm1, kmkm2, kmkm3, kmkm4, kmkm5);

							// setTank receives the interval's day count and setPrice its total
							// volume.
							data.setTank((int)dateTmp); 
							data.setDistance(totPrice1); //holds total price
							data.setType((int)km1); //holds km driven
							data.setPrice(totLiters1); 

							if(selectedMatch){
								statsKmL.setText(df.format(kmkm1).toString());     
							}
							// For a first-fuel row, writes an italic estimate into the second
							// column whenever the second fuel has fills. The totals used are, in
							// order of preference, its "R" totals, then its full-tank totals, then
							// its partial totals. The estimate combines this interval's kmkm3 with
							// that totals object's getLastDistance().
							if( (selectedMatch) && (secondRefStats.getFillCount() > 0)){
								TextView altKmL=(TextView) findViewById(R.id.stats_kml2);
								TextView altKmD=(TextView) findViewById(R.id.stats_kmd2);

								double deltaKmL=0;
								double deltaKmD=0;

								// Only codes "2", "5" and "3" compute a figure, and for any other
								// code both deltas stay 0. Example for code "2": kmkm3 60 and
								// getLastDistance() 48 give 1.25 * 48 = 60, so deltaKmD = (1 -
								// 60/120) * 100 = 50. With kmkm2 at 40, deltaKmL = 1200 / 120 =
								// 10.
								if (fuelCode.equals("2") || fuelCode.equals("5")){
									deltaKmD=(1-(kmkm3/(1.25*secondRefStats.getLastDistance()+kmkm3)))*100;
									deltaKmL=((kmkm2*30)/(1.25*secondRefStats.getLastDistance()+kmkm3));
								}else if (fuelCode.equals("3")){		
									deltaKmD=(1-(kmkm3/((secondRefStats.getLastDistance()/1.5)+kmkm3)))*100;
									deltaKmL=((kmkm2*30)/((secondRefStats.getLastDistance()/1.5)+kmkm3));
								}

								if (invert) {
									deltaKmL=100/deltaKmL;
								}						

								statsAltHelp.setVisibility(View.VISIBLE);
								altKmL.setTypeface(null, Typeface.ITALIC);
								altKmL.setText(df.format(deltaKmL).toString() + "(*) ");

								altKmD.setTypeface(null, Typeface.ITALIC);
								altKmD.setText(df.format(deltaKmD).toString() + "%(**) ");
							} else if( (selectedMatch) && (secondStats.getFillCount() > 0)){
								TextView altKmL=(TextView) findViewById(R.id.stats_kml2);
								TextView altKmD=(TextView) findViewById(R.id.stats_kmd2);

								double deltaKmL=0;
								double deltaKmD=0;

								if (fuelCode.equals("2") || fuelCode.equals("5")){
									deltaKmD=(1-(kmkm3/(1.25*secondStats.getLastDistance()+kmkm3)))*100;
									deltaKmL=((kmkm2*30)/(1.25*secondStats.getLastDistance()+kmkm3));
								}else if (fuelCode.equals("3")){		
									deltaKmD=(1-(kmkm3/((secondStats.getLastDistance()/1.5)+kmkm3)))*100;
									deltaKmL=((kmkm2*30)/((secondStats.getLastDistance()/1.5)+kmkm3));
								}

								if (invert) {
									deltaKmL=100/deltaKmL;
								}							

								statsAltHelp.setVisibility(View.VISIBLE);
								altKmL.setTypeface(null, Typeface.ITALIC);
								altKmL.setText(df.format(deltaKmL).toString() + "(*) ");

								altKmD.setTypeface(null, Typeface.ITALIC);
								altKmD.setText(df.format(deltaKmD).toString() + "%(**) ");
							} else if( (selectedMatch) && (secondThirdStats.getFillCount() > 0)){
								TextView altKmL=(TextView) findViewById(R.id.stats_kml2);
								TextView altKmD=(TextView) findViewById(R.id.stats_kmd2);

								double deltaKmL=0;
								double deltaKmD=0;

								if (fuelCode.equals("2") || fuelCode.equals("5")){
									deltaKmD=(1-(kmkm3/(1.25*secondThirdStats.getLastDistance()+kmkm3)))*100;
									deltaKmL=((kmkm2*30)/(1.25*secondThirdStats.getLastDistance()+kmkm3));
								}else if (fuelCode.equals("3")){		
									deltaKmD=(1-(kmkm3/((secondThirdStats.getLastDistance()/1.5)+kmkm3)))*100;
									deltaKmL=((kmkm2*30)/((secondThirdStats.getLastDistance()/1.5)+kmkm3));
								}

								if (invert) {
									deltaKmL=100/deltaKmL;
								}							

								statsAltHelp.setVisibility(View.VISIBLE);
								altKmL.setTypeface(null, Typeface.ITALIC);
								altKmL.setText(df.format(deltaKmL).toString() + "(*) ");

								altKmD.setTypeface(null, Typeface.ITALIC);
								altKmD.setText(df.format(deltaKmD).toString() + "%(**) ");									
							}

							// The day figure goes only to the first column, while the monthly and
							// per-money figures go to whichever column this row selected.
							if(selectedMatch){
							statsKmD.setText(df.format(kmkm2).toString());     
							}
							statsLM.setText(df.format(kmkm3).toString());
							statsEuroM.setText(df.format(kmkm4).toString());
							statsEuroKm.setText(df.format(kmkm5).toString());

							// Appends a second line to each figure: each StatsTotals getter is
							// summed across the objects that useE and useP enable, then divided by
							// their summed fill counts. Example with useE only: totals of 120 and
							// 30 over 10 and 2 fills give 150 / 12 = 12.5.
							if(selectedMatch){
								if (useE && useP) {
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curRefStats.getTotalVolume() + curThirdStats.getTotalVolume())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curRefStats.getTotalCost() + curThirdStats.getTotalCost())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsLM.append("\n" + df.format((curStats.getTotalDistance() + curRefStats.getTotalDistance() + curThirdStats.getTotalDistance())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curRefStats.getTotalFees() + curThirdStats.getTotalFees())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curRefStats.getTotalTolls() + curThirdStats.getTotalTolls())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
								}else if (useE) {
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curRefStats.getTotalVolume())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curRefStats.getTotalCost())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsLM.append("\n" + df.format((curStats.getTotalDistance() + curRefStats.getTotalDistance())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curRefStats.getTotalFees())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curRefStats.getTotalTolls())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
								}else if (useP) {
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curThirdStats.getTotalVolume())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curThirdStats.getTotalCost())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsLM.append("\n" + df.format((curStats.getTotalDistance() + curThirdStats.getTotalDistance())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curThirdStats.getTotalFees())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curThirdStats.getTotalTolls())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());									
								}else {
									statsKmL.append("\n" + df.format(curStats.getTotalVolume()/curStats.getFillCount()).toString());
									statsKmD.append("\n" + df.format(curStats.getTotalCost()/curStats.getFillCount()).toString());
									statsLM.append("\n" + df.format(curStats.getTotalDistance()/curStats.getFillCount()).toString());
									statsEuroM.append("\n" + df.format(curStats.getTotalFees()/curStats.getFillCount()).toString());
									statsEuroKm.append("\n" + df.format(curStats.getTotalTolls()/curStats.getFillCount()).toString());
								}
							} 
																					
							// The table is shown once any interval closes. The closing row then
							// becomes the next baseline with empty totals, and mycurrentPrice is
							// cleared.
							mainTable.setVisibility(View.VISIBLE);
							curStats.setCarId(newOdo);
							curStats.setLastDate(date1);
							curStats.setTotalFuel(0);
							curStats.setTotalPrice(0);
							mycurrentPrice=0;
	
						} else {
							// The first full tank, or one read while the column has no baseline,
							// only starts the interval.
							curStats.setCarId(c.getLong(c.getColumnIndexOrThrow("Odo")));
							curStats.setLastDate(c.getLong(c.getColumnIndexOrThrow("Date")));
							curStats.setTotalFuel(0);
							curStats.setTotalPrice(0);
							oldOdo=0;
						}
					} else if(c.getString(c.getColumnIndexOrThrow("Type")).contains("R") && useE) {
						if(curRefStats.hasCar()){
							long newOdo = c.getLong(c.getColumnIndexOrThrow("Odo"));
							long oldOdo1 = curRefStats.getCarId();
							long date1 = c.getLong(c.getColumnIndexOrThrow("Date"));
							long date0 = curRefStats.getLastDate();
							dateTmp = (long) ((date1  + 12 * 60 * 60 * 1000 - date0) / (1000 * 60 * 60 * 24));

							if (dateTmp <= 0) {
								dateTmp = 1;
							}
							String tmpiDate = DateFormat.getDateFormat(getApplicationContext()).format(date1);
							statsTitle.setText(getResources().getString(R.string.stats) + " - " + getResources().getString(R.string.reading) + " " + tmpiDate);
							double totLiters1 = curRefStats.getTotalFuel();
							double totPrice1 = curRefStats.getTotalPrice();
							// This row's price plus any held partial-fill prices is added to
							// totalValue, even though the row's price was not added to the
							// interval totals.
							totalValue += c.getDouble(c.getColumnIndexOrThrow("Price")) + mycurrentPrice; 
							double km0 = newOdo - oldOdo1;

							if (fixOdo) km0 = km0 * 0.97;

							double kmkm1 = km0/totLiters1;
							double kmkm2 = km0/dateTmp; /*km al giorno*/
							double kmkm3 = (totLiters1/dateTmp)* 30; /* litri al mese*/
							double kmkm4 = (totPrice1/dateTmp)* 30; /* spesa eur al mese*/
							double kmkm5 = km0/totPrice1; /* spesa Km/eur*/
							if (invert) kmkm1 = 100 / kmkm1;
							
							curRefStats.addFill(kmkm1, kmkm2, kmkm3, kmkm4, kmkm5); 

							data.setTank((int)dateTmp); //holds time
							data.setDistance(totPrice1); //holds total price
							data.setType((int)km0); //holds km driven
							data.setPrice(totLiters1); //holds liters                    			                    			
							if(selectedMatch){
								statsKmL.setText(df.format(kmkm1).toString());     
							}
							if(selectedMatch){
							statsKmD.setText(df.format(kmkm2).toString());     
							}
							statsLM.setText(df.format(kmkm3).toString());
							statsEuroM.setText(df.format(kmkm4).toString());
							statsEuroKm.setText(df.format(kmkm5).toString());

							// The second line follows the same useE and useP choice as in the
							// full-tank branch.
							if (useE && useP) {
								if(selectedMatch) {
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curRefStats.getTotalVolume() + curThirdStats.getTotalVolume())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curRefStats.getTotalCost() + curThirdStats.getTotalCost())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
								}
								statsLM.append("\n" + df.format((curStats.getTotalDistance() + curRefStats.getTotalDistance() + curThirdStats.getTotalDistance())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
								statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curRefStats.getTotalFees() + curThirdStats.getTotalFees())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
								statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curRefStats.getTotalTolls() + curThirdStats.getTotalTolls())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
							}else if (useE) {
								if(selectedMatch) {
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curRefStats.getTotalVolume())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curRefStats.getTotalCost())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
								}
								statsLM.append("\n" + df.format((curStats.getTotalDistance() + curRefStats.getTotalDistance())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
								statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curRefStats.getTotalFees())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
								statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curRefStats.getTotalTolls())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
							}else if (useP) {
								if(selectedMatch){
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curThirdStats.getTotalVolume())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curThirdStats.getTotalCost())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsLM.append("\n" + df.format((curStats.getTotalDistance() + curThirdStats.getTotalDistance())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
								}
								statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curThirdStats.getTotalFees())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
								statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curThirdStats.getTotalTolls())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
							}else {
								if(selectedMatch) {
									statsKmL.append("\n" + df.format(curStats.getTotalVolume()/curStats.getFillCount()).toString());
									statsKmD.append("\n" + df.format(curStats.getTotalCost()/curStats.getFillCount()).toString());
								}
								statsLM.append("\n" + df.format(curStats.getTotalDistance()/curStats.getFillCount()).toString());
								statsEuroM.append("\n" + df.format(curStats.getTotalFees()/curStats.getFillCount()).toString());
								statsEuroKm.append("\n" + df.format(curStats.getTotalTolls()/curStats.getFillCount()).toString());
							}
							
							
							
							mainTable.setVisibility(View.VISIBLE);
							// This "R" row becomes the next reference baseline, with its totals
							// emptied.
							curRefStats.setCarId(newOdo);
							curRefStats.setLastDate(date1);
							curRefStats.setTotalFuel(0);
							curRefStats.setTotalPrice(0); 
							mycurrentPrice=0;
						}else{
							// The first "R" row seen only sets the reference baseline.
							curRefStats.setCarId(c.getLong(c.getColumnIndexOrThrow("Odo")));
							curRefStats.setLastDate(c.getLong(c.getColumnIndexOrThrow("Date")));
							curRefStats.setTotalFuel(0);
							curRefStats.setTotalPrice(0);
						}
					} else if(c.getString(c.getColumnIndexOrThrow("Type")).contains("F ") ) {

						// A non-full "F n" row. Its price is held in mycurrentPrice while either
						// interval is open, and its volume and price join whichever full-tank and
						// "R" totals are open.
						if(curStats.hasCar() || curRefStats.hasCar()) {
							mycurrentPrice = mycurrentPrice + c.getDouble(c.getColumnIndexOrThrow("Price"));
						}			
						if(curStats.hasCar()) {
							curStats.addTotalFuel(c.getDouble(c.getColumnIndexOrThrow("Volume")));
							curStats.addTotalPrice(c.getDouble(c.getColumnIndexOrThrow("Price")));
						}
						if(curRefStats.hasCar()) {
							curRefStats.addTotalFuel(c.getDouble(c.getColumnIndexOrThrow("Volume")));
							curRefStats.addTotalPrice(c.getDouble(c.getColumnIndexOrThrow("Price")));
						}
						
						long newOdo = c.getLong(c.getColumnIndexOrThrow("Odo"));
						if(selectedMatch) {
							if(lastOdo1==0)  {
								lastOdo1 = newOdo;								
							}else{
								statsKmRif.setText(Long.valueOf(newOdo - lastOdo1).toString());
								lastOdo1 = newOdo;
							}
						}else{
							if(lastOdo2==0)  {
								lastOdo2 = newOdo;								
							}else{
								statsKmRif.setText(Long.valueOf(newOdo - lastOdo2).toString());
								lastOdo2 = newOdo;
							}
						}
												
						// With useP, two partial readings bound an interval, and the digits in
						// each Type are a tank level, so "F 3" gives 3.
						if(curThirdStats.hasCar() && useP == true){								
							double price=c.getDouble(c.getColumnIndexOrThrow("Price"));
							double liters=c.getDouble(c.getColumnIndexOrThrow("Volume"));
							long km0 = curThirdStats.getCarId();
							double km1;
							// The previous reading's level comes from the label saved by setLabel
							// below. A Type with no digits makes new Integer throw, and the catch
							// above reports it.
							String tmpString = curThirdStats.getLabel().replaceAll("[a-zA-Z ]", "");
							int filledPx = new Integer(tmpString);
							tmpString=c.getString(c.getColumnIndexOrThrow("Type")).replaceAll("[a-zA-Z ]", "");
							int currentPx = new Integer(tmpString);								
							long date1 = c.getLong(c.getColumnIndexOrThrow("Date"));
							long date0 = curThirdStats.getLastDate();
							dateTmp = (long) ((date1  + 12 * 60 * 60 * 1000 - date0) / (1000 * 60 * 60 * 24));

							if (dateTmp <= 0) {
								dateTmp = 1;
							}
							String tmpiDate = DateFormat.getDateFormat(getApplicationContext()).format(date1);
							statsTitle.setText(getResources().getString(R.string.stats) + " - " + getResources().getString(R.string.reading) + " " + tmpiDate);

							// scale the partial fill to the tank level of the previous reading
							double price1=((filledPx+1.0)/(currentPx+1.0))*price;
							double liters1=liters*((filledPx+1.0)/(currentPx+1.0));

							// Example: previous level "F 3", current "F 7", price 40 and 30 litres
							// give a factor of 4/8 = 0.5, so 20 money and 15 litres are counted.
							curThirdStats.addTotalFuel(liters1);
							curThirdStats.addTotalPrice(price1);

							double totLiters1 = curThirdStats.getTotalFuel();
							double totPrice1  = curThirdStats.getTotalPrice();
							// The distance runs from the previous partial reading's odometer, and
							// no "R E" value is applied here.
							km1 = newOdo - km0;
							if (fixOdo) km1=km1 *0.97;
							double kmkm1 = km1/totLiters1;
							double kmkm2 = km1/dateTmp; /*km al giorno*/
							double kmkm3 = (totLiters1/dateTmp)* 30; /* litri al mese */
							double kmkm4 = (totPrice1/dateTmp)* 30; /* spesa eur al mese */
							double kmkm5 = km1/totPrice1; /* spesa Km/eur */
							if (invert) kmkm1 = 100 / kmkm1;
							
							curThirdStats.addFill(kmkm1, kmkm2, kmkm3, kmkm4, kmkm5); 

							data.setTank((int)dateTmp); 
							data.setDistance(totPrice1); 
							data.setType((int)km1); 
							data.setPrice(totLiters1); 							

							if(selectedMatch) {
								statsKmL.setText(df.format(kmkm1).toString());     
								statsKmD.setText(df.format(kmkm2).toString());		                  
							}				                   											

							statsLM.setText(df.format(kmkm3).toString());
							statsEuroM.setText(df.format(kmkm4).toString());
							statsEuroKm.setText(df.format(kmkm5).toString());

							if(selectedMatch) {
								if (useE && useP) {
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curRefStats.getTotalVolume() + curThirdStats.getTotalVolume())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curRefStats.getTotalCost() + curThirdStats.getTotalCost())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsLM.append("\n" + df.format((curStats.getTotalDistance() + curRefStats.getTotalDistance() + curThirdStats.getTotalDistance())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curRefStats.getTotalFees() + curThirdStats.getTotalFees())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curRefStats.getTotalTolls() + curThirdStats.getTotalTolls())/(curStats.getFillCount() + curRefStats.getFillCount() + curThirdStats.getFillCount())).toString());
								}else if (useE) {									
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curRefStats.getTotalVolume())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curRefStats.getTotalCost())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());									
									statsLM.append("\n" + df.format((curStats.getTotalDistance() + curRefStats.getTotalDistance())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curRefStats.getTotalFees())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
									statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curRefStats.getTotalTolls())/(curStats.getFillCount() + curRefStats.getFillCount())).toString());
								}else if (useP) {									
									statsKmL.append("\n" + df.format((curStats.getTotalVolume() + curThirdStats.getTotalVolume())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsKmD.append("\n" + df.format((curStats.getTotalCost() + curThirdStats.getTotalCost())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());									
									statsLM.append("\n" + df.format((curStats.getTotalDistance() + curThirdStats.getTotalDistance())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroM.append("\n" + df.format((curStats.getTotalFees() + curThirdStats.getTotalFees())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
									statsEuroKm.append("\n" + df.format((curStats.getTotalTolls() + curThirdStats.getTotalTolls())/(curStats.getFillCount() + curThirdStats.getFillCount())).toString());
								}else {
									statsKmL.append("\n" + df.format(curStats.getTotalVolume()/curStats.getFillCount()).toString());
									statsKmD.append("\n" + df.format(curStats.getTotalCost()/curStats.getFillCount()).toString());
									statsLM.append("\n" + df.format(curStats.getTotalDistance()/curStats.getFillCount()).toString());
									statsEuroM.append("\n" + df.format(curStats.getTotalFees()/curStats.getFillCount()).toString());									
									statsEuroKm.append("\n" + df.format(curStats.getTotalTolls()/curStats.getFillCount()).toString());
								}	
							}

							mainTable.setVisibility(View.VISIBLE);
							curThirdStats.setCarId(newOdo);
							curThirdStats.setLastDate(date1);
							curThirdStats.setTotalFuel(0);
							curThirdStats.setTotalPrice(0);
							// The label keeps this row's level for the next partial reading's
							// scale factor.
							curThirdStats.setLabel(c.getString(c.getColumnIndexOrThrow("Type")));

						}else if (useP) {
							curThirdStats.setCarId(c.getLong(c.getColumnIndexOrThrow("Odo")));
							curThirdStats.setLastDate(c.getLong(c.getColumnIndexOrThrow("Date")));
							curThirdStats.setTotalFuel(0);
							curThirdStats.setTotalPrice(0);
							curThirdStats.setLabel(c.getString(c.getColumnIndexOrThrow("Type")));
						}
					}					

					// data is the object created at the top of this pass, after the branches above
					// have filled in its interval fields.
					if(!c.getString(c.getColumnIndexOrThrow("Type")).contains("C")) {
						entries.add(data);
					}
				}
				c.close();
				// Example: totalKm 1500 and totalValue 200 show 7.5 distance per money below, and
				// 0.133 money per distance in the three-decimal field.
				statsKm.setText(Long.valueOf(totalKm).toString());
				statsEuro.setText(df.format(totalValue).toString());
				// A ratio whose divisor is zero shows N.A.
				statsEuroTot.setText(totalValue > 0 ? df.format(totalKm/totalValue).toString() : "N.A.");
				DecimalFormat df1 = new DecimalFormat("#.###");

				statsEuroTotInv.setText(totalKm > 0 ? df1.format(totalValue/totalKm).toString() : "N.A.");				
			

			} catch(Exception e){
				Toast.makeText(getApplicationContext(), e.toString(), 
						Toast.LENGTH_LONG).show();
			}
		}
		// The catch sits inside the else branch, so this close still runs after an exception.
		fillupDb.close();				
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before loadCarState and loadStats look up their views.
		setContentView(R.layout.stats_layout);    			
		loadCarState();   
		loadStats();
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.supportRelativeLayout);
		TextView support = (TextView) findViewById(R.id.support);
		Button detailsButton = (Button) findViewById(R.id.button1);
		// The details button and the spinner both receive listeners that are handed this activity.
		detailsButton.setOnClickListener(periodFilterListener);

		String[] type_array = this.getResources().getStringArray(R.array.filter_array);
		fuelFilter = (Spinner) findViewById(R.id.fuel_filter);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, type_array);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fuelFilter.setAdapter(spinnerArrayAdapter);		
		fuelFilter.setOnItemSelectedListener(new PeriodSpinnerListener(this));

		// bannerClickTime is kept only if it lies between now and now plus 8 days. A value more
		// than 8 days ahead, or already past, is zeroed. For example, a stored time 3 days ahead
		// survives and hides the banner, while one 10 days ahead is dropped.
		Calendar nowA = Calendar.getInstance();
		nowA.add(Calendar.DATE, 8);
		if (nowA.getTimeInMillis() < bannerClickTime) {
			bannerClickTime = 0; 
		}
		nowA = Calendar.getInstance();
		if (nowA.getTimeInMillis() > bannerClickTime) { 
			bannerClickTime = 0;
		} 

		// When the window holds or supporterContrib is 1, the banner is hidden, stops blinking and
		// loses its click listener. Otherwise it is shown and clicks go to a StatsSupportListener.
		if (bannerClickTime > 0 || supporterContrib == 1) {
			support.setVisibility(View.INVISIBLE);
			rlayout.setOnClickListener(null);
			support.clearAnimation();
		} else {
			support.setVisibility(View.VISIBLE);
			rlayout.setOnClickListener(new StatsSupportListener(this));
		} 
	}    

	@Override
	protected void onResume() {
		// Reloads the car state and stats so that changes to preferences or fills show on return.
		// The banner check repeats, but here the click handler is a StatsHelpListener.
		super.onResume();
		loadCarState();
		loadStats();
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.supportRelativeLayout);
		TextView support = (TextView) findViewById(R.id.support);
		Calendar nowA = Calendar.getInstance();
		nowA.add(Calendar.DATE, 8);

		if (nowA.getTimeInMillis() < bannerClickTime) {
			bannerClickTime = 0;
		}
		nowA = Calendar.getInstance();
		if (nowA.getTimeInMillis() > bannerClickTime) {
			bannerClickTime = 0;
		}

		if (bannerClickTime > 0 || supporterContrib == 1) {
			support.setVisibility(View.INVISIBLE);
			rlayout.setOnClickListener(null);
			support.clearAnimation();
		} 
		else {
			support.setVisibility(View.VISIBLE);
			rlayout.setOnClickListener(new StatsHelpListener(this));
		}
    }
}
