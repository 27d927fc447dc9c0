/*
 * Builds the fill form for the active car and pre-fills it from the intent extras. onCreate loads
 * the car's slider tick count and fuel list from the car database and applies the unit labels from
 * the default preferences. It then gathers earlier fill notes from the fill database and attaches
 * the helper listeners, and only afterwards copies the extras into the widgets. The calendar field
 * is shared by the date set listener, the date button's listener and setDefaultDate, and the
 * button text is derived from it. The helper listener classes are each constructed with this
 * activity, so they can reach its package-visible fields.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Edit form for a fill entry: volume, total price, unit price, odometer and a tank-level slider.
 * Values go back to the caller as extras through setResult; nothing is written to the
 * database here.
 */
public class FillEdit extends Activity {
	/**
	 * Entry date, starting at the current time; a positive Date extra replaces it.
	 */
	Calendar calendar = Calendar.getInstance();
	Long rowId;
	EditText volumeView;
	EditText priceView;
	EditText priceLitreView;
	TextView odometerView;
	AutoCompleteTextView notesView;
	SeekBar fuelSlider;
	TextView fuelLabel;
	Spinner fuelSpinner;
	CheckBox missedCheck;
	private Button dateButton;
	TextView volumeUnitView;
	TextView volumeLongUnitView;
	private TextView moneyUnitView;
	private TextView moneyUnitView2;
	private TextView distUnitView;
	private String moneyUnitPref;
	private String distUnitPref;
	String volumeUnitPref;
	String volumeLongUnitPref;
	String weightUnitPref;
	String shortWeightUnitPref;
	/**
	 * Number of positions on the tank slider; stays 12 unless the car row supplies a Ticks value.
	 */
	int sliderTicks = 12;
	
	CarDatabase carDatabase = new CarDatabase(this);
	FillDatabase fillLogDatabase = new FillDatabase(this);
	private long activeCarId = -1;
	
	private String [] fuelTypes;
	/**
	 * English and Italian names both map to the same index; fuelNameByIndex maps back to the
	 * English name only, so the spinner lists English names.
	 */
	HashMap fuelIndexByName;
	private HashMap fuelNameByIndex;
	
	/**
	 * Walks the two resource arrays in parallel, so fuel_type_ita must have at least as many items
	 * as fuel_type, with item i of each naming the same fuel.
	 */
	private void initFuelTypes(){
		fuelIndexByName = new HashMap();
		fuelNameByIndex = new HashMap();
		String[] egFuelTypes = getResources().getStringArray(R.array.fuel_type);
		String[] itaFuelTypes = getResources().getStringArray(R.array.fuel_type_ita);
		   for(int i = 0; i < egFuelTypes.length; i++)
		   {
			   fuelIndexByName.put(egFuelTypes[i], i);
			   fuelIndexByName.put(itaFuelTypes[i], i);
			   fuelNameByIndex.put(i, egFuelTypes[i]);
		   }
	}
	
	/**
	 * Built once with this activity and kept in a package-visible field, so the same listener can
	 * be handed to each picker dialog.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new FillEditDateSetListener(this);
	
	/**
	 * Shows the calendar's day on the button, after the date picker or its Today button has set
	 * it.
	 */
	final void setDefaultDate(){
		
		// Day and month go in without padding, e.g. day 5 of month index 2 gives "5/3/" and the
		// year; dd/MM/yyyy still parses that, and the result is shown in the device's short date
		// pattern with the time of day dropped.
		String defaultDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);  
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date sDate = null;
		try {
			sDate = sdf.parse(defaultDate);
		} catch (ParseException e) {
		}
		
		java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(getApplicationContext());
		
