/*
 * Imports and exports car and fill records as text files in a folder under external storage.
 * onCreate loads the fuel name maps, reads the active car id from preferences and creates the
 * folder if needed. It then uses the "mode" extra to set up one of four screens: 3 for a per-car
 * export list, 4 for a per-car import list, 5 for a log export of the active car and 6 for a log
 * import. Each setup builds its widgets and hands them to listener objects on the buttons. The
 * parsing methods turn one text line into a car row or a fill row, opening the database helpers
 * around each insert and closing them after.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CSVActivity extends Activity 
{

	/**
	 * Filled by loadFuelTypes, this maps both the English and the Italian name of a fuel to the
	 * same array index.
	 */
	HashMap<String,Integer> fuelTypeIndex;
	private HashMap<Integer,String> fuelTypeNames;
	/**
	 * Stays -1 until onCreate reads the "activeCar" preference, and stays -1 if no car was ever
	 * stored.
	 */
	long activeCarId=-1;
	Calendar calendar = Calendar.getInstance();
	/**
	 * Both helpers are built with the activity when the instance is created; every method here
	 * opens them before use and closes them after.
	 */
	CarDatabase mDb = new CarDatabase(this);
	FillDatabase mDbFills = new FillDatabase(this);
	private Button actionButton;
	Spinner spinnerCurr;
	RadioGroup radioGroupMode;

	//------------------------------------------------------------------------------

//----------------------------------------------- extract datas from the line and insert the car ---------------------
long csvLineParsing(String line)
    {
    // Car lines are separated by semicolons. Field 0 is ignored, and fields 1 to 6 are model,
    // fuel, ticks, depreciation years, icon and notes. The values below are used when the line is too
    // short.
    long carId;
    String model="No Name";
    String fuel="1";
    int ticks=8;
    int deprYears=4;
    String icon="sedan";
    String notes="";
    String[] parts = line.split(";");
    // Even a short line still inserts a car, with every field at the defaults above. A six-field
    // line such as "x;Panda;1;8;4;sedan" gives the model "Panda", 8 ticks and 4 depreciation
    // years.
    if(parts.length<6)
    	{
    	Toast.makeText(getApplicationContext(), "Using default values! Please edit car after import!!", Toast.LENGTH_LONG).show();
    	}
    else
    	{
    	model = parts[1].replace("\"", "").trim();
    	fuel = parts[2].replace("\"", "").trim();
    	// A non-numeric value throws NumberFormatException here, which is not caught in this
    	// method and reaches the caller before any insert.
    	ticks = Integer.valueOf(parts[3].replace("\"", "").trim());
    	deprYears = Integer.valueOf(parts[4].replace("\"", "").trim());
    	icon = parts[5].replace("\"", "").trim();
    	// A line with exactly six fields has no notes field, and the notes stay empty.
    	if(parts.length>6)
    		notes = parts[6].replace("\"", "").trim();
    	// Turns a literal backslash-n pair back into a line break, so a note with several lines
    	// can sit on one line of the file.
    	notes = notes.replace("\\n","\n");
    	}
   
    mDb.open();
    // The returned row id can be passed to csvFillLineParsing so that the fills are attached to
    // this new car.
    carId = mDb.insertCar(model, fuel, deprYears, icon, notes, ticks);
    mDb.close();
    return carId;
    }

//--------------------------------------------------------- read Fuel types -------------------------------------
private void loadFuelTypes()
    {
    fuelTypeIndex = new HashMap<String,Integer>();
    fuelTypeNames = new HashMap<Integer,String>();
    
    String[] fuel_types = getResources().getStringArray(R.array.fuel_type);
    String[] fuel_types_ita = getResources().getStringArray(R.array.fuel_type_ita);
    
    // Both arrays are indexed by the same k, so the Italian list must be at least as long as the
    // English one. Reverse lookups through fuelTypeNames always give the English name.
    for(int k=0;k<fuel_types.length;k++)
        {
        fuelTypeIndex.put(fuel_types[k], k);
        fuelTypeIndex.put(fuel_types_ita[k],k);
        fuelTypeNames.put(k, fuel_types[k]);
        }
    }

