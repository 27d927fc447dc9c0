/*
 * Builds a form for one log entry of the active car: a fuel spinner limited to that car's fuels,
 * an odometer field, a notes box with suggestions from earlier entries, two checkboxes and a date
 * button. onCreate reads the active car id from the MyPrefsFile preferences and loads the car's
 * Fuel column to fill the spinner. It then loads earlier notes, and only after that copies the
 * intent extras into the widgets. The calendar field is shared by the date listener, the date
 * button's click listener and setDefaultDate, which write it or read it to set the button text.
 * Saving is handed to EmptyEditSaveListener, which is built with this activity.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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
 * Edit form for an entry whose Type carries "R", as the notes filter below shows.
 * It writes nothing to the database: the entered values go back to the caller as extras
 * through setResult.
 */
public class EmptyEdit extends Activity {
	/**
	 * Holds the entry's date and starts at the current time; each place that sets the button text
	 * reads its day, month and year from here.
	 */
	Calendar calendar = Calendar.getInstance();
	Long rowId;
	TextView odometerView;
	AutoCompleteTextView notesView;
	Spinner fuelSpinner;
	CheckBox missedCheck;
	CheckBox outOfGasCheck;
	private Button dateButton;
	
	/**
	 * Both database helpers take this activity as context at construction; onCreate opens and
	 * closes each one around its own query.
	 */
	CarDatabase carDatabase = new CarDatabase(this);
	FillDatabase fillLogDatabase = new FillDatabase(this);
	private long activeCarId = -1;
	private String [] fuelTypes;
	/**
	 * Maps both the English and the Italian fuel name to the same array index, so a Fuel value
	 * stored in either language resolves to one index.
	 */
	HashMap fuelIndexByName;
	/**
	 * Maps an index back to the English name only, so the spinner lists English names whichever
	 * language the stored value used.
	 */
	private HashMap fuelNameByIndex;
	
