/*
 * Shows one car's fuel log as a scrollable list and lets the user view, add, edit, duplicate and
 * delete its entries. Three kinds of entry share one table and are told apart by letters in the
 * Type column: F for fills, R for empty-tank records and C for costs. onCreate and onResume call
 * refreshCarHeader first, which loads the fuel-name maps and the active car id from preferences.
 * They then call loadFills, which queries that car's rows, and the popup and the editors depend on
 * both steps. Editors are started with request codes 3 to 8, and onActivityResult writes their
 * results to the database and reloads the list at the saved scroll position.
 */
package com.melnofen.fuelstats;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * The fields below are state shared by the list, the popups, the editor launchers and the result
 * handler; each database is opened and closed around every use rather than held open.
 */
public class FillActivity extends ListActivity {
   
   /**
    * Reused by showFillPopup to turn a stored millisecond date into day, month and year.
    */
   Calendar calendar = Calendar.getInstance();
   /**
    * Unit labels read from the default preferences in onResume; an empty string means the layout's
    * own label is kept.
    */
   private String volumeUnit;
   private String volumeLongUnit;
   private String weightUnit;
   private String wUnit;
   private String moneyUnit;
   private String distUnit;
   /**
    * Created with the activity as context when the fields are initialised, and opened and closed
    * by refreshCarHeader around its single query.
    */
   CarDatabase carDb = new CarDatabase(this);
   FillDatabase fuelDb = new FillDatabase(this);
   /**
    * Cost category names for the shown entry's fuel, reloaded by showFillPopup for each C entry.
    */
   String[] costNames;
   /**
    * Stays -1 until refreshCarHeader reads the stored selection; a negative value means no car is
    * selected, and then the add button is hidden.
    */
   private long activeCarId = -1;
   /**
    * Odometer of the latest entry, or 10 when the car has none, sent as minodo to every editor.
    */
   private long minOdo = 0;
   private SimpleCursorAdapter listAdapter;
   PopupWindow popup;
   /**
    * First visible list row, saved before an editor or the delete dialog opens and passed to
    * loadFills to restore the scroll; onResume resets it to 0 after using it.
    */
   int listPosition = 0;
   /**
    * Id of the row the delete dialog is about; set by confirmDelete and left in place after the
    * dialog closes.
    */
   long deleteId = -1;
   /**
    * One listener instance is attached to the add button and to the buttons of both popups.
    */
   private View.OnClickListener buttonListener = new FillPopupClickListener(this);   
   /**
    * Number of fill-level steps in a full tank; it is 12 until refreshCarHeader reads the car's
    * Ticks column.
    */
   int fillsPerTank = 12;
   /**
    * fuelTypeNames maps an index to its name from the first name array, and fuelTypeIndexes maps a
    * name from either array back to its index, so rows saved with either spelling resolve to the
    * same fuel.
    */
   HashMap fuelTypeNames;
   HashMap fuelTypeIndexes;
   /**
    * Time value stored under bannerClick; onCreate and onResume keep it only while it lies between
    * now and eight days ahead.
    */
   private long bannerClickTime;
	/**
	 * Stored supporter flag; a value of 1 hides the support banner whatever bannerClickTime holds.
	 */
	private int supporterContrib;
    
   /**
    * Rebuilds both maps on every header refresh. The two arrays are read in step by the same
    * index, so the second must be at least as long as the first or the loop throws.
    */
   private void loadFuelTypes() {
      fuelTypeIndexes = new HashMap();
      fuelTypeNames = new HashMap();

      String[] fuelNames = getResources().getStringArray(R.array.fuel_type);
      String[] fuelNamesIta = getResources().getStringArray(R.array.fuel_type_ita);
      for (int i = 0; i < fuelNames.length; i++) {
      	fuelTypeIndexes.put(fuelNames[i], i);
      	fuelTypeIndexes.put(fuelNamesIta[i], i);
      	fuelTypeNames.put(i, fuelNames[i]);
      }
   }

    /**
     * Reloads the active car's rows into a new adapter and scrolls to row i. If the query or the
     * binding throws, the exception text is shown as a long toast and the list keeps its previous
     * adapter; the database is closed afterwards in both cases.
     */
    void loadFills(int i) {

        fuelDb.open();

        try {

            // The latest entry's odometer becomes the lower bound handed to the editors; with no
            // entries the bound falls back to 10.
            Cursor batterieCursor = fuelDb.getLatestFill(activeCarId);

            if (batterieCursor.moveToFirst()) {
                minOdo = batterieCursor.getLong(batterieCursor.getColumnIndexOrThrow("Odo"));
            } else {
                minOdo = 10;
            }
            // Only this lookup cursor is closed; the list cursor below is handed to the adapter
            // and left open.
            batterieCursor.close();

            // Get all of the Fills from the database and create the item list
            Cursor fillCursor = fuelDb.getFillsByCar(activeCarId);    
            
            // The five column names bind in order to the five view ids, and FillListViewBinder,
            // set next, can take over how each value is shown.
            listAdapter = new FillListAdapter(
            		this, // Context.
            		R.layout.fills_list,
            		fillCursor,                                              // Pass in the database cursor
            		new String[]{    // Array of cursor columns names.
            		"Date",
            		"Type",
                    "Odo",
                    "Volume",
                    "Price",
            		},
            		new int[]{
                    R.id.text_a1, R.id.text_a2,        // Parallel array of which template objects to bind to
                    R.id.text_a3, R.id.text_a4, R.id.text_a5,
            		}
            );

			listAdapter.setViewBinder(new FillListViewBinder(this));

			// A long press on a row opens the menu built in onCreateContextMenu.
			registerForContextMenu(getListView());

			setListAdapter(listAdapter);
			// Restores the position saved before an editor or the delete dialog opened, or 0 on
			// first load.
			this.getListView().setSelection(i);

        }
        catch(Exception ex)
        {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }

        fuelDb.close();

    }  