//------------------------------------------- writes a LOG line into the data -----------------------------------
final void csvFillLineParsing(String line, long carId)
    {
    // Comma-separated fields in order: time in milliseconds, odometer, litres, total cost, fill
    // type, fuel type and optional notes.
    String[] parts = line.split(",");
    // A line with fewer than six fields inserts nothing, and only a short toast is shown.
    if(parts.length<6)
    	{
    	Toast.makeText(getApplicationContext(), "Ignoring comment if newline", Toast.LENGTH_SHORT).show();
    	}
    else
    	{
    	mDbFills.open();
    	
    	long dateTime = Long.valueOf(parts[0].replace("\"", "").trim());
    	long odo = Long.valueOf(parts[1].replace("\"", "").trim());
    	float litres = Float.valueOf(parts[2].replace("\"", "").trim());
    	float total = Float.valueOf(parts[3].replace("\"", "").trim());
    	String fill_type = parts[4].replace("\"", "").trim();
    	String fuel_type = parts[5].replace("\"", "").trim();     	
    	// A line with exactly six fields has no notes field.
    	String notes = parts.length>6 ? parts[6].replace("\"", "").trim() : "";
    	notes = notes.replace("\\n","\n");
    	
    	// A fill is inserted only when isNewFill returns true for this car, odometer and fuel
    	// type. Otherwise the line is dropped without a message, so importing the same file again
    	// adds no rows through this path.
    	if(mDbFills.isNewFill(carId, odo, fuel_type))
    		{
    		mDbFills.insertFill(carId, fill_type, fuel_type, litres, total, odo, dateTime, notes);
    		}
    	
    	mDbFills.close();
    	}
    
  }


