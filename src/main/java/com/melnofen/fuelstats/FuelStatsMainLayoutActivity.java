/*
 * Hosts four content screens as tabs plus a fifth tab that opens a pop-up menu instead of its own
 * content, and at start shows either a backup reminder or a help dialog. Each import and export
 * entry opens CSVActivity for a result, with a mode number that is also its request code. Menu
 * actions come from two places: the pop-up built by openOptionsMenu, whose rows share
 * menuClickListener, and onOptionsItemSelected, whose import/export item builds a second pop-up
 * whose buttons share popupClickListener. Both pop-ups are stored in menuPopup, so the reference
 * always points to the one opened last.
 */
package com.melnofen.fuelstats;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import java.io.File;

public class FuelStatsMainLayoutActivity extends TabActivity {
	
	/**
	 * Each open creates a new PopupWindow and overwrites this reference.
	 */
	PopupWindow menuPopup;
	private final int requestCode = 123;
	/**
	 * A single listener instance, built with this activity, is shared by all four rows of the
	 * custom pop-up menu.
	 */
	private View.OnClickListener menuClickListener = new MainMenuClickListener(this);
	View.OnClickListener popupClickListener = new CsvPopupClickListener(this);
		
		
	/**
	 * The mode extra and the request code carry the same number, so a result can be matched to its
	 * operation: 3 and 5 export, 4 and 6 import.
	 */
	final void startCsvExport() {
		Intent exportIntent = new Intent(this, CSVActivity.class);
		exportIntent.putExtra("mode", 3);
		startActivityForResult(exportIntent, 3);
	}
	
	final void startLogExport() {
		Intent exportIntent = new Intent(this, CSVActivity.class);
		exportIntent.putExtra("mode", 5);
		startActivityForResult(exportIntent, 5);
	}
	
	final void startCsvImport() {
		Intent importIntent = new Intent(this, CSVActivity.class);
		importIntent.putExtra("mode", 4);
		startActivityForResult(importIntent, 4);
	}
	
	final void startLogImport() {
		Intent importIntent = new Intent(this, CSVActivity.class);
		importIntent.putExtra("mode", 6);
		startActivityForResult(importIntent, 6);
	}
		
