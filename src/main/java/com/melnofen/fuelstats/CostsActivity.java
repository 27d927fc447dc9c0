/*
 * Builds a cost summary screen for the active car. loadCar reads the car's row: model, fuel, icon,
 * Ticks, and a years value taken from the Odo column. loadCosts then walks all fills in ascending
 * order. Rows whose Type contains "C" are costs, summed per category into costTotals; the others
 * are fuel fills, summed into fuelTotal. Both kinds go into costEntries. From these totals it
 * derives per-distance and per-month rates and an amortised purchase cost. loadCar must run before
 * loadCosts, because loadCosts uses the car id, deprYears, depreciate, selectedFuelIndex and the
 * fuel-name map. onCreate and onResume both do this and then decide whether the blinking support
 * label shows.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * CostsActivity attività di presentazione costi
 */
public class CostsActivity extends Activity {

	/**
	 * Read from "MyPrefsFile" in loadCar; -1 when no car is stored.
	 */
	private long activeCarId = -1;
	/**
	 * Taken from the car row's "Odo" column and used as the amortisation period in years for the
	 * purchase cost.
	 */
	long deprYears = 0;
	CarDatabase carStore = new CarDatabase(this);
	FillDatabase dbAdapter = new FillDatabase(this);
	/**
	 * Raw maps: fuelNameToIndex goes from English or Italian name to an Integer index, and
	 * fuelIndexToName goes from index to the English name.
	 */
	private HashMap fuelNameToIndex;
	private HashMap fuelIndexToName;

	private View.OnClickListener buttonClickListener = new ReportClickListener(this);

	int selectedIndex = 0;
	/**
	 * Cleared and rebuilt on every loadCosts, holding cost rows and fuel rows with a positive
	 * price, in date order.
	 */
	ArrayList<FillData> costEntries = new ArrayList<FillData>();
	ArrayList<FillData> fuelEntries = new ArrayList<FillData>();

	Calendar calendar = Calendar.getInstance();
	private Spinner filterSpinner;
	CheckBox costCheck;
	CheckBox fuelCheck;
	private TextView fuelTotalView;
	private TextView totalECostView;
	private TextView type1View;
	private TextView type2View;
	private TextView type3View;
	private TextView type4View;
	private TextView totalMonthlyView;
	private TextView totalDaysView;
	private TextView totalKmECostView;
	private TextView purchaseView;

	private long bannerClickTime;
	private int supporterContrib;
	private String fuelName;
	/**
	 * Index, as a string, of the car's first fuel. Each fuel fill is compared with it to set the
	 * missed-fill flag.
	 */
	private String selectedFuelIndex;
	private int ticks = 12;

	/**
	 * Indexed by the category number in a cost row's Fuel column. Only slots 1 to 4 enter the
	 * totals. A number above 4 throws, and the exception is caught in loadCosts.
	 */
	double[] costTotals = { 0, 0, 0, 0, 0 };
	double fuelTotal = 0;
	long daysElapsed = 0;
	private String distUnit;
	private String volumeUnit;
	private String volumeLongUnit;
	private String moneyUnit;
	private String[] costTypeNames;
	private String weightUnit;
	private String weightShortUnit;
	private TextView titleMoneyView;
	private TextView titleDistView;
	private TextView titleMoneyPerDistView;
	private TextView titleMoneyPerMonthView;
	long distanceKm = 0;
	private TableLayout mainTable;
	boolean depreciate;

	/**
	 * Relies on fuel_type_ita having at least as many entries as fuel_type. Entry i of both arrays
	 * maps to i, so a stored fuel name in either language resolves to the same index.
	 */
	private void loadFuelTypes() {
		fuelNameToIndex = new HashMap();
		fuelIndexToName = new HashMap();
		String[] stringsEng = getResources().getStringArray(
				R.array.fuel_type);

		String[] stringsIta = getResources().getStringArray(
				R.array.fuel_type_ita);

		for (int i = 0; i < stringsEng.length; i++) {
			fuelNameToIndex.put(stringsEng[i], i);
			fuelNameToIndex.put(stringsIta[i], i);
			fuelIndexToName.put(i, stringsEng[i]);
		}
	}