//--------------------------------------------- actions on the exported files ------------------------------------
		
	void showExportActions(ArrayList<String> fileNames)
		{
		// Shows the export folder path with three buttons, and both share listeners receive the
		// same file name list.
		AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
		
		alert_box.setTitle("Local log file folder - Actions");
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ConsumiAuto/";
		alert_box.setMessage(dir);

		alert_box.setPositiveButton("Email",new ShareCsvEmailListener(this,fileNames));

		alert_box.setNeutralButton("Share",new ShareCsvChooserListener(this,fileNames));

		alert_box.setNegativeButton("Done", new DialogDismissListener(this));

		alert_box.show();
		}
	
	private void setupExportList() 
		    {
		    TextView Help = (TextView) findViewById(R.id.help_exp);
		    LinearLayout lv = (LinearLayout)findViewById(R.id.layout);
		    // checkBoxes and carIds grow together, so the box at index i belongs to the car id at
		    // index i. fileNames starts empty and this same list object goes to the export
		    // listener.
		    ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
		    ArrayList<Integer> carIds = new ArrayList<Integer>();
		    ArrayList<String> fileNames = new ArrayList<String>();
		    
		    Button selectAll = (Button) findViewById(R.id.all);
		    // The select-all and select-none listeners hold the list that the loop below fills, so
		    // they see every box added after this point.
		    selectAll.setOnClickListener(new CheckAllListener(CSVActivity.this,checkBoxes)); 
		    Button selectNone = (Button) findViewById(R.id.none);
		    selectNone.setOnClickListener(new UncheckAllListener(CSVActivity.this,checkBoxes));
		    
		    try
		    	{
		    	CheckBox cb;
		    	mDbFills.open();
		    	mDb.open(); 
		    	String carName = new String();
		    	Cursor car = mDb.queryAllCars();
		    	while(car.moveToNext())
		    		{
		    		carName = car.getString(car.getColumnIndexOrThrow("Model"));
		    		// The label joins the model and its fill count, so a car "Panda" with 12 fills
		    		// shows "Panda(12)".
		    		long numFills2 = mDbFills.countFills(Integer.valueOf(car.getString(car.getColumnIndexOrThrow("_id"))));
		    		cb=new CheckBox(getApplicationContext());
		    		cb.setText(carName+"("+numFills2+")");
		    		lv.addView(cb);
		    		checkBoxes.add(cb);
		    		carIds.add(Integer.valueOf(car.getString(car.getColumnIndexOrThrow("_id"))));
		    		
		    		// Only the active car starts checked; the Integer id is unboxed and widened to
		    		// compare with the long activeCarId.
		    		if(Integer.valueOf(car.getString(car.getColumnIndexOrThrow("_id"))) == activeCarId)
		    			cb.setChecked(true);	
		    		}
		    	car.close();
		    	
		    	mDb.close();
		    	mDbFills.close();
		    	 
		    	Help.append(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/");
		    	actionButton = (Button) findViewById(R.id.exp_button);
		    	actionButton.setOnClickListener(new ExportSelectedCarsListener(CSVActivity.this,checkBoxes,carIds,fileNames));
		    	}
		    catch(Exception e)
		    	{
		    	// Any failure, such as a missing column, is shown only as the exception text in a
		    	// toast, and the export button may then have no listener.
		    	Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
				}
		    
		    mDbFills.close();
		    }
	
	//------------------------------------------------------------------------------
	
	final void csvLineParsingLog(String line)
	    {
		long date;
	    int numFill=1;
	    String[] parts = line.split(";");
	    mDb.open();
	    mDbFills.open();
	    	
	    // Reads Ticks and Fuel from the active car's row. The cursor stays open until the end
	    // because Fuel is read again further down.
	    Cursor car = mDb.queryCar(activeCarId);
	    car.moveToFirst();
	    numFill = car.getInt(car.getColumnIndexOrThrow("Ticks"));
	    // The date field is day.month.year with dots. MONTH takes the value minus one because
	    // Calendar months start at zero, and every imported fill gets the fixed time 22:00:00.000
	    // local.
	    String[] datel = parts[0].split("\\.");
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, Integer.valueOf(datel[2]));
	    calendar.set(Calendar.MONTH, Integer.valueOf(datel[1])-1);
	    calendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(datel[0]));
	    calendar.set(Calendar.HOUR_OF_DAY, 22);
	    calendar.set(Calendar.SECOND, 0);
	    calendar.set(Calendar.MINUTE, 0);
	    calendar.set(Calendar.MILLISECOND, 0);
	    
	    
	    date = calendar.getTimeInMillis(); 
	    // Decimal commas become dots before parsing, and the odometer is cut to a whole number, so
	    // "12345,7" gives 12345.
	    long odo = Float.valueOf(parts[1].replace(",", ".").trim()).longValue();
	    	
	    float litres = Float.valueOf(parts[3].replace(",", ".").trim());
	    float total = Float.valueOf(parts[4].replace(",", ".").trim());
	    	
	    int fuelType = Integer.valueOf(parts[7].replace(",", ".").trim());
	    int fillType = Integer.valueOf(parts[6].replace(",", ".").trim());	
	    
	    // Semicolon-separated fields used: 0 date, 1 odometer, 3 litres, 4 total, 6 fill code, 7
	    // fuel code and 8 optional notes. With Ticks = 8, code 1 gives "F 7", code 2 gives "F 3"
	    // (8/2-1), and code 3 or any other code gives "FN 7".
	    String fuel_type,fill_type="FN "+(numFill-1);
	    
	    //fill type code mapped to the fill label, based on the car's ticks
	    if(fillType ==1)
	    	{
	    	numFill--;
	    	fill_type = "F "+numFill;
	    	}
	    else if(fillType ==2)
	    	fill_type = "F "+(numFill/2-1);
	    else if(fillType ==3)
	    	{
	    	numFill--;
	    	fill_type = "FN "+numFill;
	    	}
	    
	    // Source fuel codes 7, 1, 12, 13 and 19 become fuel indexes "0" to "4". Any other code is
	    // stored as the car's own fuel, the first of a pair.
	    fuel_type = car.getString(car.getColumnIndexOrThrow("Fuel")).split("\\+")[0];
	    if (fuelType == 1)
	                 fuel_type = "1";
	    else if (fuelType == 7)
	                 fuel_type = "0";
	    else if (fuelType == 12)
		             fuel_type = "2";
	    else if (fuelType == 13)
	             fuel_type = "3";
	    else if (fuelType == 19)
             fuel_type = "4";    
	             
	    String notes="";	    
	    
	    // Notes exist only when the line has a ninth field.
	    if(parts.length>8)
	    	{
	    	notes = parts[8].replace("\"", "").trim();
	    	notes = notes.replace("\\n","\n");
	    	}
	    //make sure it is not a repeat entry
	    if(mDbFills.isNewFill(activeCarId, odo, fuel_type))
	    		{
	    		mDbFills.insertFill(activeCarId, fill_type, fuel_type, litres, total, odo, date, notes);
	    		}
	    
	    car.close();
	    mDbFills.close();
	    mDb.close();
	    
	  }
	