		@Override
	    public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);

		    TabHost tabHost = getTabHost();

		    TabSpec carsTab = tabHost.newTabSpec("Cars");
		    carsTab.setIndicator("",getResources().getDrawable(R.drawable.icon_cars_tab));
		    Intent carsIntent = new Intent(this, CarsActivity.class);
		    carsTab.setContent(carsIntent);

		    TabSpec logsTab = tabHost.newTabSpec("Fill");
		    logsTab.setIndicator("",getResources().getDrawable(R.drawable.icon_fill_tab));
		    Intent fillIntent = new Intent(this, FillActivity.class);
		    logsTab.setContent(fillIntent);

		    TabSpec statsTab = tabHost.newTabSpec("Stats");
		    statsTab.setIndicator("",getResources().getDrawable(R.drawable.icon_stats_tab));
		    Intent statsIntent = new Intent(this, StatsActivity.class);
		    statsTab.setContent(statsIntent);

		    TabSpec costsTab = tabHost.newTabSpec("Costs");
		    costsTab.setIndicator("",getResources().getDrawable(R.drawable.icon_costs_tab));
		    Intent costsIntent = new Intent(this, CostsActivity.class);
		    costsTab.setContent(costsIntent);
		    
			TabSpec menuTab = tabHost.newTabSpec("Menu");
		    menuTab.setIndicator("",getResources().getDrawable(R.drawable.ic_menu));
		    // The menu tab's content is CostsActivity again; its tab view gets its own click
		    // listener below, so tapping it runs openOptionsMenu instead of switching tabs.
		    Intent menuIntent = new Intent(this, CostsActivity.class);
		    menuTab.setContent(menuIntent);
		    
		    // Adding all TabSpec to TabHost
		    tabHost.addTab(carsTab);
		    tabHost.addTab(logsTab);
		    tabHost.addTab(statsTab);
		    tabHost.addTab(costsTab);
		    tabHost.addTab(menuTab);
		    
		    
		    Display display = getWindowManager().getDefaultDisplay();
		    // The widths fill the screen: four tabs of 2/9 and the menu tab of 1/9. On a 720-pixel
		    // display that is 160 each and 80 for the menu; integer division rounds down, so a few
		    // pixels may be left on other widths.
		    tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = display.getWidth()*2/9;
		    tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = display.getWidth()*2/9;
		    tabHost.getTabWidget().getChildAt(2).getLayoutParams().width = display.getWidth()*2/9;
		    tabHost.getTabWidget().getChildAt(3).getLayoutParams().width = display.getWidth()*2/9;
		    tabHost.getTabWidget().getChildAt(4).getLayoutParams().width = display.getWidth()*1/9;		    
		     
		    tabHost.getTabWidget().getChildAt(4).setOnClickListener(new View.OnClickListener() {
			    public void onClick(View view) {
			        openOptionsMenu();
			    }     
		    });

			// mkdir creates only the last folder of the path, so the storage root must already
			// exist; an existing folder is left as is.
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ConsumiAuto/");		
					 
			 if (!dir.exists()) {
				 dir.mkdir();
			 }            
			
			SharedPreferences mainPreferences = getSharedPreferences("MyPrefsFile", 0);    
			// reminder defaults to 1, so the backup reminder appears on each start until another
			// value is stored.
			int reminderAnswer = mainPreferences.getInt("reminder", 1);
			long activeCarSt = mainPreferences.getLong("activeCar", -1);
			
		    	// A stored car id above 0 selects the Fill tab at index 1 and, with the reminder
		    	// on, shows the backup dialog. Otherwise, including the default -1, the help
		    	// dialog is shown instead.
		    	if (activeCarSt > 0) {
		    		tabHost.setCurrentTab(1);
		    		if (reminderAnswer == 1) {
			    		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			  			// Not cancelable, so the dialog closes only through its two buttons.
			  			builder2.setMessage(getResources().getString(R.string.BACKUP_STRING))
			  			.setCancelable(false)
			  			.setNeutralButton(getResources().getString(R.string.exp_csv), new StartCsvExportListener(this))
			  			.setNegativeButton(getResources().getString(R.string.confirm), new CancelDialogListener(this));
		    		AlertDialog reminder = builder2.create();
		    		reminder.show();
		    		} 
	  		}
	  		else {
	  			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  			builder.setMessage(getResources().getString(R.string.HELP_STRING))
	  			.setCancelable(false)
	  			.setNeutralButton(getResources().getString(R.string.help), new OpenSupportDialogListener(this))
	  			.setNegativeButton(getResources().getString(R.string.confirm), new CloseDialogListener(this));
	  			AlertDialog alert = builder.create();
	  			alert.show();
	  		}		
	  			 
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu, menu);
		    return true;
		}
		   
		/**
		 * Replaces the system options menu with a custom pop-up; the menu tab's click listener
		 * calls this directly.
		 */
		@Override
		public void openOptionsMenu() {
			
			LayoutInflater inflater = (LayoutInflater)   
				       getSystemService(LAYOUT_INFLATER_SERVICE);  
				     View layout = inflater.inflate(R.layout.popup_custom_menu, null, true);  
				     
				     // PopupWindow needs a background drawable for outside touches and the back
				     // key to dismiss it, which is why an empty ColorDrawable is set below.
				     menuPopup = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, true);
				     menuPopup.setFocusable(true);				         

				     menuPopup.setBackgroundDrawable(new ColorDrawable());
				     menuPopup.setOutsideTouchable(true);
				     // display the popup at the top right corner
				     menuPopup.showAtLocation(layout, Gravity.TOP|Gravity.RIGHT,0, 60);
				     
				     LinearLayout menuExit = (LinearLayout)layout.findViewById(R.id.pop_menu_exit);
				     LinearLayout menuCsv = (LinearLayout)layout.findViewById(R.id.pop_menu_csv);
					 LinearLayout menuSettings = (LinearLayout)layout.findViewById(R.id.pop_menu_settings);
					 LinearLayout menuSupport = (LinearLayout)layout.findViewById(R.id.pop_menu_info);
					 
				     menuExit.setOnClickListener(menuClickListener);
				     menuCsv.setOnClickListener(menuClickListener);
				     menuSettings.setOnClickListener(menuClickListener);
				     menuSupport.setOnClickListener(menuClickListener);
		    
					}
		   
		   
		   /**
		    * Handles items of the menu inflated from R.menu.menu and returns true for every item,
		    * including ids not listed.
		    */
		   @Override
		   public boolean onOptionsItemSelected(MenuItem item) {
		      // Handle item selection
		      switch (item.getItemId()) {
		      case R.id.settings_title:
		         startActivity(new Intent(this, SettingsActivity.class));
		         break;
		      case R.id.info_title:
		    	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	  builder.setMessage(getResources().getString(R.string.HELP_STRING))
		    	  		 .setCancelable(false)
		    	  		 .setNeutralButton(getResources().getString(R.string.help), new OpenSupportListener(this))
		    	  		 .setNegativeButton(getResources().getString(R.string.confirm), new CancelOnlyDialogListener(this));
		    	  AlertDialog alert = builder.create();
		    	  alert.show();
		         break;
		      // Builds a full-screen pop-up anchored at the bottom; its exit button and four
		      // import/export buttons all share popupClickListener.
		      case R.id.imp_exp_title:
		         
		         LayoutInflater inflater = (LayoutInflater)   
		        	       getSystemService(LAYOUT_INFLATER_SERVICE);  
		        	     View popup = inflater.inflate(R.layout.csv_popup, null, false);  
		        	     
		        	     menuPopup = new PopupWindow(popup, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		        	     menuPopup.setBackgroundDrawable(new BitmapDrawable());
		        	         
		        	     // display the popup at the bottom
		        	     menuPopup.showAtLocation(popup, Gravity.BOTTOM, 0, 0);
		        	     
		        	     Button popupExit = (Button)popup.findViewById(R.id.csv_pop_exit);
		        	     Button exportConsumi = (Button)popup.findViewById(R.id.csv_pop1);
		        	     Button exportEntrate = (Button)popup.findViewById(R.id.csv_pop2);
		        	     Button importConsumi = (Button)popup.findViewById(R.id.csv_pop3);
		        	     Button importEntrate = (Button)popup.findViewById(R.id.csv_pop4);
		        	     
		        	     popupExit.setOnClickListener(popupClickListener);
		        	     exportConsumi.setOnClickListener(popupClickListener);
		        	     exportEntrate.setOnClickListener(popupClickListener);
		        	     importConsumi.setOnClickListener(popupClickListener);
		        	     importEntrate.setOnClickListener(popupClickListener);
		       
		         break;
		      // finish closes this tab host activity and the tab screens it holds.
		      case R.id.exit_title:
		         finish();
		         break;		 
		      }
		      return true;
		   }
		

			/** Called when the activity is about to become visible. */
		@Override
		public void onStart()
		{   super.onStart();
			
		}
	    
		/**
		 * onStart and onStop only call through to the superclass.
		 */
		@Override
		public void onStop() 
		{
			super.onStop();
			
		}			

	}