	private void loadCar() {

		loadFuelTypes();

		SharedPreferences settings = this.getSharedPreferences(
				"MyPrefsFile", MODE_PRIVATE);
		activeCarId = settings.getLong("activeCar", -1);
		bannerClickTime = settings.getLong("bannerClick", 0);
		// When the "depr" preference is true, the purchase amortisation in loadCosts is skipped.
		depreciate = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("depr", false);

		supporterContrib = settings.getInt("supporterContrib", 0);

		carStore.open();
		TextView carSelected = ((TextView) findViewById(R.id.selected_car));
		ImageView carIcon = ((ImageView) findViewById(R.id.car_icon));
		TextView supportFlagView = ((TextView) findViewById(R.id.support));
		// Fades from 0 to 1 over 400 ms after a 200 ms offset and reverses forever. The view is
		// then hidden until onCreate or onResume decides whether to show it.
		Animation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
		blinkAnimation.setDuration(400);
		blinkAnimation.setStartOffset(200);
		blinkAnimation.setRepeatMode(Animation.REVERSE);

		blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation

		supportFlagView.startAnimation(blinkAnimation);
		carSelected.setText(getResources().getString(R.string.no_selection));

		supportFlagView.setVisibility(View.GONE);
		carIcon.setVisibility(View.GONE);
		String model = "";
		String notes = "";
		String icon = "";

		// With no matching row the label keeps no_selection and the icon stays hidden. fuelName
		// and selectedFuelIndex then keep their earlier values, which are null on the first load.
		Cursor car = carStore.queryCar(activeCarId);
		if (car.moveToFirst()) {
			ticks = car
					.getInt(car.getColumnIndexOrThrow("Ticks"));
			deprYears = car
					.getInt(car.getColumnIndexOrThrow("Odo"));

			model = car.getString(car
					.getColumnIndexOrThrow("Model"));
			fuelName = car.getString(car
					.getColumnIndexOrThrow("Fuel"));
			// A dual fuel is stored as two parts joined by "+", either as indices or as names.
			// Only the first part's length decides: longer than one character means both parts are
			// names and are mapped to indices. "1+3" becomes English name 1 + "+" + English name
			// 3, and selectedFuelIndex becomes "1".
			if (fuelName.contains("+")) {
				StringTokenizer toks = new StringTokenizer(fuelName, "+");
				String str1 = toks.nextToken();
				String str2 = toks.nextToken();

				if (str1.length() > 1) {
					str1 = ((Integer) fuelNameToIndex.get(str1)).toString();
					str2 = ((Integer) fuelNameToIndex.get(str2)).toString();

				}
				fuelName = (String) fuelIndexToName.get(Integer.valueOf(str1))
						+ "+"
						+ (String) fuelIndexToName.get(Integer.valueOf(str2));
				selectedFuelIndex = str1;
			} else {
				// A single fuel stored as a name is turned into its index first. That index is
				// kept, and fuelName becomes the English name.
				if (fuelName.length() > 1) {
					fuelName = ((Integer) fuelNameToIndex.get(fuelName))
							.toString();
				}
				selectedFuelIndex = fuelName;
				fuelName = (String) fuelIndexToName.get(Integer
						.valueOf(fuelName));
			}
			notes = car.getString(car
					.getColumnIndexOrThrow("Notes"));

			icon = car.getString(car
					.getColumnIndexOrThrow("Icon"))
					.toString();

			// The Icon column names a drawable resource, looked up by that name.
			carIcon.setImageResource(getResources().getIdentifier(icon,
					"drawable", getPackageName()));

			carIcon.setVisibility(View.VISIBLE);

			// Keeps the label to three short lines: model and fuel cut to 14 characters, notes to
			// 20.
			carSelected.setText(getResources().getString(R.string.cars)
					+ ": "
					+ model.substring(0, Math.min(14, model.length()))
					+ "\n"
					+ getResources().getString(R.string.fuel)
					+ ": "
					+ fuelName.substring(0, Math.min(14, fuelName.length()))
					+ "\n"
					+ getResources().getString(R.string.note)
					+ ": "
					+ notes.substring(0, Math.min(20, notes.length())));

		}
		car.close();
		carStore.close();

	}

