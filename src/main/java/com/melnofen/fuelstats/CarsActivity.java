/*
 * Shows the stored cars as a list with the active car summarized above it, and lets the user pick,
 * add, edit or delete cars. The active car's row id lives in the "activeCar" preference of
 * MyPrefsFile: list clicks, context-menu edits and new cars write it, and updateSelectedCar reads
 * it back, together with the banner preferences, before building the summary. CarEdit is started
 * for a result, and onActivityResult writes that result to CarDatabase. After each refresh, a
 * blinking support banner is shown or hidden based on a stored click time and a contribution flag.
 */
package com.melnofen.fuelstats;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

public class CarsActivity extends ListActivity  {

	/**
	 * Row id of the active car; -1 means none, matching the preference default read in
	 * updateSelectedCar.
	 */
	long activeCarId=-1;
	CarDatabase dbHelper= new CarDatabase(this);
	private SimpleCursorAdapter carAdapter;
	private View.OnClickListener addCarClickListener = new CarsAddClickListener(this);
	private long bannerClickTime;
	private int supporterContrib;
	/**
	 * Maps a fuel name from either resource array to its shared array index, so names saved in
	 * either language resolve to the same number.
	 */
	HashMap<String, Integer> fuelTypeIndexes;
	/**
	 * Maps an index back to its name in R.array.fuel_type only, so the summary always shows names
	 * from that array.
	 */
	HashMap<Integer, String> fuelTypeNames;
	
