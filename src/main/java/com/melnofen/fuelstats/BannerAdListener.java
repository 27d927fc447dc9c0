package com.melnofen.fuelstats;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import java.util.Calendar;

class BannerAdListener extends AdListener {
	
	/**
	 * The owning activity; lastBannerClick and the shared preferences are read from it and written
	 * to it.
	 */
	final SupportActivity activity;
	
	BannerAdListener(SupportActivity aThis) {
		activity=aThis;
	}

	@Override
    public void onAdLoaded() {
	   }

	@Override
    public void onAdFailedToLoad(int arg0) {
      Toast.makeText(activity.getApplicationContext(), "Ad failed to load! error code: "+arg0 , Toast.LENGTH_SHORT).show();
    }

	@Override
    public void onAdClosed() {
      //push the next banner click time one week ahead
        Calendar futureCl= Calendar.getInstance();
    	
    	// onAdClosed() stores now plus 7 days, e.g. called at noon on day 1 it stores noon on day 8.
    	futureCl.add(Calendar.DATE, 7); 
    	activity.lastBannerClick=futureCl.getTimeInMillis();
    	
        // Same file and key as BannerClickListener, so both paths overwrite one value.
        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", 0);
	      SharedPreferences.Editor editor = settings.edit();
	      editor.putLong("bannerClick", activity.lastBannerClick);
	      editor.commit();
    }

	@Override
    public void onAdLeftApplication() {
    	
    }

	@Override
    public void onAdOpened() {  
    }
}