	private TextView totalKmView;

	private void loadCosts() {

		dbAdapter.open();
		costEntries.clear();
		// "#.#" prints at most one fractional digit, so 2.456 shows as 2.5.
		DecimalFormat mThousandValuesFormat = new DecimalFormat("#.#");

		mainTable = (TableLayout) findViewById(R.id.main_table);

		try {
			fuelTotalView = ((TextView) findViewById(R.id.costs_fuel));
			purchaseView = ((TextView) findViewById(R.id.cost_purchase));
			type1View = ((TextView) findViewById(R.id.cost_type1));
			type2View = ((TextView) findViewById(R.id.cost_type2));
			type3View = ((TextView) findViewById(R.id.cost_type3));
			type4View = ((TextView) findViewById(R.id.cost_type4));

			titleMoneyView = ((TextView) findViewById(R.id.title_total_E));
			titleDistView = ((TextView) findViewById(R.id.title_total_Km));
			titleMoneyPerDistView = ((TextView) findViewById(R.id.title_total_KmE));
			titleMoneyPerMonthView = ((TextView) findViewById(R.id.title_total_EM));

			mainTable = (TableLayout) findViewById(R.id.main_table);

			totalECostView = ((TextView) findViewById(R.id.costs_E_total));
			totalKmView = ((TextView) findViewById(R.id.costs_Km_total));

			totalKmECostView = (TextView) findViewById(R.id.costs_KmE_total);
			totalDaysView = ((TextView) findViewById(R.id.costs_D_total));
			totalMonthlyView = (TextView) findViewById(R.id.costs_EM_total);

			// Totals and the purchase line are reset because loadCosts runs on every create and
			// resume. Slot 0 is not reset here.
			purchaseView.setText("");
			fuelTotal = 0;
			costTotals[1] = 0;
			costTotals[2] = 0;
			costTotals[3] = 0;
			costTotals[4] = 0;

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);

			volumeLongUnit = prefs.getString("uomVolumeLong",
					getResources().getString(R.string.uomVolumeLong));

			distUnit = prefs.getString("uomDist", getResources()
					.getString(R.string.uomDist));

			moneyUnit = prefs.getString("uomMoney",
					getResources().getString(R.string.uomMoney));

			volumeUnit = prefs.getString("uomVolume",
					getResources().getString(R.string.uomVolume));

			weightUnit = prefs.getString("uomWeight",
					getResources().getString(R.string.uomWeight));

			weightShortUnit = prefs.getString("uomW",
					getResources().getString(R.string.uomW));

			titleMoneyView.setText(moneyUnit);
			titleDistView.setText(distUnit);
			titleMoneyPerDistView.setText(moneyUnit + "/" + distUnit);
			titleMoneyPerMonthView.setText(moneyUnit + "/"
					+ getResources().getString(R.string.month));

			// With no fills all four stay 0. daysElapsed then works out as half a day truncated to
			// 0, and the rates below stay 0.
			long oldestDate = 0;
			long now = 0;
			long latestOdo = 0;
			long oldestOdo = 0;

			Cursor oldestFill = dbAdapter.getOldestFill(activeCarId);

			if (oldestFill.moveToFirst()) {
				oldestOdo = oldestFill.getLong(oldestFill
						.getColumnIndexOrThrow("Odo"));
				oldestDate = oldestFill.getLong(oldestFill
						.getColumnIndexOrThrow("Date"));
			}
			oldestFill.close();

			Cursor latestFill = dbAdapter.getLatestFill(activeCarId);

			if (latestFill.moveToFirst()) {
				latestOdo = latestFill.getLong(latestFill
						.getColumnIndexOrThrow("Odo"));
				// now is the current time, not the latest fill's date, and it stays 0 when the car
				// has no fills.
				now = calendar.getTimeInMillis();
			}
			latestFill.close();

			double costPurchase = 0;
			/**
			 * recupero tutti i valori fillups
			 */

			Cursor fillCursor = dbAdapter.getFillsByCarAsc(activeCarId);
			while (fillCursor.moveToNext()) {
				FillData rowContent = new FillData();

				Long adate = fillCursor.getLong(fillCursor
						.getColumnIndexOrThrow("Date"));

				String notes = fillCursor.getString(fillCursor
						.getColumnIndexOrThrow("Notes"));

				Long odo = fillCursor.getLong(fillCursor
						.getColumnIndexOrThrow("Odo"));

				// A Type containing "C" marks a cost row. Its Fuel column holds the category
				// number and its Volume column holds the subcategory index.
				if (fillCursor
						.getString(
								fillCursor
										.getColumnIndexOrThrow("Type"))
						.contains("C")) {

					String tipo = fillCursor.getString(fillCursor
							.getColumnIndexOrThrow("Fuel"));
					String categoria = fillCursor.getString(fillCursor
							.getColumnIndexOrThrow("Volume"));
					Double prezzo = fillCursor.getDouble(fillCursor
							.getColumnIndexOrThrow("Price"));

					// giorni dal primo rifornimento, arrotondati di mezza giornata
					daysElapsed = (long) ((43200000L + now - oldestDate) / 8.64E07);
					double days365 = daysElapsed / 365d;
					if (tipo.equals("1") & categoria.equals("4"))
					{
						
					}
					// Category 1 with subcategory 4 is the purchase. acquistoCompleto keeps the
					// full price for the label, while prezzo may be reduced below.
					if (tipo.equals("1") & categoria.equals("4")) {
						double acquistoCompleto = prezzo;
						// Amortisation applies only when the "depr" preference is off. Here
						// deprYears (N) is compared with the elapsed years. Before N years the cost is
						// half the price times days/(365N); from N to 3N years it is half plus
						// half times (days-365N)/(730N); after that it is the full price. With
						// price 10000 and N=2: 365 days gives 2500, 1095 days gives 6250, and 2190
						// days gives 10000.
						if (!depreciate & deprYears > 0) {

							if (days365 < deprYears) {
								prezzo /= 2;
								prezzo *= daysElapsed / (365d * deprYears);
							} else if (days365 < deprYears * 3) {
								prezzo /= 2;
								// deprYears * 365L stays in long arithmetic before the division by
								// a double.
								prezzo += prezzo
										* ((daysElapsed - deprYears * 365L) / (deprYears * 365d * 2d));
							}
						}
						// If several purchase rows exist, costPurchase and the label keep the last
						// one.
						costPurchase = prezzo;

						// Shows the full price and the counted price, for example "10000/2500"
						// followed by the money unit.
						purchaseView
								.setText(mThousandValuesFormat.format(
										acquistoCompleto).toString()
										+ "/"
										+ mThousandValuesFormat.format(
												costPurchase).toString()
										+ " " + moneyUnit);

					}

					// The category total gets the amortised price, so a purchase adds only its
					// counted share here.
					costTotals[Integer.valueOf(tipo)] += prezzo;

					rowContent.setTankCode(Integer.valueOf(Integer
							.valueOf(categoria)));
					rowContent.setTypeCode(Integer.valueOf(Integer
							.valueOf(tipo)));

					// The subcategory name comes from the array cost_<category>. An index beyond
					// that array gets the generic cost label instead.
					int id2check = getResources().getIdentifier(
							"cost_" + tipo.toString(), "array",
							getPackageName());
					costTypeNames = this.getResources().getStringArray(id2check);

					if (costTypeNames.length > Integer.valueOf(categoria))
						rowContent.setNotes(costTypeNames[Integer
								.valueOf(categoria)]);
					else
						rowContent.setNotes(getResources().getString(
								R.string.cost));
					// FillData fields are reused: average holds the price, fuel holds the notes
					// and carId holds the odometer.
					rowContent.setDate(adate);
					rowContent.setAverage(prezzo);
					rowContent.setFuel(notes);
					rowContent.setCarId(odo);

					costEntries.add(rowContent);
				} else {
					Double prezzo = fillCursor.getDouble(fillCursor
							.getColumnIndexOrThrow("Price"));

					String carburante = fillCursor.getString(fillCursor
							.getColumnIndexOrThrow("Fuel"));

					// A fill with no fuel counts as fuel "1". Fuel names longer than one character
					// are mapped to their index.
					if (carburante == null) {
						carburante = "1";
					}

					if (carburante.length() > 1) {
						carburante = ((Integer) fuelNameToIndex.get(carburante))
								.toString();
					}

					// Marks fills of the car's first fuel, so in a dual-fuel car only fills of
					// that fuel are flagged.
					if (carburante.equals(selectedFuelIndex))
						rowContent.setMissedFill(true);
					else
						rowContent.setMissedFill(false);

					fuelTotal += prezzo;

					rowContent.setTypeCode(Integer.valueOf(0));
					rowContent.setDate(adate);
					rowContent.setAverage(prezzo);
					rowContent.setFuel(notes);
					rowContent.setCarId(odo);
					// A fuel fill with a price of zero or less still counts toward fuelTotal but
					// is not listed.
					if (prezzo > 0)
						costEntries.add(rowContent);
				}

			}
			fillCursor.close();

			// Despite the names, these print at most one and two fractional digits: 2.456 gives
			// "2.5" and "2.46".
			DecimalFormat mTwoDecimalFormat = new DecimalFormat("#.#");
			DecimalFormat mThreeDecimalFormat = new DecimalFormat("#.##");

			distanceKm = latestOdo - oldestOdo;

			// Computed again here so the day count is right even when there are no cost rows.
			daysElapsed = (long) ((now + 43200000L - oldestDate) / 8.64E07);

			totalDaysView.setText(Long.valueOf(daysElapsed).toString());

			totalKmView.setText(Long.valueOf(distanceKm).toString());

			fuelTotalView.setText(mTwoDecimalFormat.format(fuelTotal)
					.toString()
					+ " "
					+ moneyUnit);
			// The purchase's counted share is taken out of category 1, so this label shows only
			// the other category 1 costs.
			type1View.setText(mTwoDecimalFormat.format(
					costTotals[1] - costPurchase).toString()
					+ " " + moneyUnit);
			type2View.setText(mTwoDecimalFormat.format(costTotals[2])
					.toString()
					+ " " + moneyUnit);
			type3View.setText(mTwoDecimalFormat.format(costTotals[3])
					.toString()
					+ " " + moneyUnit);
			type4View.setText(mTwoDecimalFormat.format(costTotals[4])
					.toString()
					+ " " + moneyUnit);

			// Slot 0 is left out of the total.
			double totalCosts = costTotals[1] + costTotals[2] + costTotals[3]
					+ costTotals[4];

			// These three per-distance labels are set to 0 first, so a distance of 0 never leaves
			// old values from an earlier resume.
			totalKmECostView = (TextView) findViewById(R.id.costs_KmE_total);
			totalKmECostView
					.setText(mThreeDecimalFormat.format(0).toString());

			totalKmECostView = (TextView) findViewById(R.id.costs_KmE_1);
			totalKmECostView
					.setText(mThreeDecimalFormat.format(0).toString());

			totalKmECostView = (TextView) findViewById(R.id.costs_KmE_2);
			totalKmECostView
					.setText(mThreeDecimalFormat.format(0).toString());
			if (distanceKm > 0) {
				// Fuel 300 and other costs 200 over 1000 units of distance give 0.5 in total, 0.3
				// for fuel and 0.2 for other costs.
				totalKmECostView = (TextView) findViewById(R.id.costs_KmE_total);
				totalKmECostView.setText(mThreeDecimalFormat.format(
						(fuelTotal + totalCosts) / distanceKm).toString());

				totalKmECostView = (TextView) findViewById(R.id.costs_KmE_1);
				totalKmECostView.setText(mThreeDecimalFormat.format(
						(fuelTotal / distanceKm)).toString());

				totalKmECostView = (TextView) findViewById(R.id.costs_KmE_2);
				totalKmECostView.setText(mThreeDecimalFormat
						.format((totalCosts / distanceKm)).toString());
			}

			// The monthly rate is the total over days, times 30: 300 over 90 days gives 100. Like
			// the per-distance row, it is 0 unless the number of days is positive.
			double total = daysElapsed > 0 ? (fuelTotal + totalCosts) / daysElapsed * 30 : 0;
			totalMonthlyView.setText(mThreeDecimalFormat.format(total)
					.toString());

			total = daysElapsed > 0 ? (fuelTotal / daysElapsed) * 30 : 0;
			totalMonthlyView = (TextView) findViewById(R.id.costs_EM_1);
			totalMonthlyView
					.setText(mThreeDecimalFormat.format(total).toString());

			total = daysElapsed > 0 ? (totalCosts / daysElapsed) * 30 : 0;
			totalMonthlyView = (TextView) findViewById(R.id.costs_EM_2);
			totalMonthlyView
					.setText(mThreeDecimalFormat.format(total).toString());

			// The grand total is printed without a unit, since the money unit already sits in the
			// column title.
			totalECostView.setText(mTwoDecimalFormat.format(
					totalCosts + fuelTotal).toString());

		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}