	/**
	 * Walks the two resource arrays in parallel, so fuel_type_ita must have at least as many items
	 * as fuel_type, and item i of each must name the same fuel.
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
	
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
		
			// The picker's month is zero-based, as Calendar.MONTH is, so it is stored unchanged
			// and only the display string adds one.
			calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            
            // Builds a day/month/year string without padding; for day 5 of month index 2 it reads
            // "5/3/" followed by the year. The dd/MM/yyyy parser accepts the single digits, and
            // parsing drops the time of day.
            String date = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);;                
            
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date strDate = null;
			try {
				strDate = sdf.parse(date);
			} catch (ParseException e) {
			}
			
			// Uses the device's short date pattern, so the button shows the date in the user's
			// locale order rather than the fixed day/month/year order used for parsing.
			java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(getApplicationContext());
			
            dateButton.setText(format.format(strDate)); // set the current date into textview
		}
	};
	
	final void setDefaultDate(){
		
		// Repeats the round trip of the date listener: calendar fields to a fixed string, parsed,
		// then shown in the locale's format. The date button's listener calls this when opening
		// the picker throws.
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
        setContentView(R.layout.empty_edit_layout);
        setTitle(R.string.edit_fill); 
        initFuelTypes();
        
        // Opened before the car query and closed right after its cursor, ahead of the notes query
        // on the other database.
        carDatabase.open();
        // Same preferences file and key that FuelStatsMainLayoutActivity reads; -1 comes back when
        // no car has been stored.
        SharedPreferences mainPreferences = getSharedPreferences("MyPrefsFile", 0);    
		activeCarId = mainPreferences.getLong("activeCar", -1);
		Bundle extras = getIntent().getExtras();
		Cursor cursor;
		String currentActiveFuel = "";
		
			
			// Any exception in the setup below ends the rest of onCreate: its message is shown as
			// a toast and the widgets further down are left without values or listeners.
			try {
				cursor = this.carDatabase.queryCar(activeCarId);
				if (cursor.moveToFirst())
					{
					currentActiveFuel = cursor.getString(cursor.getColumnIndexOrThrow("Fuel"));
					
					// A Fuel value holding "+" names two fuels, and the spinner then offers both.
					// Only the first two tokens are read.
					if (currentActiveFuel.contains("+")) {
						StringTokenizer st = new StringTokenizer(currentActiveFuel, "+");
						String firstFuel = st.nextToken();
						String secondFuel = st.nextToken();
						
						// A single character is taken as an index already; a longer token is a
						// fuel name, looked up and turned into its index. The check on the first
						// token decides for both, so both tokens must use the same form. Example:
						// "0+2" gives indices 0 and 2, shown as the English names at those
						// positions.
						if (firstFuel.length() > 1 ) {
							firstFuel = ((Integer) fuelIndexByName.get(firstFuel)).toString();
							secondFuel = ((Integer) fuelIndexByName.get(secondFuel)).toString();
						} 
						
						fuelTypes = new String[]{(String) fuelNameByIndex.get(Integer.valueOf(firstFuel)), (String) fuelNameByIndex.get(Integer.valueOf(secondFuel))};
						
					} else {
						
						// Same rule for one fuel: "3" is used as index 3, while a name is first
						// mapped to its index.
						if (currentActiveFuel.length() > 1 ) {
							currentActiveFuel = ((Integer) fuelIndexByName.get(currentActiveFuel)).toString();
						} 
						fuelTypes = new String[]{(String) fuelNameByIndex.get(Integer.valueOf(currentActiveFuel))};	
					}
				} 
				
				cursor.close();
				carDatabase.close();

			fuelSpinner = (Spinner)findViewById(R.id.spinner1_empty);
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,  android.R.layout.simple_spinner_item, fuelTypes);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			fuelSpinner.setAdapter(adapter);
			
	    	this.odometerView = (EditText) findViewById(R.id.odo_empty);
	    	notesView = (AutoCompleteTextView) findViewById(R.id.notes_empty);			
	    	
					
			ArrayList<String> stringList=new ArrayList<String>();  // notes of earlier entries, offered as suggestions
			Cursor cursorN;
			try {
				fillLogDatabase.open();
				// Reads the notes of the active car's entries; the Type filter below keeps the
				// ones that belong to this form.
				cursorN = fillLogDatabase.getDistinctNotes(activeCarId);
				
				while (cursorN.moveToNext()) {
					// Only entries whose Type contains "R" feed the suggestions. Notes of zero or
					// one character are dropped, and each note is offered once.
					if (cursorN.getString(cursorN.getColumnIndexOrThrow("Type")).contains("R")){ 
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

			// The adapter needs an array; suggestions keep the order in which the cursor returned
			// them.
			String[] StringArray = (String[])stringList.toArray(new String[stringList.size()]);
			
			
			ArrayAdapter<String> notesAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, StringArray);          
			// Opens the suggestion list on any touch, even with an empty field. Returning false
			// lets the touch go on to the field's own handling, so the cursor and keyboard still
			// work.
			notesView.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			    	notesView.showDropDown();
			    	notesView.requestFocus();
			        return false;
			    }
			});
			// One typed character is enough to filter the suggestions.
			notesView.setThreshold(1);
			notesView.setAdapter(notesAdapter);
	    	
	    	dateButton = (Button) findViewById(R.id.date_button);
	    	missedCheck = (CheckBox) findViewById(R.id.miss_empty);
	    	missedCheck.setChecked(false);
	    	
	    	outOfGasCheck = (CheckBox) findViewById(R.id.out_of_gas);
	    	outOfGasCheck.setChecked(false);
			
			Button confirmButton = (Button) findViewById(R.id.confirm_empty);

			rowId = null;
			
			Long minOdo;
			// getLong returns 0 when the key is absent, so whenever extras exist the hint is set,
			// showing "0" if no minimum odometer was passed.
			minOdo = extras == null ? null : extras.getLong("minodo");
			if (minOdo != null){
				Long minOdoPopulate = Long.valueOf(minOdo);
				odometerView.setHint(minOdoPopulate.toString());
    		}
			
			// Each extra is optional; a widget keeps its default when its key is missing.
			if (extras != null) {
				String odometer;
				String notes;				
				String fuel;
				String type;
				long millis = 0L;
				
				rowId = extras.getLong("_id");
				
				if (rowId != null){
					
	    			setTitle(R.string.new_fill);
	    		}
				
				odometer = extras.getString("Odo");
				millis = extras.getLong("Date");
				notes = extras.getString("Notes"); 
				fuel = extras.getString("Fuel");
				type = extras.getString("Type");
									
				if (notes != null){
					notesView.setText(notes);
				}
				
				if (fuel != null){
					// Same conversion as for the car's Fuel: a name becomes its index, and the
					// English name at that index is looked up in the spinner's adapter to find its
					// position.
					if (fuel.length() > 1 ) {
						fuel = ((Integer) fuelIndexByName.get(fuel)).toString();
					} 
					int spinnerPosition = ((ArrayAdapter<String>)fuelSpinner.getAdapter()).getPosition((String)fuelNameByIndex.get(Integer.valueOf(fuel)));
					fuelSpinner.setSelection(spinnerPosition);
				}
				
								
				if (odometer != null){
					odometerView.setText(odometer);
				}
				
				if (type != null){
					
					// Type letters are independent flags: "N" ticks the first box and "E" the
					// second, so a Type holding both ticks both.
					if (type.contains("N")) {
						missedCheck.setChecked(true);
					}
					
					if (type.contains("E")) {
						outOfGasCheck.setChecked(true);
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
			
			
			View.OnClickListener dateListener = new View.OnClickListener(){
				public void onClick(View v) {
		            
					// Button text of up to 10 characters is parsed in the format it is shown in to seed the
					// picker. Longer text leaves calendar unchanged. Any exception, including a
					// null date after a failed parse, skips the dialog and resets the button to
					// the calendar's day.
					String backupDate = dateButton.getText().toString();
						        	
		        	try {
		        		
		        		if(backupDate.length() <= 10) {
		        			
		        			java.text.DateFormat sdf = android.text.format.DateFormat.getDateFormat(getApplicationContext());
		        			Date parsedDate = null;
		        			try {
		        				parsedDate = sdf.parse(backupDate);
		        			} catch (ParseException e) {
		        				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		        			}
		        			
			        		calendar.setTimeInMillis(parsedDate.getTime());  // set date from button on calendar class
			        
		        		}
		        		// Calendar's zero-based month is what DatePickerDialog expects, so no
		        		// adjustment is made; the chosen date comes back through dateSetListener.
		        		new DatePickerDialog(EmptyEdit.this, dateSetListener, 
		        				calendar.get(Calendar.YEAR),
		        				calendar.get(Calendar.MONTH),
		        				calendar.get(Calendar.DAY_OF_MONTH)).show(); // show the date picker dialog
					} catch (Exception e) {
						setDefaultDate();
					}
	            }
				
			};
	            	
			dateButton.setOnClickListener(dateListener);
			
			// The save listener is given this activity, whose fields hold the form's widgets and
			// rowId.
			confirmButton.setOnClickListener(new EmptyEditSaveListener(this));
			
			} catch (Exception e1) {
				Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_LONG).show();
			}
    	}
}