//========================================================================================
		private void setupExportMode() 
		    {
		    long numFills;
		    try
		    	{
		    	mDbFills.open();
		    	numFills = mDbFills.countFills(activeCarId);
		    	mDbFills.close();
		    	
		    	Button selectAll = (Button) findViewById(R.id.all);
		    	// Log export covers only the active car, so the select-all and select-none buttons
		    	// are hidden.
		    	selectAll.setVisibility(View.GONE);	    
			    Button selectNone = (Button) findViewById(R.id.none);
			    selectNone.setVisibility(View.GONE);
			    
			    TextView Help = (TextView) findViewById(R.id.help_exp);
			    LinearLayout lv = (LinearLayout)findViewById(R.id.layout);
			    actionButton = (Button) findViewById(R.id.exp_button);
			    // The help text shows the fixed file that the log export writes.
			    Help.append(Environment.getExternalStorageDirectory().getAbsolutePath() 
				    		+ "/ConsumiAuto/SpritMonitor_log.csv");
			    
			    TextView result = (TextView) findViewById(R.id.csv_exp_result);
			    result.setVisibility(View.GONE);
			    
			    actionButton.setOnClickListener(new ExportLogListener(CSVActivity.this));
		    	
		    	}
		    catch(Exception e)
		    	{
		    	Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
				}
		    
	    	mDbFills.close();	
		}

