package com.melnofen.fuelstats;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Edit form for a fill entry: volume, total price, unit price, odometer and a tank-level slider.
 * Values go back to the caller as "pas*" extras through setResult; nothing is written to the
 * database here.
 */
public class FillEdit extends Activity {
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
	 * The default of 12 is replaced by the car's Ticks column. The slider then runs from 0 to
	 * sliderTicks - 1, and the top position counts as a full tank.
	 */
	int sliderTicks = 12;
	
	CarDatabase carDatabase = new CarDatabase(this);
	FillDatabase fillLogDatabase = new FillDatabase(this);
	private long activeCarId = -1;
	
	private String [] fuelTypes;
	HashMap fuelIndexByName;
	private HashMap fuelNameByIndex;
	
	/**
	 * Maps both the English and the Italian name of a fuel to the same index, and each index back
	 * to the English name. fuel_type_ita must be at least as long as fuel_type.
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
	 * Writes the picked day into calendar and shows it in the device's date format, with the time
	 * at midnight.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
		
			calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            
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
	};
	
	/**
	 * Shows the calendar's day on the button. It is the fallback when the date picker cannot be
	 * opened.
	 */
	final void setDefaultDate(){
		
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
        
        SharedPreferences mainPreferences = getSharedPreferences("MyPrefsFile", 0);    
		activeCarId = mainPreferences.getLong("activeCar", -1);
		
		// Unit labels come from the default preferences. Missing keys give "".
		SharedPreferences uomPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		carDatabase.open();
				 
		Bundle extras = getIntent().getExtras();
		Cursor cursor;
		String currentActiveFuel = "";
			try {
				cursor = this.carDatabase.queryCar(activeCarId);
				if (cursor.moveToFirst())
					{
					sliderTicks = cursor.getInt(cursor.getColumnIndexOrThrow("Ticks"));
					currentActiveFuel = cursor.getString(cursor.getColumnIndexOrThrow("Fuel"));
					// The Fuel column holds one fuel, or two joined by "+". A one-character value
					// is an index; a longer one is a name. Both tokens are taken to have the first
					// token's form.
					if (currentActiveFuel.contains("+")) {
						StringTokenizer st = new StringTokenizer(currentActiveFuel, "+");
						String lastTemp = st.nextToken();
						String normalTemp = st.nextToken();
						
						if (lastTemp.length() > 1 ) {
							lastTemp = ((Integer) fuelIndexByName.get(lastTemp)).toString();
							normalTemp = ((Integer) fuelIndexByName.get(normalTemp)).toString();
						} 
						fuelTypes = new String[]{(String) fuelNameByIndex.get(Integer.valueOf(lastTemp)), (String) fuelNameByIndex.get(Integer.valueOf(normalTemp))};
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
			this.volumeLongUnitPref = uomPreferences.getString("uomVolumeLong", "");
			this.distUnitPref = uomPreferences.getString("uomDist", "");
			this.moneyUnitPref = uomPreferences.getString("uomMoney", "");
			this.volumeUnitPref = uomPreferences.getString("uomVolume", "");
			this.weightUnitPref = uomPreferences.getString("uomWeight", "");
			this.shortWeightUnitPref = uomPreferences.getString("uomW", "");
			if (moneyUnitPref != ""){
				this.moneyUnitView.setText(moneyUnitPref);
				this.moneyUnitView2.setText(moneyUnitPref);
			}
			if (distUnitPref != ""){
				this.distUnitView.setText(distUnitPref);
			}
			
			
			
			fuelSpinner = (Spinner)findViewById(R.id.spinner1);
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,  android.R.layout.simple_spinner_item, fuelTypes);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			fuelSpinner.setAdapter(adapter);
			// Both callbacks apply the same volume labels, so changing the fuel does not change
			// the units.
			fuelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
						volumeUnitView.setText(volumeUnitPref); 
						volumeLongUnitView.setText(volumeLongUnitPref);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					volumeUnitView.setText(volumeUnitPref); 
					volumeLongUnitView.setText(volumeLongUnitPref);
				}
			});
			
