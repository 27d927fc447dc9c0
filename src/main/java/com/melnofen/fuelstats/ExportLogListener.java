/*
 * Writes the active car's fills as a semicolon-separated CSV file in the ConsumiAuto folder on
 * external storage, replacing any earlier export. Only when the car has fills does it read the
 * car's Ticks value, write a header and walk the fills in ascending order. For each fill it turns
 * the fuel into a fuelling type code and computes a trip distance counted per fuel sort. The
 * currency column comes from the activity's currency spinner. The file name then goes to
 * showExportActions, and any exception shows as a toast and skips that step.
 */
package com.melnofen.fuelstats;

import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

//Export the active car in SpritMonitor format 
class ExportLogListener implements View.OnClickListener {
	
	final CSVActivity activity;
	
	ExportLogListener(CSVActivity aThis) {
		activity=aThis;
	}

	@Override
	public void onClick(View v)
	{
		try {
			//create SpritMonitor file name and delete eventual prior appearance
			File file= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ConsumiAuto/SpritMonitor_log.csv");
	        if (file.exists()) 
		           file.delete();
		    file.createNewFile();
		    FileOutputStream fs = new FileOutputStream(file);
		    DataOutputStream out= new DataOutputStream(fs);

		    // With no fills nothing is written, yet the empty file still gets the success toast
		    // and is offered for sharing.
		    activity.mDbFills.open();
		    if (activity.mDbFills.countFills(activity.activeCarId) > 0)
		    {
		      //get car cursor from active car database row
		      activity.mDb.open();
			  Cursor locCarCursor = activity.mDb.queryCar(activity.activeCarId);
		      locCarCursor.moveToFirst();
			  // Ticks feeds the type test below: with Ticks 8, a Type containing "F 7" gives type
			  // 1.
			  int locTicks = locCarCursor.getInt(locCarCursor.getColumnIndexOrThrow("Ticks"));
			  locCarCursor.close();
			  activity.mDb.close();
			    	
		      out.writeBytes("Date;Odometer;Trip odometer;Quantity;Price;Currency;Fuelling Type;Fuel Sort;Note" +"\n");
		        	    	
		      Cursor locLogCursor = activity.mDbFills.getFillsByCarAsc( activity.activeCarId);
		      // A zero in a slot means no fill of that sort has been seen yet.
		      long[] locOdoOld = {0, 0, 0, 0, 0};//last odometer for each of the five fuel sorts
		      long locTripOdo = 0;
		      // These keep their last value when the fuel is none of "0" to "4", so such a fill
		      // reuses the previous row's codes.
		      int locFuellingType=0;
		      int locFuelSort=0;
		        	    	    
		      while (locLogCursor.moveToNext()) 
              {     	
		        //skip log entries whose type contains 'R'              	    
        	    String locLogType = locLogCursor.getString(locLogCursor.getColumnIndexOrThrow("Type"));
        	    // Empty-tank ('R') and cost ('C') rows are skipped and do not move any odometer base.
        	    if (locLogType.contains("R")==true || locLogType.contains("C")) continue;
		    		    
        	    long locLogOdo = locLogCursor.getLong(locLogCursor.getColumnIndexOrThrow("Odo"));
		        		    			    		
		        //fuel type recognition and fuel  sort assignment
        	    String locLogFuel = locLogCursor.getString(locLogCursor.getColumnIndexOrThrow("Fuel"));
		        // Names longer than one character are replaced by their index from fuelTypeIndex.
		        // A name absent from the map yields null, and the export ends in the catch block.
		        if (locLogFuel.length()>1)locLogFuel=(activity.fuelTypeIndex.get(locLogFuel)).toString();//convert fuel names into their index
        		if (locLogFuel.equals("1")) { locFuellingType=1; locFuelSort=0;}
		        else if (locLogFuel.equals("0")) { locFuellingType=7; locFuelSort=1;}
		        else if (locLogFuel.equals("2")) { locFuellingType=12; locFuelSort=2;}
		        else if (locLogFuel.equals("3")) { locFuellingType=13; locFuelSort=3;}
		        else if (locLogFuel.equals("4")) { locFuellingType=19; locFuelSort=4;}
		        	    			    	
        		// Type 3 marks a sort's first fill. Otherwise the Type tests below pick the value,
        		// and it stays 0 if none match.
        		int locSmType=0;
        		//first log line for any fuel sort gets type 3
        		if (locOdoOld[locFuelSort]==0 )//first log for any sort
        		{
        		   // A row that starts a sort has no earlier row of its own sort: its trip is 0.
        		   locTripOdo=0;
        		   locOdoOld[locFuelSort]=locLogOdo;
        		   locSmType=3;   
        		}
        	    else
        	    {	
                   // calculate trip odo for right fuel sort
	        	   locTripOdo=locLogOdo - locOdoOld[locFuelSort]; 
	        	   // Example: sort-1 fills at 12000 and then 12600 write trips 0 and 600. A sort-0
	        	   // fill between them does not disturb the sort-1 base.
	        	   locOdoOld[locFuelSort]=locLogOdo;
	        	
        	    }
	        	    		    
        	    long locLogDate = locLogCursor.getLong(locLogCursor.getColumnIndexOrThrow("Date"));
        	    double locLogVolume  = locLogCursor.getDouble(locLogCursor.getColumnIndexOrThrow("Volume"));
        	    double locLogPrice  = locLogCursor.getDouble(locLogCursor.getColumnIndexOrThrow("Price"));
        	 
        	    // Tested in order: "FN" gives 3, "F " plus Ticks-1 gives 1, and any other "F "
        	    // gives 2. None of these overrides a 3 already set above.
        	    if (locLogType.contains("FN")) 
        	        { if (locSmType==0)locSmType=3; }
        	    else
        	    	if (locLogType.contains("F "+(locTicks-1))) 
        	    	{ if (locSmType==0)locSmType=1;}
		        	else
		        		if(locLogType.contains("F ")) 
		        		{ if (locSmType==0)locSmType=2; }
        	
        	    String locLogNotes = locLogCursor.getString(locLogCursor.getColumnIndexOrThrow("Notes"));
        	    // The spinner is read for each row, so every row carries the currency currently
        	    // selected on screen.
        	    String[] locCurrLongArray= activity.getResources().getStringArray(R.array.SMCurrencies);
        	    activity.spinnerCurr = (Spinner) activity.findViewById(R.id.spinnerCurr);
		        int locCurrSpinner=activity.spinnerCurr.getSelectedItemPosition();
		        String locCurr = (String)locCurrLongArray[locCurrSpinner];
		        
        	      // date formatting 
		        activity.calendar.setTimeInMillis(locLogDate);
        	      // "#.#" keeps at most one decimal in the default locale, so 42.37 becomes 42.4
        	      // and 40.0 becomes 40.
        	      DecimalFormat df = new DecimalFormat("#.#");
        	    	
        	      // The month is shifted up from Calendar's 0-based value, so day 5 of month index
        	      // 2 prints as 5.3. The seventh field holds locSmType and the eighth holds
        	      // locFuellingType. In notes, commas and semicolons become "-" and newlines
        	      // become a literal \n, keeping each fill on one line.
        	      out.writeBytes(""+ activity.calendar.get(activity.calendar.DATE)+"."+(activity.calendar.get(activity.calendar.MONTH)+1)+"."+ activity.calendar.get(activity.calendar.YEAR)+";" + Long.valueOf(locLogOdo).toString() +  ";"   + Long.valueOf(locTripOdo).toString()+";"   
        		        + df.format(Double.valueOf(locLogVolume)).toString()+";"
        		        + df.format(Double.valueOf(locLogPrice)).toString()  + ";" 
        		        + locCurr + ";"
        		        + Integer.valueOf(locSmType).toString() + ";"     
        		        + Integer.valueOf(locFuellingType).toString()+";"
        		        + locLogNotes.replace(",", "-").replace(";", "-").replace("\n", "\\n")+"\n");
        	    }  
		      locLogCursor.close();
		        
		    }	        	    
		    out.close();
		    activity.mDbFills.close();
	        	        	    
	      Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.exp_ok), Toast.LENGTH_SHORT).show();
            
	      ArrayList fileList = new ArrayList();
	      fileList.add(file.getName()); //store file name for sharing
	      activity.showExportActions(fileList);
	      
        	    
	    }
	    catch(Exception e){
	    Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
	      }

	}
}