	/**
	 * Pairs the two arrays by position, so fuel_type_ita must have at least as many entries as
	 * fuel_type or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private void loadFuelTypes(){
		 fuelTypeIndexes = new HashMap<String,Integer>();
		 fuelTypeNames = new HashMap<Integer,String>();
		 String[] fuelNameArray=getResources().getStringArray(R.array.fuel_type);
		 String[] fuelNameArray2=getResources().getStringArray(R.array.fuel_type_ita);

		 for(int i = 0;i<fuelNameArray.length;i++){
				fuelTypeIndexes.put(fuelNameArray[i], i);
				fuelTypeIndexes.put(fuelNameArray2[i], i);
				fuelTypeNames.put(i, fuelNameArray[i]);
			}
	}
	
	/**
	 * Reloads the selection and banner state from preferences, then fills the summary view from
	 * the car's database row; callers that change "activeCar" must commit before calling this.
	 */
	final void updateSelectedCar(){
		
		 loadFuelTypes();
		 
		 SharedPreferences positionPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			activeCarId=positionPrefs.getLong("activeCar", -1);
			// bannerClickTime and supporterContrib are read here and later tested by onCreate,
			// onListItemClick and onResume, so those checks depend on this call running first.
			bannerClickTime=positionPrefs.getLong("bannerClick", 0);
			supporterContrib=positionPrefs.getInt("supporterContrib", 0);
		
		dbHelper.open();
		TextView textView = (TextView) findViewById(R.id.selected_car);
		ImageView imageView = (ImageView) findViewById(R.id.car_icon);
		
		TextView supportButton=(TextView) findViewById(R.id.support);
		
		// Fades the support label from 0 to 1 over 400 ms after a 200 ms delay, then reverses
		// forever, so it blinks; it starts invisible and the callers decide whether to show it.
		Animation a = new AlphaAnimation(0, 1);
        a.setDuration(400);
        a.setStartOffset(200);
        
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(Animation.INFINITE);
       supportButton.setVisibility(View.INVISIBLE);
       supportButton.startAnimation(a);
		// -1 is the stored default, meaning no car is selected.
		if(activeCarId< 0)
		{
			textView.setText(getResources().getString(R.string.no_selection));
			imageView.setVisibility(View.GONE);
		}
		else
		{
			try{
			Cursor car = dbHelper.queryCar(activeCarId);

			if(car.moveToFirst()){
				final String model=car.getString(car.getColumnIndexOrThrow("Model"));
				final String fuel=car.getString(car.getColumnIndexOrThrow("Fuel"));
				final String notes=car.getString(car.getColumnIndexOrThrow("Notes"));
				String fuelString="";
				String iconString=car.getString(car.getColumnIndexOrThrow("Icon"));
				
				// A "+" marks a dual-fuel car, e.g. "1+3", which the tokenizer splits into "1" and
				// "3".
				if (fuel.contains("+"))
				{
					//dual fuel
					StringTokenizer st = new StringTokenizer(fuel,"+");
					
					String fuel1=st.nextToken();
					String fuel2=st.nextToken();
					//fuel types are stored as fullname or as index of array depening on language select
					if(fuel1.length()>1){
						fuel1=(fuelTypeIndexes.get(fuel1)).toString();
						fuel2=(fuelTypeIndexes.get(fuel2)).toString();
					}
					
					// Example: indexes 1 and 3 resolve to entries 1 and 3 of fuel_type, and the
					// two names are joined with "+".
					String fuelString1=fuelTypeNames.get(Integer.valueOf(fuel1));
					String fuelString2=fuelTypeNames.get(Integer.valueOf(fuel2));
					fuelString=fuelString1+"+"+fuelString2;
				} 
				else{
					String fuel1=fuel;
					if(fuel1.length()>1){
						fuel1=(fuelTypeIndexes.get(fuel1)).toString();
					}
				
				fuelString=fuelTypeNames.get(Integer.valueOf(fuel1));
				}
				
				final String imageString=iconString.toString();
				
				// getIdentifier looks the stored icon name up as a drawable of this package; an
				// unknown name returns 0.
				imageView.setImageResource((getResources().getIdentifier(imageString, "drawable", getPackageName())));
				
				imageView.setVisibility(View.VISIBLE);
				// Cuts each part to fit: model and fuel to at most 14 characters and notes to 20,
				// so a 17-character model keeps its first 14 and a 5-character one stays whole.
				textView.setText(getResources().getString(R.string.cars)+": "+model.substring(0,Math.min(14, model.length()))+"\n"+getResources().getString(R.string.fuel)+": "+fuelString.substring(0,Math.min(14, fuelString.length()))+"\n"+getResources().getString(R.string.note)+": "+notes.substring(0,Math.min(20, notes.length())));
				// Toast notification
				CharSequence text =model+" "+getResources().getString(R.string.active);
				int duration=Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(this, text, duration);
				toast.show();
			}
			car.close();
			}
			catch(Exception e)
			{
				// Any failure above, such as a missing column or a fuel lookup that fails, is
				// shown as a long toast, and the database is still closed below.
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();

			}
		}
	
		dbHelper.close();
		
	}
	
	
	/**
	 * Builds a new adapter over every car row and binds Model, Fuel, Notes and Icon to the four
	 * views of each list item, in that order.
	 */
	final void refreshCarList(){
		dbHelper.open();
		
		try{
		Cursor c = dbHelper.queryAllCars();
		
		carAdapter=new CarsListAdapter(this,R.layout.cars_list, c, new String[] {"Model", "Fuel","Notes", "Icon"}, 
				new int[] { R.id.text1, R.id.text2,R.id.text3, R.id.imageView1 });
		
		carAdapter.setViewBinder(new CarsViewBinder(this));
		// Lets a long press on a list row open the menu built in onCreateContextMenu.
		this.registerForContextMenu(getListView());
		this.setListAdapter(carAdapter);
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		
		dbHelper.close();
		
	}
	
	final void openAddCar(){
		Intent i = new Intent(this, CarEdit.class);
		startActivityForResult(i, ACTIVITY_CREATE);
	}
	/**
	 * Reads the row named by activeCarId and passes each column to CarEdit as an extra. "_id" is
	 * included so that the ACTIVITY_EDIT branch of onActivityResult knows which row to update.
	 * Nothing is started if the row is not found.
	 */
	private void openEditCar(){
		Intent i = new Intent(this, CarEdit.class);
		try{
			dbHelper.open();
			Cursor car = dbHelper.queryCar(activeCarId);
					if(car.moveToFirst())
					{
						final String model=car.getString(car.getColumnIndexOrThrow("Model"));
						final String fuel=car.getString(car.getColumnIndexOrThrow("Fuel"));
						final String notes=car.getString(car.getColumnIndexOrThrow("Notes"));
						final String icon=car.getString(car.getColumnIndexOrThrow("Icon"));
						final int odo=car.getInt(car.getColumnIndexOrThrow("Odo"));
						final int ticks=car.getInt(car.getColumnIndexOrThrow("Ticks"));
						i.putExtra("_id", activeCarId);
						i.putExtra("Model", model);
						i.putExtra("Fuel", fuel);
						i.putExtra("Notes", notes);
						i.putExtra("Icon", icon);
						i.putExtra("Odo",odo);
						i.putExtra("Ticks", ticks);
						startActivityForResult(i, ACTIVITY_EDIT);
		
					}
					car.close();
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		dbHelper.close();
		
	}
	
	/**
	 * The dialog cannot be dismissed without choosing a button. Both listeners receive this
	 * activity, and activeCarId already holds the pressed row when the dialog opens.
	 */
	private void showDeleteConfirm(){
		//Before deletion make sure, users really wants to delete.
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setMessage(getResources().getString(R.string.really_delete)).setCancelable(false)
        .setPositiveButton(getResources().getString(R.string.yes), new CarsClearActiveListener(this))
         .setNegativeButton(getResources().getString(R.string.no), new CarsDialogCancelListener(this));
		AlertDialog confirm=dialog.create();
		confirm.show();
	}
	/**
	 * Request codes that let onActivityResult tell a new car from an edited one.
	 */
	private static final int ACTIVITY_CREATE=0;
    private static final int ACTIVITY_EDIT=1;
    @Override
 	protected void onActivityResult(int requestCode, int resultCode,
             Intent intent) {
         super.onActivityResult(requestCode, resultCode, intent);
 
         // A result without an intent, such as a back press with no data set, changes nothing.
         if(intent!=null){
         Bundle extras = intent.getExtras();
          
         switch(requestCode) {
             case ACTIVITY_CREATE:

       				// Reads back the fields CarEdit returned under the same keys openEditCar uses.
       				final String modelString=extras.getString("Model");
 				final String fuelString=extras. getString("Fuel");
 				final String icon=extras. getString("Icon");
 				final String notes=extras. getString("Notes");
 				Integer ticks=extras. getInt("Ticks");
 				Integer odo=extras. getInt("Odo");
 				
 				//Make sure odometer value is positive
 				if(odo< 0)
 					odo=6;
 				dbHelper.open();
 				
         		// The new row becomes the active car and is saved to preferences, so the onResume
         		// that runs after this result selects it.
         		activeCarId=dbHelper.insertCar(modelString,fuelString,odo,icon,notes,ticks);
 				
 				SharedPreferences positionPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
 			    SharedPreferences.Editor positionEditor = positionPrefs.edit();
 			   	positionEditor.putLong("activeCar", activeCarId);
 			    positionEditor.commit();
 			 
 				// Toast notification
 				CharSequence text =modelString+" "+getResources().getString(R.string.add_success);
 				int duration=Toast.LENGTH_SHORT;
 				Toast toast = Toast.makeText(this, text, duration);
 				toast.show();
                 break;
     
             case ACTIVITY_EDIT:
          			// The row id is the "_id" extra that openEditCar put into the request and
          			// CarEdit returned.
          			Long carRow = extras.getLong("_id");

                 if (carRow != null) {
          				final String ModelString=extras. getString("Model");
          				final String FuelString=extras. getString("Fuel");
          				final String newIcon=extras. getString("Icon");
          				final String newNotes=extras. getString("Notes");
          				Integer newTicks=extras. getInt("Ticks");
          				Integer newOdo=extras. getInt("Odo");
          				if(newOdo<0)
   			    		newOdo=6;
          				dbHelper.open();
          				
                         dbHelper.updateCar(carRow.longValue(),ModelString,FuelString,newOdo,newIcon,newNotes,newTicks);

                 }
                 break;
         }
         }

     }
   //Clear selected car to none.  
     

     @Override
     public boolean onContextItemSelected(MenuItem item) {
     	
     	switch(item.getItemId()) {
     		// Item 12 is "delete" and item 13 is "edit", matching the ids added in
     		// onCreateContextMenu.
     		case 12:
     		
             // For a cursor-backed list, info.id is the database row id of the long-pressed item.
             AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
             
             //Clear active car
             activeCarId=info.id;
				SharedPreferences positionPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			    SharedPreferences.Editor positionEditor = positionPrefs.edit();
			    
        		// The delete itself waits for the confirmation dialog.
        		showDeleteConfirm();
        		
        		
                 return true;
             
     		case 13:
                 final AdapterView.AdapterContextMenuInfo newinfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                 activeCarId=newinfo.id;
        		 positionPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        		 positionEditor = positionPrefs.edit();
        		// The edited car is committed as active before openEditCar, which reads
        		// activeCarId.
        		positionEditor.putLong("activeCar", newinfo.id);
    		    positionEditor.commit();
    		    
                openEditCar();
                return true;
                
     		default:
     			return super.onOptionsItemSelected(item);
     	}
     }
     
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cars_layout);
        Button btn1=(Button)this.findViewById(R.id.addcarbutton);
        btn1.setOnClickListener(addCarClickListener);
        
        // updateSelectedCar must run first because it loads bannerClickTime and supporterContrib,
        // which the banner check below tests.
        updateSelectedCar();
		refreshCarList();
		
		RelativeLayout relativeLayout=(RelativeLayout) this.findViewById(R.id.supportRelativeLayout);
		
		TextView supportButton=(TextView) findViewById(R.id.support);
	
		  Calendar cal2 = Calendar.getInstance(); // creates calendar
		    // Sets the upper limit of the window, eight days from now.
		    cal2.add(Calendar.DAY_OF_MONTH, 8); // adds eight days
		    //Check to make sure the shared preferences does not have invalid value in future. If that is the case reset them back.
		    if(cal2.getTimeInMillis()<bannerClickTime)
		    	bannerClickTime=0;
		    
		    // A click time already in the past is also cleared. The banner therefore stays hidden
		    // only while the click time lies between now and eight days from now, e.g. 3 days
		    // ahead hides it while 10 days ahead or yesterday shows it, unless supporterContrib is
		    // 1.
		    if(Calendar.getInstance().getTimeInMillis()>bannerClickTime)
		    	bannerClickTime=0;
		    if(bannerClickTime<=0 && supporterContrib!=1)
		    {
		    	supportButton.setVisibility(View.VISIBLE);
		    	// When shown, the banner opens CarsInfoListener here; onListItemClick and onResume
		    	// set other listeners.
		    	relativeLayout.setOnClickListener(new CarsInfoListener(this));
		    	
		    }
		    else
		    {
		    	supportButton.setVisibility(View.INVISIBLE);
		    	relativeLayout.setOnClickListener(null);
			    // Stops the blinking started in updateSelectedCar; setting the label invisible
			    // does not stop the animation.
			    supportButton.clearAnimation();
		    }
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
    	// Ids 13 and 12 must match the cases in onContextItemSelected.
    	menu.setHeaderTitle(getResources().getString(R.string.actions));
    	menu.add(0,13,0,getResources().getString(R.string.edit)).setAlphabeticShortcut('e');
    	menu.add(0,12,0,getResources().getString(R.string.delete)).setAlphabeticShortcut('d');
        
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        
        SharedPreferences positionPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    SharedPreferences.Editor positionEditor = positionPrefs.edit();
	    // The id is committed before updateSelectedCar, because that method reads the active car
	    // back from preferences instead of taking the id as an argument.
	    positionEditor.putLong("activeCar", id);
	    positionEditor.commit();
	    
        updateSelectedCar();
        RelativeLayout relativeLayout=(RelativeLayout) this.findViewById(R.id.supportRelativeLayout);
		
		TextView supportButton=(TextView) findViewById(R.id.support);
	
		  Calendar cal2 = Calendar.getInstance(); // creates calendar
		    cal2.add(Calendar.DAY_OF_MONTH, 8); // adds eight days
		    if(cal2.getTimeInMillis()<bannerClickTime)
		    	bannerClickTime=0;
		    
		    if(Calendar.getInstance().getTimeInMillis()>bannerClickTime)
		    	bannerClickTime=0;
		    if(bannerClickTime<=0&& supporterContrib!=1)
		    {
		    	supportButton.setVisibility(View.VISIBLE);
		    	// The same banner window check as in onCreate, but a click opens
		    	// CarsSupportListener.
		    	relativeLayout.setOnClickListener(new CarsSupportListener(this));
		    	
		    }
		    else
		    {
		    	supportButton.setVisibility(View.INVISIBLE);
		    	relativeLayout.setOnClickListener(null);
			    supportButton.clearAnimation();
		    }
    }
    