	    	volumeView = (EditText) findViewById(R.id.volume);
	    	priceView = (EditText) findViewById(R.id.price);
	    	priceLitreView = (EditText) findViewById(R.id.price_L);
	    	odometerView = (EditText) findViewById(R.id.odo);
	    	notesView = (AutoCompleteTextView) findViewById(R.id.notes);			
	    	
					
			ArrayList<String> stringList=new ArrayList<String>();  // notes of earlier entries, offered as suggestions
			Cursor cursorN;
			try {
				fillLogDatabase.open();
				cursorN = fillLogDatabase.getDistinctNotes(activeCarId);
				
				while (cursorN.moveToNext()) {
					// Only entries whose Type contains "F" feed the suggestions. Notes of zero or
					// one character are dropped.
					if (cursorN.getString(cursorN.getColumnIndexOrThrow("Type")).contains("F")){ 
						String storedNotes = cursorN.getString(cursorN.getColumnIndexOrThrow("Notes"));
						
						if (storedNotes.length() > 1)
						stringList.add(storedNotes);
					} 
				}
				cursorN.close();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
			fillLogDatabase.close();

			String[] StringArray = (String[])stringList.toArray(new String[stringList.size()]);
			
			
			ArrayAdapter<String> notesAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, StringArray);          
			notesView.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			    	notesView.showDropDown();
			    	notesView.requestFocus();
			        return false;
			    }
			});
			notesView.setThreshold(1);
			notesView.setAdapter(notesAdapter);
	    	
	    	fuelLabel = (TextView) findViewById(R.id.fuel);
	    	fuelSlider = (SeekBar) findViewById(R.id.slider_fuel);
	    	missedCheck = (CheckBox) findViewById(R.id.miss);
	    	dateButton = (Button) findViewById(R.id.date_button);
			
			// The label is set by hand because setProgress below runs before the listener is
			// attached, so it fires no callback.
			fuelLabel.setText(getResources().getString(R.string.full));
					 
			// With 12 ticks the range is 0 to 11, and the slider starts at 11.
			fuelSlider.setMax(sliderTicks - 1);
			fuelSlider.setProgress(sliderTicks - 1);
			missedCheck.setChecked(false);
			
			fuelSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
   		 
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					
					String fuelText;
					
					// Labels for positions 2 to 5 depend on whether sliderTicks is 4, 5 or 6.
					// Positions 6 to 11 have fixed labels, and anything above 11 reuses fullTo.
					switch (progress) {
					case 0:
						fuelText = getResources().getString(R.string.empty);
						break;
					case 1:
						fuelText = getResources().getString(R.string.quarter);
						break;
					case 2:
						if (sliderTicks == 6) {
							fuelText = getResources().getString(R.string.full);
						} else fuelText = getResources().getString(R.string.half);
						break;
					case 3:
						if (sliderTicks == 4) {
							fuelText = getResources().getString(R.string.full);
						} else if (sliderTicks == 5) {
							fuelText = getResources().getString(R.string.reserve);
						} else fuelText = getResources().getString(R.string.threeQ);
						break;
					case 4:
						if (sliderTicks == 5) {
							fuelText = getResources().getString(R.string.threeQ);				
						} else fuelText = getResources().getString(R.string.full);
						break;
					case 5:
						if (sliderTicks == 6) {
							fuelText = getResources().getString(R.string.threeQ);				
						} else fuelText = getResources().getString(R.string.fullTo);
						break;
					case 6:
						fuelText = getResources().getString(R.string.threeEights);
						break;
					case 7:
						fuelText = getResources().getString(R.string.fiveEights);
						break;
					case 8: 
						fuelText = getResources().getString(R.string.full);
						break;
					case 9: 
						fuelText = getResources().getString(R.string.fullToOne);
						break;
					case 10: 
						fuelText = getResources().getString(R.string.fullToTwo);
						break;
					case 11: 
						fuelText = getResources().getString(R.string.fullTo);
						break;
					default: 
						fuelText = getResources().getString(R.string.fullTo);
						break;
					}
		               fuelLabel.setText(fuelText);
		            }

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {}
		        });
			
			Button confirmButton = (Button) findViewById(R.id.confirm);
	    	    		
			// Unit price times volume gives the total, rounded HALF_EVEN to 2 decimals: 1.859 × 40
			// = 74.36. Text that is not a number, such as a lone ".", makes Float.valueOf throw
			// NumberFormatException.
			priceLitreView.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable editable) {}

				@Override
				public void beforeTextChanged(CharSequence charseq, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence charseq, int start, int before, int count) {

					if (priceLitreView.getText().toString().length() > 0 && volumeView.getText().toString().length() > 0) 
					{
						// The BigDecimal is built from the float product, so it carries float
						// rounding error until setScale.
						BigDecimal bignew = new BigDecimal(Float.valueOf(priceLitreView.getText().toString())*Float.valueOf(volumeView.getText().toString()));
						bignew = bignew.setScale(2, RoundingMode.HALF_EVEN);
						float newTotal = bignew.floatValue(); 
						priceView.setText(String.valueOf(newTotal));
					} 
				}			
			});
			
			priceView.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable editable) {}

				@Override
				public void beforeTextChanged(CharSequence charseq, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence charseq, int start, int before, int count) {

					if (priceView.getText().toString().length() > 0 && volumeView.getText().toString().length() > 0){
						// Total divided by volume gives the unit price, rounded to 3 decimals:
						// 74.36 / 40 = 1.859. A volume of 0 gives Infinity, and new BigDecimal
						// then throws NumberFormatException.
						float newUnitPrice = Float.valueOf(priceView.getText().toString())/Float.valueOf(volumeView.getText().toString());
						BigDecimal bignew = new BigDecimal(newUnitPrice);
						bignew = bignew.setScale(3, RoundingMode.HALF_EVEN);
						newUnitPrice = bignew.floatValue();
						priceLitreView.setText(String.valueOf(newUnitPrice));
					} 
				}
			});
			
			// A change in volume recomputes the total from the unit price, as the unit-price
			// watcher does.
			volumeView.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable editable) {}

				@Override
				public void beforeTextChanged(CharSequence charseq, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence charseq, int start, int before, int count) {

					if (priceLitreView.getText().toString().length() > 0 && volumeView.getText().toString().length() > 0) 
					{
						BigDecimal bignew = new BigDecimal(Float.valueOf(priceLitreView.getText().toString())*Float.valueOf(volumeView.getText().toString()));
						bignew = bignew.setScale(2, RoundingMode.HALF_EVEN);
						float newTotal = bignew.floatValue(); 
						priceView.setText(String.valueOf(newTotal));
					}
				}			
			});
			
			rowId = null;
			
			Long minOdo;
			minOdo = extras.getLong("minodo");
			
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
				
				if (volume != null){
					volumeView.setText(volume);
					
					// Price must be present whenever Volume is, or Float.valueOf gets null and
					// throws. This sets the total through the unit-price watcher. Setting the
					// stored price next then replaces the unrounded unit price with the 3-decimal
					// one, so the order of these steps matters.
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
				
				if (fuel != null){
					if (fuel.length() > 1 ) {
						fuel = ((Integer) fuelIndexByName.get(fuel)).toString();
					} 
					int spinnerPosition = ((ArrayAdapter<String>)fuelSpinner.getAdapter()).getPosition((String)fuelNameByIndex.get(Integer.valueOf(fuel)));
					
					fuelSpinner.setSelection(spinnerPosition);
				}
				
				// "F" marks a partial fill. Letters and spaces are stripped to recover the slider
				// position, so "FN3" gives 3. Without "F" the slider is set to full.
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
				// A Date of 0 means none was passed, so calendar keeps the current time.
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
		            
					// Button text of up to 10 characters is parsed as dd/MM/yyyy to seed the
					// picker. Any exception skips the dialog and resets the button to the
					// calendar's day.
					String backupDate = dateButton.getText().toString();
						        	
		        	try {
		        		
		        		if(backupDate.length() <= 10) {
		        			
		        			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		        			Date parsedDate = null;
		        			try {
		        				parsedDate = sdf.parse(backupDate);
		        			} catch (ParseException e) {
		        				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		        			}
		        			
			        		calendar.setTimeInMillis(parsedDate.getTime());  // set date from button on calendar class
			        
		        		}
		        		new DatePickerDialog(FillEdit.this, dateSetListener, 
		        				calendar.get(Calendar.YEAR),
		        				calendar.get(Calendar.MONTH),
		        				calendar.get(Calendar.DAY_OF_MONTH)).show(); // show the date picker dialog
					} catch (Exception e) {
						setDefaultDate();
					}
	            }
				
			};
	            	
			dateButton.setOnClickListener(dateListener);
			
			
			View.OnClickListener confirmListener = new View.OnClickListener() {
				public void onClick(View view) {
					if(validate())
						{
						Bundle bundle = new Bundle();
					  
						bundle.putString("pasVolume", volumeView.getText().toString());
						
						bundle.putString("pasPrice", priceView.getText().toString());
						
						// Missed with a partial fill gives "FN" plus the position. Missed with a
						// full tank gives "N". A partial fill gives "F" plus the position, and a
						// full tank gives "". With 12 ticks and progress 5, not missed, this is
						// "F5", which the decoding above turns back into 5.
						if (missedCheck.isChecked()){
							if (fuelSlider.getProgress() != sliderTicks - 1){
								bundle.putString("pasType", "FN" + fuelSlider.getProgress());
							} else bundle.putString("pasType", "N");
						} else if (fuelSlider.getProgress() != sliderTicks - 1){
							bundle.putString("pasType", "F" + fuelSlider.getProgress());
						} else bundle.putString("pasType", "");
						
						bundle.putString("pasOdo", odometerView.getText().toString());
						
						// The date is passed as the displayed text in the device date format.
						bundle.putString("pasFdate", dateButton.getText().toString());
						
						String storageFuel = fuelNameByIndex.get(Integer.valueOf(fuelSpinner.getSelectedItemPosition())).toString();
						
						bundle.putString("pasFuel", storageFuel);
													
				    	if (rowId != null) {		    		
				    		bundle.putLong("_id", rowId);
				    	}
				    	
				    	bundle.putString("txtNotes", notesView.getText().toString());
				    	
				    	Intent mIntent = new Intent();
				    	mIntent.putExtras(bundle);
				    	setResult(RESULT_OK, mIntent);
				    	finish();
					}
			    	
					}

			    // Volume and price are required and must be at least 1, and the odometer at least
			    // 100. All errors are shown together in one toast. Non-numeric text makes the
			    // valueOf calls throw NumberFormatException.
			    private boolean validate(){
			    	
			    	String error = "";
			    	
			    	if (volumeView.getText().toString().trim().length() == 0) {
			    		error += getResources().getString(R.string.enter_valid_volume) + "\n"; 
					} else if (Float.valueOf(volumeView.getText().toString()) < 1){
						error += getResources().getString(R.string.valid_volume_warning) + "\n"; 
					}
			    	
			    	if (priceView.getText().toString().trim().length() == 0) {
			    		error += getResources().getString(R.string.enter_valid_cost) + "\n"; 
					} else if (Float.valueOf(priceView.getText().toString()) < 1){
						error += getResources().getString(R.string.valid_cost_warning) + "\n"; 
					}
			    	
			    	if (odometerView.getText().toString().trim().length() == 0) {
			    		error += getResources().getString(R.string.enter_millage) + "\n"; 
					} else if (Long.valueOf(odometerView.getText().toString()) < 100){
						error += getResources().getString(R.string.valid_millage_warning) + "\n"; 
					}
			    	
			    	if (!error.equals("")){
						Toast toast = Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT);
			    	    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			    	    toast.show();
			    	    return false;
					} else {
					    return true;
					}
			    }
			};
			
			confirmButton.setOnClickListener(confirmListener);
			
			} catch (Exception e1) {
				// Any failure during setup becomes a toast. Later views and listeners are left
				// unset.
				Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_LONG).show();
			}
    	}
	
}