		dateButton.setText(format.format(sDate)); // set the current date into textview
		
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_edit_layout);
        setTitle(R.string.edit_fill); 
        initFuelTypes();
        
        // Same preferences file and key as the main activity; -1 when no car has been stored.
        SharedPreferences mainPreferences = getSharedPreferences("MyPrefsFile", 0);    
		activeCarId = mainPreferences.getLong("activeCar", -1);
		
		// Unit labels come from the app's default preferences, not from MyPrefsFile.
		SharedPreferences uomPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		carDatabase.open();
				 
		Bundle extras = getIntent().getExtras();
		Cursor cursor;
		String currentActiveFuel = "";
			// Any exception in the setup below ends the rest of onCreate with a toast of its
			// message, leaving later widgets without values or listeners.
			try {
				cursor = this.carDatabase.queryCar(activeCarId);
				if (cursor.moveToFirst())
					{
					// Ticks and Fuel both come from the one car row; if no row matches, the slider
					// keeps 12 ticks.
					sliderTicks = cursor.getInt(cursor.getColumnIndexOrThrow("Ticks"));
					currentActiveFuel = cursor.getString(cursor.getColumnIndexOrThrow("Fuel"));
					// A Fuel value holding "+" names two fuels and the spinner offers both; only
					// the first two tokens are read.
					if (currentActiveFuel.contains("+")) {
						StringTokenizer st = new StringTokenizer(currentActiveFuel, "+");
						String firstFuel = st.nextToken();
						String secondFuel = st.nextToken();
						
						// One character is taken as an index, a longer token as a name to look up.
						// The first token decides for both, so "0+2" gives indices 0 and 2, while
						// two names are each mapped to their index.
						if (firstFuel.length() > 1 ) {
							firstFuel = ((Integer) fuelIndexByName.get(firstFuel)).toString();
							secondFuel = ((Integer) fuelIndexByName.get(secondFuel)).toString();
						} 
						fuelTypes = new String[]{(String) fuelNameByIndex.get(Integer.valueOf(firstFuel)), (String) fuelNameByIndex.get(Integer.valueOf(secondFuel))};
					} else {
						if (currentActiveFuel.length() > 1 ) {
							currentActiveFuel = ((Integer) fuelIndexByName.get(currentActiveFuel)).toString();
						} 
						fuelTypes = new String[]{(String) fuelNameByIndex.get(Integer.valueOf(currentActiveFuel))};	
					}
					} 
				
				cursor.close();
				carDatabase.close();
		
			volumeUnitView = (TextView) findViewById(R.id.fill_uom_volume);
			volumeLongUnitView = (TextView) findViewById(R.id.fill_uom_volume_long);
			this.moneyUnitView = (TextView) findViewById(R.id.fill_uom_money);
			this.moneyUnitView2 = (TextView) findViewById(R.id.fill_uom_money2);
			this.distUnitView = (TextView) findViewById(R.id.fill_uom_dist);
			// An empty preference leaves the layout's own label; volume and weight units are
			// stored in fields but not applied in this method.
			this.volumeLongUnitPref = uomPreferences.getString("uomVolumeLong", "");
			this.distUnitPref = uomPreferences.getString("uomDist", "");
			this.moneyUnitPref = uomPreferences.getString("uomMoney", "");
			this.volumeUnitPref = uomPreferences.getString("uomVolume", "");
			this.weightUnitPref = uomPreferences.getString("uomWeight", "");
			this.shortWeightUnitPref = uomPreferences.getString("uomW", "");
			if (!"".equals(moneyUnitPref)){
				this.moneyUnitView.setText(moneyUnitPref);
				this.moneyUnitView2.setText(moneyUnitPref);
			}
			if (!"".equals(distUnitPref)){
				this.distUnitView.setText(distUnitPref);
			}
			
			
			
			fuelSpinner = (Spinner)findViewById(R.id.spinner1);
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,  android.R.layout.simple_spinner_item, fuelTypes);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			fuelSpinner.setAdapter(adapter);
			// Spinner selections go to FillEditUnitSelectedListener, built with this activity.
			fuelSpinner.setOnItemSelectedListener(new FillEditUnitSelectedListener(this));
			
	    	volumeView = (EditText) findViewById(R.id.volume);
	    	priceView = (EditText) findViewById(R.id.price);
	    	priceLitreView = (EditText) findViewById(R.id.price_L);
	    	odometerView = (EditText) findViewById(R.id.odo);
	    	notesView = (AutoCompleteTextView) findViewById(R.id.notes);			
	    	
					
			ArrayList<String> stringList=new ArrayList<String>();  // notes of earlier entries, offered as suggestions
			Cursor cursorN;
			try {
				fillLogDatabase.open();
				// Reads the notes of the active car's entries; the Type filter below keeps fill
				// entries only.
				cursorN = fillLogDatabase.getDistinctNotes(activeCarId);
				
				while (cursorN.moveToNext()) {
					// Only entries whose Type contains "F" feed the suggestions. Notes of zero or
					// one character are dropped, and each note is offered once.
					if (cursorN.getString(cursorN.getColumnIndexOrThrow("Type")).contains("F")){ 
						String storedNotes = cursorN.getString(cursorN.getColumnIndexOrThrow("Notes"));
						
						if (storedNotes.length() > 1 && !stringList.contains(storedNotes))
						stringList.add(storedNotes);
					} 
				}
				cursorN.close();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
			fillLogDatabase.close();

			String[] StringArray = stringList.toArray(new String[stringList.size()]);
			
			
			ArrayAdapter<String> notesAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, StringArray);          
			// The touch listener and a threshold of one character let suggestions appear as soon
			// as the field is touched or typed in.
			notesView.setOnTouchListener(new FillEditDropDownTouchListener(this));
			notesView.setThreshold(1);
			notesView.setAdapter(notesAdapter);
	    	
	    	fuelLabel = (TextView) findViewById(R.id.fuel);
	    	fuelSlider = (SeekBar) findViewById(R.id.slider_fuel);
	    	missedCheck = (CheckBox) findViewById(R.id.miss);
	    	dateButton = (Button) findViewById(R.id.date_button);
			
			fuelLabel.setText(getResources().getString(R.string.full));
					 
			// The slider runs from 0 to ticks minus one and starts at the top, matching the "full"
			// label; with 12 ticks that is 0 to 11, starting at 11.
			fuelSlider.setMax(sliderTicks - 1);
			fuelSlider.setProgress(sliderTicks - 1);
			missedCheck.setChecked(false);
			
			fuelSlider.setOnSeekBarChangeListener(new FillEditSeekBarListener(this));
			
			Button confirmButton = (Button) findViewById(R.id.confirm);
	    	    		
			// The three watchers are added before the extras are copied in, so the setText calls
			// below also trigger their callbacks.
			priceView.addTextChangedListener(new FillEditRateWatcher(this));
			priceLitreView.addTextChangedListener(new FillEditCostWatcher(this));
			volumeView.addTextChangedListener(new FillEditConsumptionWatcher(this));
			
			rowId = null;
			
			Long minOdo;
			// getLong returns 0 when the key is absent, so whenever extras exist the hint is set,
			// showing "0" if no minimum odometer was passed.
			minOdo = extras == null ? null : extras.getLong("minodo");
			
			if (minOdo != null){
				Long minOdoPopulate = Long.valueOf(minOdo);
				odometerView.setHint(minOdoPopulate.toString());
    		}
			
			if (extras != null) {
			
				String volume;
				String price;
				String odometer;
				String notes;
				String type;
				String fuel;
				long millis = 0L;
				
				// Volume and Price are read as strings, so the fields receive the caller's exact
				// text.
				volume = extras.getString("Volume");
	            price = extras.getString("Price");
	            odometer = extras.getString("Odo");
	            type = extras.getString("Type");
	            fuel = extras.getString("Fuel");
	            millis=extras.getLong("Date");
	            notes = extras.getString("Notes"); 
	            rowId = extras.getLong("_id");
				if (rowId != null){
	    			setTitle(R.string.new_fill);
	    		}
				
				// Unit price is Price divided by Volume: Price "50" and Volume "40" give 1.25,
				// written with Float's toString.
				if (volume != null){
					volumeView.setText(volume);
					
					// Price must be present whenever Volume is, or Float.valueOf gets null and
					// throws. The watchers act only on the focused field, so these steps set
					// no other field.
					priceLitreView.setText((Float.valueOf((float) (Float.valueOf(price)/Float.valueOf(volume)))).toString());
				}
				
				if (price != null){
					priceView.setText(price);
				}
				
				if (notes != null){
					notesView.setText(notes);
				}
				
				if (odometer != null){
					odometerView.setText(odometer);
				}
				
				// A fuel name is turned into its index, then the English name at that index is
				// looked up in the spinner's adapter to find its position.
				if (fuel != null){
					if (fuel.length() > 1 ) {
						fuel = ((Integer) fuelIndexByName.get(fuel)).toString();
					} 
					int spinnerPosition = ((ArrayAdapter<String>)fuelSpinner.getAdapter()).getPosition((String)fuelNameByIndex.get(Integer.valueOf(fuel)));
					
					fuelSpinner.setSelection(spinnerPosition);
				}
				
				// "F" marks a fill. Letters and spaces are stripped to recover the slider
				// position, so "FN 3" gives 3. Without "F" the slider is set to full.
				if (type != null){
					if (type.contains("F")) {
						if (type.contains("N")) {
							missedCheck.setChecked(true);
						}	
						
						int fuelLevel= Integer.valueOf(type.replaceAll("[a-zA-Z ]",""));   // extract the progress of the fuel slider from the column Type
						fuelSlider.setProgress(fuelLevel);   // reset fuel slider
					
					} else {
						
						if (type.contains("N")) {
							missedCheck.setChecked(true);
						}	
						
						fuelSlider.setProgress(sliderTicks - 1);
					}
				}
				// A Date of 0 or less, including a missing key, keeps the calendar at the current
				// time.
				if(millis>0)
	            calendar.setTimeInMillis(millis);  // set date from database on calendar class
					
				String date = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);;                
	            
	            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	            Date strDate = null;
				try {
					strDate = sdf.parse(date);
				} catch (ParseException e) {
				}
				
				java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(getApplicationContext());
				
	            dateButton.setText(format.format(strDate)); // set the current date into textview	
			}  
	           
			// Attached after the pre-fill, so when extras carried a date the button already shows
			// it.
			dateButton.setOnClickListener(new FillEditDatePickerClickListener(this));
			
			
			// The save listener is given this activity, whose fields hold the form's widgets and
			// rowId.
			confirmButton.setOnClickListener(new FillSaveListener(this));
			
			} catch (Exception e1) {
				Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_LONG).show();
			}
    	}
	
}