    @Override
    protected void onResume() {
    	super.onResume(); 
    	// Runs after onActivityResult too, so a car that was just added or edited appears in the
    	// list and the summary.
    	updateSelectedCar();
		refreshCarList();
		RelativeLayout relativeLayout=(RelativeLayout) this.findViewById(R.id.supportRelativeLayout);
		TextView supportButton=(TextView) findViewById(R.id.support);
	
		  Calendar cal2 = Calendar.getInstance(); // creates calendar
		    cal2.add(Calendar.DAY_OF_MONTH, 8); // adds eight days
		    if(cal2.getTimeInMillis()<bannerClickTime)
		    	bannerClickTime=0;
		    
		    if(Calendar.getInstance().getTimeInMillis()>bannerClickTime)
		    	bannerClickTime=0;
		    if(bannerClickTime<=0 &&supporterContrib!=1)
		    {
		    	supportButton.setVisibility(View.VISIBLE);
		    	// The same banner window check as in onCreate, but a click opens CarsHelpListener.
		    	relativeLayout.setOnClickListener(new CarsHelpListener(this));
		    	
		    }
		    else
		    {
		    	supportButton.setVisibility(View.INVISIBLE);
		    	relativeLayout.setOnClickListener(null);
			    supportButton.clearAnimation();
		    }
	
    }
	
}
