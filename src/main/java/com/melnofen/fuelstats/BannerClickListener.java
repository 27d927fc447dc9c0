package com.melnofen.fuelstats;

import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

class  BannerClickListener implements View.OnClickListener {

	final SupportActivity activity;
	
	BannerClickListener(SupportActivity aThis) {
		activity=aThis;
	}

	@Override
    public void onClick(View v) {
        try {        	
        	//when a banner is clicked, set a new future time for next click
	        Calendar futureCl= Calendar.getInstance();
	    	// A click stores now plus 7 days, in memory and in preferences, the same value
	    	// BannerAdListener.onAdClosed() stores.
	    	futureCl.add(Calendar.DATE, 7); 
	    	activity.lastBannerClick=futureCl.getTimeInMillis();
	    	
	        // Mode 0 is MODE_PRIVATE; "bannerClick" holds epoch milliseconds.
	        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", 0);
		      SharedPreferences.Editor editor = settings.edit();
		      editor.putLong("bannerClick", activity.lastBannerClick);
		      editor.commit();
		      
	    }
        catch (ActivityNotFoundException anfe) {
    		Toast.makeText(activity.getApplicationContext(), "No BANNER service available", Toast.LENGTH_SHORT).show();}
 
    }
}