		// Closed outside the try, so the database is closed even after a failure.
		dbAdapter.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.costs_layout);

		loadCar();
		// Must come after loadCar, which sets the car id, deprYears and the fuel maps that
		// loadCosts reads.
		loadCosts();

		RelativeLayout upperView = (RelativeLayout) findViewById(R.id.supportRelativeLayout);

		TextView supportText = ((TextView) findViewById(R.id.support));

		Button mapButton = (Button) this.findViewById(R.id.button1);

		mapButton.setOnClickListener(buttonClickListener);

		String[] values = getResources().getStringArray(R.array.filter_array);
		// Use this spinner to let the user select an Option.
		filterSpinner = (Spinner) findViewById(R.id.fuel_filter);
		ArrayAdapter mAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, values);

		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		filterSpinner.setAdapter(mAdapter);
		filterSpinner.setOnItemSelectedListener(new PeriodSelectedListener(this));

		fuelCheck = (CheckBox) findViewById(R.id.fuel);
		costCheck = (CheckBox) findViewById(R.id.cost);

		Calendar calEnd = Calendar.getInstance();
		// The banner stays hidden only while the stored click time lies between now and now plus 8
		// days. A value further ahead, or one already past, is reset to 0. For example, a click
		// time 3 days ahead keeps the support label hidden.
		calEnd.add(Calendar.DAY_OF_MONTH, 8);

		if (calEnd.getTimeInMillis() < bannerClickTime) {
			bannerClickTime = 0;

		}

		if (Calendar.getInstance().getTimeInMillis() > bannerClickTime) {
			bannerClickTime = 0;
		}

		// A supporter contribution of 1 hides the label whatever the click time.
		if (bannerClickTime > 0 || supporterContrib == 1) {
			supportText.setVisibility(View.INVISIBLE);
			upperView.setOnClickListener(null);
			supportText.clearAnimation();
		} else {
			supportText.setVisibility(View.VISIBLE);
			upperView.setOnClickListener(new CostsSupportMenuListener(this));
		}

	}

	/**
	 * Android calls onResume right after onCreate, so at start the car and the costs load twice.
	 * Whenever the label shows, CostsSupportButtonListener then replaces the menu listener set in
	 * onCreate.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		loadCar();
		loadCosts();

		RelativeLayout upperView = (RelativeLayout) findViewById(R.id.supportRelativeLayout);

		TextView supportText = ((TextView) findViewById(R.id.support));

		Calendar calEnd = Calendar.getInstance();
		calEnd.add(Calendar.DAY_OF_MONTH, 8);

		if (calEnd.getTimeInMillis() < bannerClickTime) {
			bannerClickTime = 0;

		}

		if (Calendar.getInstance().getTimeInMillis() > bannerClickTime) {
			bannerClickTime = 0;
		}

		if (bannerClickTime > 0 || supporterContrib == 1) {
			supportText.setVisibility(View.INVISIBLE);
			upperView.setOnClickListener(null);
			supportText.clearAnimation();
		} else {
			supportText.setVisibility(View.VISIBLE);
			upperView.setOnClickListener(new CostsSupportButtonListener(this));
		}
	}
}
