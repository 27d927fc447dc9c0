/*
 * Screen for creating a car or editing one whose fields arrive as intent extras. onCreate fills
 * the fuel spinner from fuel_array, whose entries may be English or Italian names or single-digit
 * indexes, and may be one fuel or an "a+b" pair. Each entry is turned into English names through
 * the maps from loadFuelTypes. When extras are present, the stored values are converted the same
 * way and fill the form. Icon and ticks radio buttons are found by resource id name. Saving and
 * spinner changes are handled by listener objects given this activity.
 */
package com.melnofen.fuelstats;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.HashMap;
import java.util.StringTokenizer;

public class CarEdit extends Activity
	{
	EditText modelEdit,notesEdit,deprEdit;
	RadioGroup iconGroup,ticksGroup;
	Long carId;
	Spinner fuelSpinner;
	/**
	 * Built as in CSVActivity: each English or Italian name maps to its index, and fuelTypeNames
	 * maps each index back to the English name.
	 */
	HashMap<String,Integer> fuelTypeIndex;
	private HashMap<Integer,String> fuelTypeNames;
	
	//--------------------------------------------------------- read Fuel types -------------------------------------
	private void loadFuelTypes()
	    {
	    fuelTypeIndex = new HashMap<String,Integer>();
	    fuelTypeNames = new HashMap<Integer,String>();
	    
	    String[] fuel_types = getResources().getStringArray(R.array.fuel_type);
	    String[] fuel_types_ita = getResources().getStringArray(R.array.fuel_type_ita);
	    
	    for(int k=0;k<fuel_types.length;k++)
	        {
	        fuelTypeIndex.put(fuel_types[k], k);
	        fuelTypeIndex.put(fuel_types_ita[k],k);
	        fuelTypeNames.put(k, fuel_types[k]);
	        }
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_edit_layout);
		setTitle(R.string.new_car);
		
		try
			{
			loadFuelTypes();
			fuelSpinner = (Spinner) findViewById(R.id.spinner);
			String[] fuelTypes=getResources().getStringArray(R.array.fuel_array);
			for(int k=0;k<fuelTypes.length;k++)
				{
				StringTokenizer stringTokenizer;
				if(fuelTypes[k].contains("+"))
					{
					stringTokenizer = new StringTokenizer(fuelTypes[k], "+");
					String token1 = stringTokenizer.nextToken();
                    String token2 = stringTokenizer.nextToken();
					// A token longer than one character is treated as a name and looked up;
					// otherwise it is read as a one-digit index. So "2+3" becomes the English
					// names at indexes 2 and 3.
					if(token1.length()>1)
                		{
                        final Integer fueltype1 = fuelTypeIndex.get(token1);
                        final Integer fueltype2 = fuelTypeIndex.get(token2);
                        // An unknown name gives null from the map, and toString then throws. The
                        // catch below shows a toast and skips the rest of the setup.
                        token1 = fueltype1.toString();
                        token2 = fueltype2.toString();
                		}
					fuelTypes[k]=(String) fuelTypeNames.get(Integer.valueOf(token1))+"+"+(String) fuelTypeNames.get(Integer.valueOf(token2));
					}
				else
					{
					if(fuelTypes[k].length()>1)
	            		{
	                    final Integer fueltype = fuelTypeIndex.get(fuelTypes[k]);
	                    fuelTypes[k] = fueltype.toString();
	            		}
					fuelTypes[k]=(String) fuelTypeNames.get(Integer.valueOf(fuelTypes[k]));
					}
				}
							
			
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fuelTypes);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			fuelSpinner.setAdapter(spinnerArrayAdapter);
			fuelSpinner.setOnItemSelectedListener(new CarEditItemSelectedListener(CarEdit.this));
			
			modelEdit=(EditText) findViewById(R.id.model);
			deprEdit=(EditText) findViewById(R.id.depr);
			notesEdit=(EditText) findViewById(R.id.notes);
			iconGroup=(RadioGroup) findViewById(R.id.icon_group); 
			ticksGroup=(RadioGroup) findViewById(R.id.tick_group);
			Button confirmButton = (Button) findViewById(R.id.confirm);
			carId = null;
			Bundle extras = getIntent().getExtras(); 

			if(extras!=null)
			{
			carId = extras.getLong("_id");
			String model = extras.getString("Model");
			String fuel = extras.getString("Fuel");
			String icon = extras.getString("Icon");
			String notes = extras.getString("Notes");
			Integer ticks = extras.getInt("Ticks");
			// Depreciation years come from the "Odo" extra. getInt gives 0 when the extra is
			// absent, so the field then shows "0".
			Integer depr = extras.getInt("Odo");
			
			if(model!=null)
				{
				modelEdit.setText(model);
				setTitle(getString(R.string.edit_car)+" "+model);
				}
			if(fuel!=null)
				{
				if(fuel.contains("+"))
				{
				StringTokenizer stringTokenizer = new StringTokenizer(fuel, "+");
				String token1 = stringTokenizer.nextToken();
                String token2 = stringTokenizer.nextToken();
				if(token1.length()>1)
            		{
                    final Integer fueltype1 = fuelTypeIndex.get(token1);
                    final Integer fueltype2 = fuelTypeIndex.get(token2);
                    token1 = fueltype1.toString();
                    token2 = fueltype2.toString();
            		}
				fuel=(String) fuelTypeNames.get(Integer.valueOf(token1))+"+"+(String) fuelTypeNames.get(Integer.valueOf(token2));
				}
			else
				{
		        if(fuel.length()>1)
		    		{
		    		final Integer fueltype = fuelTypeIndex.get(fuel);
		    		fuel = fueltype.toString();
		    		}
		        fuel=(String) fuelTypeNames.get(Integer.valueOf(fuel));
		        }
			// The stored fuel is converted the same way as the spinner entries so that getPosition
			// can match it by equal English text.
			int selectpos= ((ArrayAdapter)fuelSpinner.getAdapter()).getPosition(fuel);
			fuelSpinner.setSelection(selectpos);
				
				
				}
			if(icon!=null)
				{
				icon = icon.toString();
				// The icon string must equal a view id name in the layout, such as "sedan";
				// otherwise no view is found and the exception is caught below.
				RadioButton thisIcon = (RadioButton) findViewById(getResources().getIdentifier(icon, "id", getPackageName()));
				thisIcon.setChecked(true);
				
				}
			if(depr.intValue()>=0)
				{
                deprEdit.setText(depr.toString());
				}
			if(notes!=null)
				{
                notesEdit.setText(notes);
				}
			// ticks is boxed from getInt and is never null. A missing extra gives 0, and the
			// lookup then uses "ticks0"; a value of 8 looks up the id "ticks8".
			if(ticks!=null)
				{
				RadioButton ticksBut = (RadioButton) findViewById(getResources().getIdentifier("ticks"+ticks, "id", getPackageName()));
				ticksBut.setChecked(true);
				}					
			}
		
		confirmButton.setOnClickListener(new CarEditSaveListener(CarEdit.this));
		}
	catch (Exception e)
		{
		Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		}
@Override
public void onWindowFocusChanged(boolean hasFocus)
 	{
 	super.onWindowFocusChanged(hasFocus);
 	// Runs when the window gains or loses focus, after layout, so the checked icon's left edge
 	// holds a real position to scroll to.
 	final HorizontalScrollView sv = (HorizontalScrollView) findViewById(R.id.CarScrollView);
 	final RadioButton thisRadio = (RadioButton) findViewById(iconGroup.getCheckedRadioButtonId());
 	sv.scrollTo(thisRadio.getLeft(), thisRadio.getTop());									// Scroll to selected icon
 	}

 }
