/*
 * For each ticked checkbox, writes that car's data to its own CSV file in the ConsumiAuto folder
 * on external storage and adds the file's name to the shared fileNames list. checkBoxes and carIds
 * are matched by index. Each file holds a "!" line with the car's fields, a quoted header row,
 * then one quoted, comma-separated row per fill in ascending order. A car whose export throws only
 * shows the exception in a toast and the loop goes on. At the end, a success toast and
 * showExportActions run for whatever names were collected.
 */
package com.melnofen.fuelstats;

import android.database.Cursor;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//Export selected cars  
class ExportSelectedCarsListener implements View.OnClickListener {

	final CSVActivity activity;	     
	final ArrayList checkBoxes;
    /**
     * Parallel to checkBoxes: entry k is the Integer id of the car behind checkbox k.
     */
    final ArrayList carIds;
    /**
     * Shared with the caller, and this method only adds to it, so names from earlier clicks
     * remain.
     */
    final ArrayList fileNames;
  
	ExportSelectedCarsListener(CSVActivity aThis, ArrayList aCheckBoxes, ArrayList aCarIds, ArrayList aFileNames) {
		activity = aThis;
		checkBoxes = aCheckBoxes;
		carIds = aCarIds;
		fileNames = aFileNames;
	}

	@Override
	public void onClick(View v) {
        Cursor locCarCursor;
		String locCarIcon;
		String locModel, locFuel;
		int locTicks, locDeprYears;
		String locNotes;
		long locLogCount;
        
        // Both stores are opened and closed in each pass.
        for (int k = 0; k < checkBoxes.size(); k++) 
        {
        	// open databases
        	activity.mDb.open();
        	activity.mDbFills.open();
        	
        	if (((CheckBox) checkBoxes.get(k)).isChecked() == true) 
        	{
        		
        		locCarCursor = activity.mDb.queryCar(((Integer) carIds.get(k)).intValue());
        		locCarCursor.moveToFirst();
            
        		// The fill count becomes part of the file name. For example, model "My Car" with 5
        		// fills gives "My_Car(5)", after non-ASCII characters are dropped and whitespace
        		// becomes "_".
        		locLogCount = activity.mDbFills.countFills(((Integer) carIds.get(k)).intValue());
        		
        		
        		//car model as filename, non-ASCII chars removed and whitespace replaced
        		String MyFilename = locCarCursor.getString(locCarCursor.getColumnIndexOrThrow("Model")).replaceAll("[^\\x00-\\x7F]", "").replaceAll("\\s", "_")+"("+locLogCount+")";
        		locModel = locCarCursor.getString(locCarCursor.getColumnIndexOrThrow("Model"));
        		locTicks = locCarCursor.getInt(locCarCursor.getColumnIndexOrThrow("Ticks"));
        		locFuel = locCarCursor.getString(locCarCursor.getColumnIndexOrThrow("Fuel"));
        		// The Odo column is read into locDeprYears and written as the header's fourth
        		// value.
        		locDeprYears = locCarCursor.getInt(locCarCursor.getColumnIndexOrThrow("Odo"));
        		locNotes = locCarCursor.getString(locCarCursor.getColumnIndexOrThrow("Notes"));
        		locCarIcon = locCarCursor.getString(locCarCursor.getColumnIndexOrThrow("Icon"));

        		try {
        			
        			//create a new file to export CSV data
                     File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ConsumiAuto/", "log_"+MyFilename+".csv");
                    // if file exist append a suffix
                     int j=0;
                    // Example: if log_My_Car(5).csv exists, it tries log_My_Car(5)_0.csv, then _1,
                    // and so on until a name is free.
                    while (file.exists()) 
                    {
               		    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ConsumiAuto/", "log_"+MyFilename+"_"+j+".csv");
             	        j++;
                    }
                        
                    //create this file
                    file.createNewFile();
                    //store file name for sharing
                    fileNames.add(file.getName());
                    //show storage location
                    
                    TextView myText1 = (TextView)activity.findViewById(R.id.help_exp); 
                    // The folder path is appended to the help text for each exported car, so two
                    // cars show it twice.
                    myText1.append(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ConsumiAuto/");
                    
                    FileOutputStream fs = new FileOutputStream(file);
            	    DataOutputStream out= new DataOutputStream(fs);

                    // export scheme in comment and log headers
            	    out.writeBytes("!CSV import export - ConsumiAuto native format; "+ "\"" + locModel +  "\" ; " +"\"" + locFuel +"\" ; "+"\"" +Integer.valueOf(locTicks).toString()+ "\" ; "+"\"" + Integer.valueOf(locDeprYears).toString()+ "\" ; "  +"\"" +locCarIcon+ "\" ; "   +"\"" +locNotes.replace("\n", "\\n")+ "\" "+"\n");
            	    out.writeBytes("\"Date\" , \"Odometer\" , \"Volume\" , \"Cost\" , \"Type\" , \"Fuel\" , \"Note\" , \"DataHR\" " + "\n");
            	    // A car with no logs gets only these two lines, and its name is in fileNames.
            	    if (locLogCount>0) 
            	    {
            	    Cursor locLogCursor = activity.mDbFills.getFillsByCarAsc(((Integer) carIds.get(k)).intValue());
            	    	    
            	    while (locLogCursor.moveToNext()) {     
            	    	   		long locLogDate = locLogCursor.getLong(locLogCursor.getColumnIndexOrThrow("Date"));
            	    		long locLogOdo = locLogCursor.getLong(locLogCursor.getColumnIndexOrThrow("Odo"));
            	    		double locLogVolume = locLogCursor.getDouble(locLogCursor.getColumnIndexOrThrow("Volume"));
            	    		double locLogPrice = locLogCursor.getDouble(locLogCursor.getColumnIndexOrThrow("Price"));
            	    		String locLogType = locLogCursor.getString(locLogCursor.getColumnIndexOrThrow("Type"));
            	    		String locLogFuel = locLogCursor.getString(locLogCursor.getColumnIndexOrThrow("Fuel"));
            	    		// Fuel names longer than one character are replaced by their index
            	    		// from fuelTypeIndex, matching the single-digit values already stored.
            	    		if (locLogFuel.length()>1)locLogFuel=(activity.fuelTypeIndex.get(locLogFuel)).toString();
            	    		String locLogNotes = locLogCursor.getString(locLogCursor.getColumnIndexOrThrow("Notes"));
            	    		// date formatting 
            	            activity.calendar.setTimeInMillis(locLogDate);
            	            // The date millis are rebuilt as d/M/yyyy, parsed back into a Date and
            	            // formatted with the device's date format for the DataHR column. The
            	            // raw millis go in the first column.
            	            String mydate=activity.calendar.get(activity.calendar.DATE)+"/"+(activity.calendar.get(activity.calendar.MONTH)+1)+"/"+ activity.calendar.get(activity.calendar.YEAR);
    		                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    		                Date date = null;
    		                try {
    		                    date = (Date) sdf.parse(mydate);
    		                    }
    		             	catch (ParseException e) { }
    		                  java.text.DateFormat df1 = DateFormat.getDateFormat(activity.getApplicationContext());
    		                  String outstr = df1.format(date);
            	    	    // Each value is quoted and followed by " , ". In notes, commas become
            	    	    // "-" and newlines become a literal \n.
            	    	    out.writeBytes("\""+ Long.valueOf(locLogDate).toString() +  "\" , "  + "\"" + Long.valueOf(locLogOdo).toString() +  "\" , "   + "\"" + Double.valueOf(locLogVolume).toString()+"\" , "+
            		        "\"" + Double.valueOf(locLogPrice).toString()+"\" , "+"\"" +locLogType+"\" , " +"\"" +locLogFuel+"\" , " +"\"" +locLogNotes.replace(",", "-").replace("\n", "\\n")+"\" , "+"\"" +outstr+"\" "+"\n");
            	    		    		
            	    	
            	    	}
            	    locLogCursor.close();
            	   
            	}                      
            	    out.close();
           
        	 } 
        	 catch (Exception e) 
        	  {
           		Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        	  }
        		locCarCursor.close();
        		 
      	  	} 
			
        	activity.mDb.close();
        	activity.mDbFills.close();
        }
        
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.exp_ok), Toast.LENGTH_SHORT).show();
        
        activity.showExportActions(fileNames);
        
        }
}