   /**
    * Builds a full-screen popup that describes one entry. The Type letters decide what is shown: F
    * shows fill level, volume, price and unit price; R hides the volume and money fields; C shows
    * the cost category and amount. If the id has no row, no fields are filled in, but the popup
    * still opens.
    */
   private void showFillPopup(long fid) {


       // Get the view
       LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
       // Inflated without a parent because it becomes the popup's content.
       View layout = inflater.inflate(R.layout.fills_popup,null, false);

       fuelDb.open();
               
       Cursor batterieCursor = fuelDb.getFill(fid);

       if (batterieCursor.moveToFirst()) {

           String fillType = batterieCursor.getString(batterieCursor.getColumnIndex("Type"));
           String fuelTag = batterieCursor.getString(batterieCursor.getColumnIndex("Fuel"));
           String volume = batterieCursor.getString(batterieCursor.getColumnIndex("Volume"));
           String Odo = batterieCursor.getString(batterieCursor.getColumnIndex("Odo"));
           String notes = batterieCursor.getString(batterieCursor.getColumnIndex("Notes"));
           String units = batterieCursor.getString(batterieCursor.getColumnIndex("Price"));
           // For cost rows the Volume column holds the category index, and Fuel holds the tag that
           // selects the category array.
           String costIndex = batterieCursor.getString(batterieCursor.getColumnIndex("Volume"));
           String fuelType = batterieCursor.getString(batterieCursor.getColumnIndex("Fuel"));

           // if fuel...
           if (fillType.contains("F") | fillType.contains("R")) {
        	   
        	   // fuel type is stored either as an index or as a fuel name
        	   String fuelChar;
        	   // A missing fuel value is treated as index 1.
        	   if(fuelType==null) fuelChar = "1";
        	   else fuelChar = fuelType;
        	   
        	   // A single character is taken as an index already. A longer value is a fuel name
        	   // and is converted through fuelTypeIndexes, so a name at position 3 of either array
        	   // becomes "3".
        	   if(fuelChar.length()>1) {  	
        		   fuelChar = ((Integer)fuelTypeIndexes.get(fuelChar)).toString();        		
        	   }

               // fuel type specific
               if (fuelChar.equals("3")) {
                   ((TextView) layout.findViewById(R.id.uom_volume)).setText(getResources().getString(R.string.uomWeight));
                   ((TextView) layout.findViewById(R.id.uom_volume_long)).setText(getResources().getString(R.string.uomWeight));
                   // Indexes 3 and 4 show the weight and uomW labels instead of volume; the
                   // resource string is set first and is replaced only when the matching
                   // preference is non-empty.
                   if (!"".equals(weightUnit)) {
                       ((TextView) layout.findViewById(R.id.uom_volume)).setText(weightUnit);
                       ((TextView) layout.findViewById(R.id.uom_volume_long)).setText(weightUnit);
                   }
               } else if (fuelChar.equals("4")) {
                   ((TextView) layout.findViewById(R.id.uom_volume)).setText(getResources().getString(R.string.uomW));
                   ((TextView) layout.findViewById(R.id.uom_volume_long)).setText(getResources().getString(R.string.uomW));
                   if (!"".equals(wUnit)) {
                       ((TextView) layout.findViewById(R.id.uom_volume)).setText(wUnit);
                       ((TextView) layout.findViewById(R.id.uom_volume_long)).setText(wUnit);
                   }
               } else
               {
                   // Other fuels keep the layout's volume labels unless the user set short or long
                   // volume units.
                   if (!"".equals(volumeUnit)) {
                       ((TextView) layout.findViewById(R.id.uom_volume)).setText(volumeUnit);
                   }
                   if (!"".equals(volumeLongUnit)) {
                       ((TextView) layout.findViewById(R.id.uom_volume_long)).setText(volumeLongUnit);
                   }
               }

               // Swap fuel id
               fuelType=(String)fuelTypeNames.get(Integer.valueOf(fuelChar));
               
           }

           // Missed fill
           if (fillType.contains("F") & fillType.contains("N")) {
               // A missed F entry gets an asterisk on its fuel name and a footnote explaining it.
               fuelType+=" (*)";
               ((TextView) layout.findViewById(R.id.text_a7)).setText("(*) " + getResources().getString(R.string.miss));
           }
           // Missed or OOG empty
           if (fillType.contains("R") & (fillType.contains("N") | fillType.contains("E"))) {
               fuelType+=" (*)";
               ((TextView) layout.findViewById(R.id.text_a7)).setText("(*) ");
               if (fillType.contains("N")) {
            	   ((TextView) layout.findViewById(R.id.text_a7)).append(getResources().getString(R.string.miss_empty)+"\n");
               }
               if (fillType.contains("E")) {
            	   ((TextView) layout.findViewById(R.id.text_a7)).append(getResources().getString(R.string.oog));
               }
           }
           
           String dateStr = batterieCursor.getString(batterieCursor.getColumnIndex("Date"));
           // The date is stored as milliseconds and read as a string, so it is converted here
           // before the calendar uses it.
           Long dateLong=new Long(dateStr);
           calendar.setTimeInMillis(dateLong);
            
           // The day/month/year string is parsed back with the matching dd/MM/yyyy pattern to get
           // a Date at midnight, which is then formatted in the device's short date format.
           String date =  calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
           // Specify input pattern
           SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
           Date curDate = null;
           try {
               curDate = sdfInput.parse(date);
           }
           catch (ParseException e) {
           }
           // Specify output pattern
           java.text.DateFormat sdfOutput = DateFormat.getDateFormat(getApplicationContext());
           // Uses the system date-format setting, so the same row shows differently on differently
           // configured devices.
           String dateFormatted = sdfOutput.format(curDate);
           
           ((TextView) layout.findViewById(R.id.text_a1)).setText(dateFormatted);
           ((TextView) layout.findViewById(R.id.text_a3)).setText(Odo);
           ((TextView) layout.findViewById(R.id.text_a5)).setText(units);
           ((TextView) layout.findViewById(R.id.editText)).setText(notes);
           
           // Empty preferences leave the layout's default unit labels in place.
           if (!"".equals(distUnit)) {
               ((TextView) layout.findViewById(R.id.uom_dist)).setText(distUnit);
           }
           if (!"".equals(moneyUnit)) {
               ((TextView) layout.findViewById(R.id.uom_money)).setText(moneyUnit);
               ((TextView) layout.findViewById(R.id.uom_money2)).setText(moneyUnit);
           }
           
           // fill level in ticks
           if (fillType.contains("F")) {
               TextView tv2 = (TextView) layout.findViewById(R.id.text_a2);
               // The fill level is the Type value with letters and spaces removed. With 12 steps
               // per tank, a Type of F11 gives 11, which equals 12-1, so the entry reads as full;
               // F5 reads as part 6/12. Type must contain digits here, or the Integer parse
               // throws.
               Integer ticksn = (new Integer(fillType.replaceAll("[a-zA-Z ]","")));
               if(ticksn==fillsPerTank-1) {
                   tv2.setText(getResources().getString(R.string.full)+" "+fuelType);
               } else {
                   tv2.setText(getResources().getString(R.string.part)+": "+(ticksn+1)+"/"+fillsPerTank+" "+fuelType);
               }
               // Volume and unit price are shown only for a non-zero volume, which also keeps the
               // division from dividing by zero. For example, price 60 with volume 40 shows 40 and
               // 1.5. Absolute values are shown, so signed amounts appear positive.
               if (Float.valueOf(volume).floatValue() != 0f) {
                   DecimalFormat dformat = new DecimalFormat("#.##");
                   ((TextView) layout.findViewById(R.id.text_a4)).setText(dformat.format(Math.abs(Float.valueOf(volume).floatValue())).toString());
                   DecimalFormat dformat2 = new DecimalFormat("#.###");
                   ((TextView) layout.findViewById(R.id.text_a6)).setText(dformat2.format(Math.abs(Float.valueOf(units).floatValue() / Float.valueOf(volume).floatValue())).toString());
               }
               // A zero price keeps the raw Price text set above; any other price is reformatted
               // to at most two decimals.
               if (Float.valueOf(units).floatValue() != 0f) {
            	   DecimalFormat dformat3 = new DecimalFormat("#.##");
            	   ((TextView) layout.findViewById(R.id.text_a5)).setText(dformat3.format(Math.abs(Float.valueOf(units).floatValue())).toString());
               }
           }
           else if (fillType.contains("R")) {
               ((TextView) layout.findViewById(R.id.text_a2)).setText(getResources().getString(R.string.empty)+" "+fuelType);

               (layout.findViewById(R.id.uom_volume)).setVisibility(View.GONE);
               (layout.findViewById(R.id.uom_money)).setVisibility(View.GONE);
               (layout.findViewById(R.id.colon2)).setVisibility(View.GONE);
               (layout.findViewById(R.id.colon3)).setVisibility(View.GONE);
               (layout.findViewById(R.id.colon4)).setVisibility(View.GONE);
               (layout.findViewById(R.id.slash)).setVisibility(View.GONE);

               (layout.findViewById(R.id.text_a4)).setVisibility(View.GONE);
               (layout.findViewById(R.id.text_a5)).setVisibility(View.GONE);
               (layout.findViewById(R.id.text_a6)).setVisibility(View.GONE);
               (layout.findViewById(R.id.uom_volume_long)).setVisibility(View.GONE);
               (layout.findViewById(R.id.uom_money2)).setVisibility(View.GONE);					

           }
           else if (fillType.contains("C")) {

               TextView tv2 = (TextView) layout.findViewById(R.id.text_a2);

               // The category array is looked up by name, as cost_ plus the Fuel value; an index
               // past the end of that array leaves the label unchanged.
               int c_id = getResources().getIdentifier("cost_" + fuelTag.toString(), "array", getPackageName());
               costNames = getResources().getStringArray(c_id);
               if(costNames.length>Integer.valueOf(costIndex)) {
               	tv2.setText(costNames[Integer.valueOf(costIndex)]);
               }

               (layout.findViewById(R.id.uom_volume)).setVisibility(View.GONE);
               (layout.findViewById(R.id.colon2)).setVisibility(View.GONE);
               (layout.findViewById(R.id.colon4)).setVisibility(View.GONE);
               (layout.findViewById(R.id.slash)).setVisibility(View.GONE);

               (layout.findViewById(R.id.text_a4)).setVisibility(View.GONE);
               (layout.findViewById(R.id.text_a6)).setVisibility(View.GONE);
               (layout.findViewById(R.id.uom_money2)).setVisibility(View.GONE);
               (layout.findViewById(R.id.uom_volume_long)).setVisibility(View.GONE);
               
               // The amount label stays visible for costs, unlike for R entries; a zero price
               // keeps the raw text.
               TextView tv3 = (TextView) layout.findViewById(R.id.text_a5);

               if (Float.valueOf(units).floatValue() != 0f) {
                   DecimalFormat dformat3 = new DecimalFormat("#.##");
                   tv3.setText(dformat3.format(Math.abs(Float.valueOf(units).floatValue())).toString());
               }
           }

       }
       // The cursor and the database are closed before the popup opens, because every value has
       // already been copied into the views.
       batterieCursor.close();

    	fuelDb.close();
       
       // Create pop-up window
       popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
       popup.setBackgroundDrawable(new BitmapDrawable());
       // Shown full screen and focusable; only the exit button gets a listener.
       popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

       // Attach button listeners
       ((Button) layout.findViewById(R.id.pop_exit)).setOnClickListener(buttonListener);
       

    }   