//========================================================================================
		
	private void setupImportList()
	    {
	    TextView Help;
	    LinearLayout lv;
	    try 
	    	{
	    	Help = (TextView) findViewById(R.id.help_imp);
		    lv = (LinearLayout)findViewById(R.id.layout);
		    Help.append(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/");
		    actionButton = (Button) findViewById(R.id.imp_button);
	    	
		    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/");
		   
		    // listFiles returns null when the folder cannot be read. The loop below then throws,
		    // and the exception is shown as a toast.
		    File[] files = dir.listFiles(new CsvFilenameFilter(CSVActivity.this));
		    
		    TextView tv = new TextView(CSVActivity.this);
			tv.setText(getResources().getString(R.string.select_files));
			lv.addView(tv);
			CheckBox cb;
			ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
		   
		    for (File file : files)
	        	{
		    	// Files whose name contains "SpritMonitor" are left out because they belong to the
		    	// log import, mode 6.
		    	if(file.isFile() && (!(file.getName()).contains("SpritMonitor")))
		    		{
		    		cb=new CheckBox(getApplicationContext());
		    		cb.setText(file.getName());
		    		lv.addView(cb);
		    		checkBoxes.add(cb);		    		
		    		}
	        	}
	    	
		    Button selectAll = (Button) findViewById(R.id.all);
		    selectAll.setOnClickListener(new CheckAllListener(CSVActivity.this,checkBoxes)); 
		    Button selectNone = (Button) findViewById(R.id.none);
		    selectNone.setOnClickListener(new CsvUncheckAllListener(CSVActivity.this,checkBoxes));
		    
		    // The import listener receives the boxes, whose labels are the plain file names inside
		    // the folder.
		    actionButton.setOnClickListener(new CsvImportListener(CSVActivity.this,checkBoxes));
	    	}
	    catch(Exception e)
				{
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
	    }
		

	//----------------------------------------------------------------------------------------
			
	private void setupImportLog()
        {
        String csvLine;
        try 
        	{
        	Button selectAll = (Button) findViewById(R.id.all);
        	selectAll.setVisibility(View.GONE);	    
        	Button selectNone = (Button) findViewById(R.id.none);
        	selectNone.setVisibility(View.GONE);
        	
        	RadioGroup importModeGroup = (RadioGroup) findViewById(R.id.import_mode_group);
        	// Log import always reads one fixed file into the active car, so the file selection
        	// and mode controls are hidden.
        	importModeGroup.setVisibility(View.GONE);
        	
        	int numFills = 1;
        	mDb.open();
        	Cursor car = mDb.queryCar(activeCarId);
	    	car.moveToFirst();
	    	numFills = car.getInt(car.getColumnIndexOrThrow("Ticks"));
	    	car.close();
        	mDb.close();
        	
        	TextView Help = (TextView) findViewById(R.id.help_imp);
        	Help.setText(Environment.getExternalStorageDirectory().getAbsolutePath() 
        			+ "/ConsumiAuto/SpritMonitor_log.csv");
        	
        	actionButton = (Button) findViewById(R.id.imp_button);
        	
        	File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ConsumiAuto/", "SpritMonitor_log.csv");
        	// The line count is shown only when the file exists, but the import button gets its
        	// listener in either case.
        	if (file.exists())
        		{
        		//count the lines, the header excluded
        		FileInputStream fis = new FileInputStream(file);
        		DataInputStream in = new DataInputStream(fis);
        		// Starting at -1 leaves the header out of the count, so a file of 101 lines shows
        		// 100.
        		long numLines=-1;
        		while ((csvLine = in.readLine()) != null) 
        			{
        			numLines++;
        			}
        		in.close();
        		Help.append("\n"+getResources().getString(R.string.imp_n)+"\n"+numLines);
        		}
                actionButton.setOnClickListener(new ImportCsvListener(CSVActivity.this));
    		
        	}
        catch(Exception e)
				{
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
	    }
    
		
//=========================================== MAIN ================================================================
	
	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		
		
		loadFuelTypes();
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// Every setup and log parse relies on this id; -1 means no car has been chosen.
		activeCarId = settings.getLong("activeCar", -1);
		
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/");
		if (!dir.exists()) 
	    	{
	    	// mkdir creates only the last folder level and returns false on failure. The setups
	    	// then see a missing folder.
	    	dir.mkdir();
	        }
		
		Bundle extras = getIntent().getExtras();
			if(extras !=null)
			{
			// getInt returns 0 when "mode" is absent, which falls to the default case, and no
			// layout is set.
			int csvMode = extras.getInt("mode");
			
			switch(csvMode)
				{
				case 3:
					{
					setContentView(R.layout.csv_exp_layout);
					
					spinnerCurr = (Spinner) findViewById(R.id.spinnerCurr);
					spinnerCurr.setVisibility(View.GONE);
					// Opening the per-car export also resets the "reminder" preference to 0;
					// commit writes it at once.
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("reminder", 0);
					editor.commit();
					
					setupExportList();
				 	break;
					}
						 
				case 4:
					{
					setContentView(R.layout.csv_imp_layout);
					
					radioGroupMode = (RadioGroup) findViewById(R.id.import_mode_group);
					
					setupImportList();
					break;
					}
						
				case 5:
					{
					setContentView(R.layout.csv_exp_layout);
					
					setupExportMode();
					break;
					}
						 
				case 6:
					{
					setContentView(R.layout.csv_imp_layout);
					
					radioGroupMode = (RadioGroup) findViewById(R.id.import_mode_group);
					
					setupImportLog();
					break;
					}
						
				default:
					break;
				}
			}	
		
		
		}
	
	@Override
	protected void onResume()
		{
		super.onResume();
		
		}
	
}