    /**
     * Opens FillEdit prefilled from row editId. With newfill false, the id is passed and request 5
     * makes the result update that row. With newfill true, the id is left out and request 3 makes
     * the result insert a new row, so the editor works as a duplicate of the chosen entry.
     */
    private void openFillEditor(long editId, boolean newfill) {
    	
  	  Intent myIntent = new Intent(this, FillEdit.class);
  	  // Save position
  	  listPosition = this.getListView().getFirstVisiblePosition();
  	  
  	  // send id
  	  if(!newfill) myIntent.putExtra("_id", editId);
  	  
  	  // read the row to pass to the editor
        try {

            fuelDb.open();
            Cursor batterieCursor = fuelDb.getFill(editId);

            // The editor starts only when the row exists; otherwise nothing opens and no message
            // is shown.
            if (batterieCursor.moveToFirst()) {

            	myIntent.putExtra("minodo", minOdo);
            	myIntent.putExtra("Volume",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Volume")));
            	myIntent.putExtra("Odo",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Odo")));
            	myIntent.putExtra("Price",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Price")));
            	myIntent.putExtra("Notes",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Notes")));
              	myIntent.putExtra("Fuel",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Fuel")));
              	myIntent.putExtra("Type",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Type")));
            	// Date goes out as a long and the other fields go out as strings, matching how
            	// onActivityResult reads them back.
            	myIntent.putExtra("Date",batterieCursor.getLong(batterieCursor.getColumnIndexOrThrow("Date")));

            	batterieCursor.close();
                fuelDb.close();
                
                if(newfill)
             		startActivityForResult(myIntent, 3);
                else
                	startActivityForResult(myIntent,5);
            }
            
      	  
        }
        catch(Exception ex)
        {
            Toast.makeText(getApplicationContext(), "Edit fill " + ex.toString(), Toast.LENGTH_LONG).show();
        }

    }
    
    /**
     * Reloads the fuel maps and stored settings, then fills the header with the active car's
     * model, fuel and notes, or with a no-selection message. It has to run before loadFills
     * because it sets activeCarId and fillsPerTank, which the list and the popup use.
     */
    private void refreshCarHeader() {

    	// load global data (selected car, fuel types)
    	loadFuelTypes();
    	
    	// Get pref
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		activeCarId = settings.getLong("activeCar", -1);
		bannerClickTime = settings.getLong("bannerClick", 0);
		supporterContrib = settings.getInt("supporterContrib", 0);
		
        carDb.open();

        TextView tv1 = ((TextView) findViewById(R.id.selected_car));
        Button b1 = ((Button) findViewById(R.id.addfillbutton));
        ImageView iv1 = ((ImageView) findViewById(R.id.car_icon));

        // Support animation
        TextView support = (TextView) findViewById(R.id.support);
        // Makes the support label blink: it fades in over 400 ms after a 200 ms delay, then
        // reverses and repeats indefinitely; onCreate and onResume clear it when the banner is
        // hidden.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400);
        anim.setStartOffset(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        support.startAnimation(anim);

        // With no car selected, the add button and the car icon are hidden.
        if (activeCarId < 0)
        {
            tv1.setText(getResources().getString(R.string.no_selection));
            b1.setVisibility(View.GONE);
            iv1.setVisibility(View.GONE);
        }
        else
        {

            b1.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);

            // Get car info
            Cursor carCursor = carDb.queryCar(activeCarId);
            if (carCursor.moveToFirst()) {

                String model = carCursor.getString(carCursor.getColumnIndexOrThrow("Model"));
                String ffuel = carCursor.getString(carCursor.getColumnIndexOrThrow("Fuel"));
                String fnotes = carCursor.getString(carCursor.getColumnIndexOrThrow("Notes"));
                String icon = carCursor.getString(carCursor.getColumnIndexOrThrow("Icon"));
                fillsPerTank = (carCursor.getInt(carCursor.getColumnIndexOrThrow("Ticks")));

                String fuelTag="";
                
                // fuel type is an index or a fuel name, or two of them joined by "+"
                if(ffuel.contains("+")) {
                	// A dual-fuel car stores two values joined by +, such as 1+3, which is shown
                	// as the two names joined by +. Only the first part's length decides whether
                	// both parts are converted from names.
                	StringTokenizer st = new StringTokenizer(ffuel, "+");
                	String fuel1 = (String)st.nextToken();
                	String fuel2 = (String)st.nextToken();
                	
                	if(fuel1.length()>1) {
                		fuel1 = ((Integer)fuelTypeIndexes.get(fuel1)).toString();
                		fuel2 = ((Integer)fuelTypeIndexes.get(fuel2)).toString();   
                	}
                	
                	fuelTag = (String)fuelTypeNames.get(Integer.valueOf(fuel1))+"+"+(String)fuelTypeNames.get(Integer.valueOf(fuel2));
                } else {
                   	   
	            	   if(ffuel.length()>1) { 	
	            		   ffuel = ((Integer)fuelTypeIndexes.get(ffuel)).toString();      		
	            	}    
	            	
	            	fuelTag=(String)fuelTypeNames.get(Integer.valueOf(ffuel));
                }

                String icondrw=icon.toString();
                // The Icon column holds a drawable resource name that is resolved at run time.
                iv1.setImageResource(getResources().getIdentifier(icondrw , "drawable", getPackageName()));
                iv1.setVisibility(View.VISIBLE);
                // Each header field is cut to fit: model and fuel to 14 characters, notes to 20.
                tv1.setText(getResources().getString(R.string.cars)+": "+model.substring(0,Math.min(14,model.length()))+"\n" +getResources().getString(R.string.fuel)+": "+fuelTag.substring(0,Math.min(14,fuelTag.length()))+"\n" +getResources().getString(R.string.note)+": "+fnotes.substring(0,Math.min(20, fnotes.length())));
            }
            carCursor.close();

        }
        carDb.close();
    }   

    /**
     * Stores the id and the scroll position, then asks for confirmation in a dialog that cannot be
     * cancelled, so the user must pick yes or no. Both button listeners receive this activity.
     */
    private void confirmDelete(long editId) {
   	 
       // set id for deletion
       deleteId = editId;
       listPosition = this.getListView().getFirstVisiblePosition();
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setMessage(getResources().getString(R.string.really_delete))
       .setCancelable(false)
       .setPositiveButton(getResources().getString(R.string.yes), new FillDeleteConfirmListener(this))
       .setNegativeButton(getResources().getString(R.string.no), new FillDialogCancelListener(this));
       AlertDialog alert = builder.create();
       alert.show();

    }


    /**
     * Follows the same pattern as openFillEditor for R entries, using EmptyEdit: request 6 updates
     * the row and request 4 inserts a copy. No volume or price is passed, because onActivityResult
     * stores both as zero for these records.
     */
    private void openEmptyEditor(long editId, boolean newfill) {
   	 
      listPosition = this.getListView().getFirstVisiblePosition();
      // save list position before editor call
      Intent myIntent = new Intent(this, EmptyEdit.class);
      if(!newfill) myIntent.putExtra("_id", editId);
      try {

          fuelDb.open();
          Cursor emptyCursor = fuelDb.getFill(editId);

          if (emptyCursor.moveToFirst()) {

        	  myIntent.putExtra("minodo", minOdo);
        	  myIntent.putExtra("Odo",emptyCursor.getString(emptyCursor.getColumnIndexOrThrow("Odo")));
        	  myIntent.putExtra("Type",emptyCursor.getString(emptyCursor.getColumnIndexOrThrow("Type")));
        	  myIntent.putExtra("Notes",emptyCursor.getString(emptyCursor.getColumnIndexOrThrow("Notes")));
        	  myIntent.putExtra("Fuel",emptyCursor.getString(emptyCursor.getColumnIndexOrThrow("Fuel")));
        	  myIntent.putExtra("Date",emptyCursor.getLong(emptyCursor.getColumnIndexOrThrow("Date")));

          	emptyCursor.close();
              fuelDb.close();
              
              if(newfill)
           		startActivityForResult(myIntent, 4);
              else
              	startActivityForResult(myIntent,6);
        	  
          }
        }
        catch(Exception ex)
        {
            Toast.makeText(getApplicationContext(), "Edit empty " + ex.toString(), Toast.LENGTH_LONG).show();
        }

    }
   
   /**
    * Shows the chooser popup anchored at the bottom, with an exit button and three option buttons,
    * all handled by the shared buttonListener. A failure to inflate or show it is reported as a
    * toast.
    */
   final void showMainPopup() {   	
       
       try {

   	       LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		    View popupView = inflater.inflate(R.layout.popup, null, false);

		    popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		    popup.setBackgroundDrawable(new BitmapDrawable());
		    popup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

		    // Attach listeners
		    ((Button) popupView.findViewById(R.id.pop_exit)).setOnClickListener(buttonListener);
		    ((Button) popupView.findViewById(R.id.pop1)).setOnClickListener(buttonListener);
		    ((Button) popupView.findViewById(R.id.pop2)).setOnClickListener(buttonListener);    
		    ((Button) popupView.findViewById(R.id.pop3)).setOnClickListener(buttonListener);

       }
       catch(Exception ex)
       {
           Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
       }


   }
   
   /**
    * Cost version using CostEdit: request 8 updates the row and request 7 inserts a copy. Volume
    * is passed too, because cost rows keep their category index there.
    */
   private void openCostEditor(long editId, boolean newfill) {
   	 
       listPosition = this.getListView().getFirstVisiblePosition();
      // save list position before editor call
       Intent myIntent = new Intent(this, CostEdit.class);
       // send id
       if(!newfill) myIntent.putExtra("_id", editId);
       
       // read the row to pass to the editor
       try {

           fuelDb.open();
           Cursor batterieCursor = fuelDb.getFill(editId);


           if (batterieCursor.moveToFirst()) {

         	  myIntent.putExtra("minodo", minOdo);
         	  myIntent.putExtra("Odo",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Odo")));
        	  myIntent.putExtra("Type",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Type")));
        	  myIntent.putExtra("Price",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Price")));
        	  myIntent.putExtra("Notes",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Notes")));
        	  myIntent.putExtra("Fuel",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Fuel")));
        	  myIntent.putExtra("Volume",batterieCursor.getString(batterieCursor.getColumnIndexOrThrow("Volume")));
           	  myIntent.putExtra("Date",batterieCursor.getLong(batterieCursor.getColumnIndexOrThrow("Date")));

           	batterieCursor.close();
               fuelDb.close();
               
               if(newfill)
            		startActivityForResult(myIntent, 7);
               else
               	startActivityForResult(myIntent,8);
         	  
           }
         }
         catch(Exception ex)
         {
             Toast.makeText(getApplicationContext(), "Edit cost " + ex.toString(), Toast.LENGTH_LONG).show();
         }

       
   }
   
   /**
    * Opens a blank FillEdit with only the odometer floor; request 3 makes the result an insert.
    */
   final void addFill() {

          Intent myIntent = new Intent(this, FillEdit.class);
          myIntent.putExtra("minodo", minOdo);
          startActivityForResult(myIntent, 3);


   }
   
   
    /**
     * Blank EmptyEdit; request 4 inserts the result.
     */
    final void addEmpty() {

    	  Intent myIntent = new Intent(this, EmptyEdit.class);
    	  myIntent.putExtra("minodo", minOdo);
   		  startActivityForResult(myIntent, 4);

    }   

    /**
     * Blank CostEdit; request 7 inserts the result.
     */
    final void addCost() {

  	  Intent myIntent = new Intent(this, CostEdit.class);
  	  myIntent.putExtra("minodo", minOdo);
 		  startActivityForResult(myIntent, 7);

  }    
   
   //Activity with result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Writes editor results: requests 3, 4 and 7 insert, and 5, 6 and 8 update the row whose
        // _id the editor returned. Each case needs one field, Volume for fills and Odo for the
        // others, and shows the wrong-input toast when it is missing. A null Intent skips the
        // reload; any other result reloads the list at listPosition.
        try
        {

            super.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    switch (requestCode) {
                        case (3):
                            String passedVolume = extras.getString("Volume");
                            String passedUnits = extras.getString("Price");
                            String passedOdo = extras.getString("Odo");
                            String passedType = extras.getString("Type");
                            String passedFuel = extras.getString("Fuel");
                            // Bundle.getLong returns 0 when the key is absent, so a missing date
                            // is stored as 0.
                            Long passedDate = extras.getLong("Date");
                            String passedNotes = extras.getString("Notes");  

                            if (passedVolume != null) {
                    			fuelDb.open();
                                try {
                                    // The number strings are parsed here; a bad value lands in the
                                    // catch, which shows a toast with the exception, and nothing
                                    // is written.
                                    fuelDb.insertFill(activeCarId, passedType, passedFuel, Float.valueOf(passedVolume).floatValue(), 
                                    		Float.valueOf(passedUnits).floatValue(),
                                    		Long.valueOf(passedOdo).longValue(),passedDate,passedNotes);
                                    fuelDb.close();
                                } catch (Exception ex) {
                                    Toast.makeText(this, "New fill " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case (4):
                            String passedEOdo = extras.getString("Odo");
                            String passedEType = extras.getString("Type");
                            String passedEFuel = extras.getString("Fuel");
                            Long passedEDate = extras.getLong("Date");
                            String passedENotes = extras.getString("Notes");                              

                            if (passedEOdo != null) {
                                fuelDb.open();
                                try {
                                    // Empty records are stored with zero volume and zero price.
                                    fuelDb.insertFill(activeCarId, passedEType, passedEFuel, 0f,0f,
                                    		Long.valueOf(passedEOdo).longValue(),passedEDate,passedENotes);
                                    fuelDb.close();
                                } catch (Exception ex) {
                                    Toast.makeText(this, "New empty " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;                        
                            
                        case (5):
                            String passedVolumeE = extras.getString("Volume");
                            String passedUnitsE = extras.getString("Price");
                            String passedOdoE = extras.getString("Odo");
                            String passedTypeE = extras.getString("Type");
                            String passedFuelE = extras.getString("Fuel");
                            Long passedDateE = extras.getLong("Date");
                            String passedNotesE = extras.getString("Notes");
                            // The _id echoed back by the editor picks the row to update; if it is
                            // absent, it reads as 0.
                            Long fillId = extras.getLong("_id");

                            if (passedVolumeE != null) {
                    			fuelDb.open();
                                try {                            
                                    fuelDb.updateFill(fillId,activeCarId, passedTypeE, passedFuelE, Float.valueOf(passedVolumeE).floatValue(),Float.valueOf(passedUnitsE).floatValue(),
                                    		Long.valueOf(passedOdoE).longValue(),passedDateE,passedNotesE);
                                    fuelDb.close();
                                } catch (Exception ex) {
                                    Toast.makeText(this, "Update fill " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                        break;
                        
                        case (6):
                            String passedEOdoE = extras.getString("Odo");
                            Long passedEDateE = extras.getLong("Date");
                            String passedENotesE = extras.getString("Notes");
                            String passedEFuelE = extras.getString("Fuel");
                            String passedETypeE = extras.getString("Type");
                            Long emptyId = extras.getLong("_id");                              

                            if (passedEOdoE != null) {
                                fuelDb.open();
                                try {
                                    fuelDb.updateFill(emptyId, activeCarId, passedETypeE, passedEFuelE, 0f, 0f,
                                    		Integer.valueOf(passedEOdoE).intValue(), passedEDateE,passedENotesE);
                                    fuelDb.close();
                                } catch (Exception ex) {
                                    Toast.makeText(this, "Update empty " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;
                            
                        case (7):
                            String passedCOdo = extras.getString("Odo");
                            String passedCType = extras.getString("Type");
                            String passedCPrice = extras.getString("Price");
                            String passedCFuel = extras.getString("Fuel");
                            String passedCVolume = extras.getString("Volume");
                            Long passedCDate = extras.getLong("Date");
                            String passedCNotes = extras.getString("Notes");

                            if (passedCOdo != null) {
                                fuelDb.open();
                                try {
                                	
                                	// For fuel 1 with category 11, or fuels 3 and 4 with category
                                	// 6, the price is stored negated, so 20 becomes -20. The popup
                                	// shows absolute values, so it still displays 20.
                                	if(((passedCFuel.equals("1")) & (passedCVolume.equals("11"))) |
                                			((passedCFuel.equals("3")) & (passedCVolume.equals("6"))) |
                                			((passedCFuel.equals("4")) & (passedCVolume.equals("6")))) passedCPrice="-"+passedCPrice;     
                                	
                                    fuelDb.insertFill(activeCarId, passedCType, passedCFuel, Float.valueOf(passedCVolume).floatValue(),Float.valueOf(passedCPrice).floatValue(),
                                    		Long.valueOf(passedCOdo).longValue(),passedCDate,passedCNotes);
                                    fuelDb.close();
                                } catch (Exception ex) {
                                    Toast.makeText(this, "New cost " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;                   
                            

                        case (8):
                            String passedECOdo = extras.getString("Odo");
                            Long passedECDate = extras.getLong("Date");
                            String passedECNotes = extras.getString("Notes");
                            String passedECPrice = extras.getString("Price");
                            String passedECFuel = extras.getString("Fuel");
                            String passedECVolume = extras.getString("Volume");
                            String passedECType = extras.getString("Type");
                            Long costId = extras.getLong("_id");

                            if (passedECOdo != null) {
                                fuelDb.open();
                                try {
                            
                                	// Applies the same category rule as case 7 to the edited
                                	// price.
                                	if(((passedECFuel.equals("1")) & (passedECVolume.equals("11"))) |
                                			((passedECFuel.equals("3")) & (passedECVolume.equals("6"))) |
                                			((passedECFuel.equals("4")) & (passedECVolume.equals("6")))) passedECPrice="-"+passedECPrice;  
                                	
                                    fuelDb.updateFill(costId, activeCarId, passedECType, passedECFuel, Float.valueOf(passedECVolume).floatValue(),Float.valueOf(passedECPrice).floatValue(),
                                    		Long.valueOf(passedECOdo).longValue(), passedECDate,passedECNotes);
                                    fuelDb.close();
                                } catch (Exception ex) {
                                    Toast.makeText(this, "Update cost " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                            }
                            break;                   
                                                        
                    }
                }
                // Runs after every case, including ones that failed, and restores the scroll saved
                // before the editor opened.
                loadFills(listPosition);
            }
            
        }
        catch(Exception ex)
        {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();

        }
    }    


    /**
     * Reads the row's Type first, so edit (13) and duplicate (14) can pick the editor by its kind
     * letter, while delete (12) needs only the id. A missing row leaves the type empty, and then
     * edit and duplicate open nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item){
        
        String fillType = "";
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        fuelDb.open();

        Cursor fillCursor = fuelDb.getFill(info.id);

        if (fillCursor.moveToFirst()) {
            fillType = fillCursor.getString(fillCursor.getColumnIndexOrThrow("Type"));
        }

        fillCursor.close();
        fuelDb.close();

        // Handle item selection
        switch (item.getItemId()) {
            case 12:
                confirmDelete(info.id);
                return true;
                
            case 13:
                if(fillType.contains("F")) openFillEditor(info.id, false);
                else if(fillType.contains("R")) openEmptyEditor(info.id, false);
                else if(fillType.contains("C")) openCostEditor(info.id, false);
                break;
                                

            case 14:
                if(fillType.contains("F")) openFillEditor(info.id, true);
                else if(fillType.contains("R")) openEmptyEditor(info.id, true);
                else if(fillType.contains("C")) openCostEditor(info.id, true);
                break;
                                
            default:
                break;
    	}
    	return super.onOptionsItemSelected(item);    
    }    
    
    /**
     * refreshCarHeader runs before loadFills because the list query uses the activeCarId it loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.fill_layout);

         Button addfillbutton = (Button)this.findViewById(R.id.addfillbutton);
         addfillbutton.setOnClickListener(buttonListener);
         
         // Initiate car header
         refreshCarHeader();            
         listPosition = 0;
         
         // Load fills
         loadFills(listPosition);

         RelativeLayout rl = (RelativeLayout)findViewById(R.id.supportRelativeLayout);
         TextView support = (TextView) findViewById(R.id.support);
         // Support disabled for 8 days after click
         Calendar cal = Calendar.getInstance();
         cal.add(Calendar.DATE, 8);
         // Keeps bannerClickTime only when it lies within the next eight days; a value further
         // ahead, or one already past, is reset to 0. A value three days ahead hides the banner,
         // while one nine days ahead or one day ago shows it.
         if(cal.getTimeInMillis() < bannerClickTime) bannerClickTime=0;
         // Return to supporter if older
         if(Calendar.getInstance().getTimeInMillis() > bannerClickTime) bannerClickTime=0;
         // A hidden banner also loses its click handler and its blinking.
         if((bannerClickTime > 0) || (supporterContrib == 1)) {
         	support.setVisibility(View.INVISIBLE);
         	rl.setOnClickListener(null);
         	support.clearAnimation();
         }
         else 		
         {
         	support.setVisibility(View.VISIBLE);
         	rl.setOnClickListener(new FillSupportButtonListener(this));   
         }
         
     }

    
    // Full list context menu 
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
       
        // Item ids 13, 14 and 12 must match the cases in onContextItemSelected.
        menu.setHeaderTitle(getResources().getString(R.string.actions));   		
		    	MenuItem m1 = menu.add(0, 13, 0, getResources().getString(R.string.edit));
		    	m1.setAlphabeticShortcut('e');
		    	MenuItem m2 = menu.add(0, 14, 0, getResources().getString(R.string.dup));
		    	m2.setAlphabeticShortcut('t');
		    	MenuItem m5 = menu.add(0, 12, 0, getResources().getString(R.string.delete));
		    	m5.setAlphabeticShortcut('d');
    
    }
    
    /**
     * A tap opens the detail popup for that row's database id.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
      super.onListItemClick(l, v, position, id);

      showFillPopup(id);

  }

    /**
     * Unit labels are read before the list reloads so the popup uses the current preferences; the
     * header and the list are reloaded every time the activity comes back to the front.
     */
    @Override
   protected void onResume() {
       super.onResume();
       
       // Get UOM prefs
       SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
       volumeLongUnit = app_preferences.getString("uomVolumeLong", "");  
       distUnit = app_preferences.getString("uomDist", "");  
       moneyUnit = app_preferences.getString("uomMoney", "");  
       volumeUnit = app_preferences.getString("uomVolume", "");      
       weightUnit = app_preferences.getString("uomWeight", "");      
       wUnit = app_preferences.getString("uomW", "");    
       
    	// Refresh header and fills
       refreshCarHeader();            
       loadFills(listPosition);
       
       // Reset position
       listPosition = 0;    
   	
        // Same banner rule as in onCreate; because onResume follows onCreate,
        // FillSupportMenuListener is the handler in place once the activity is shown.
        RelativeLayout rl = (RelativeLayout)findViewById(R.id.supportRelativeLayout);
        TextView support = (TextView) findViewById(R.id.support);
        // Support disabled for 8 days after click
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 8);
        if(cal.getTimeInMillis() < bannerClickTime) bannerClickTime=0;
        // Return to supporter if older
        if(Calendar.getInstance().getTimeInMillis() > bannerClickTime) bannerClickTime=0;
        if((bannerClickTime > 0) || (supporterContrib == 1)) {
        	support.setVisibility(View.INVISIBLE);
        	support.clearAnimation();
        	rl.setOnClickListener(null);
        }
        else 		
        {
        	support.setVisibility(View.VISIBLE);
        	rl.setOnClickListener(new FillSupportMenuListener(this));   
        }
        
   }
    
}
