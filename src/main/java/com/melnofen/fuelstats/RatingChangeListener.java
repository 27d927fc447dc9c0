/*
 * Stores each new rating under "rating" in the "MyPrefsFile" preferences, then shows one of two
 * toasts and toggles the two store-link views. Ratings up to 3 hide the views and ask for email
 * contact; higher ratings show them with a thanks message.
 */
package com.melnofen.fuelstats;

import android.content.SharedPreferences;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final SupportActivity activity;

	RatingChangeListener(SupportActivity aThis) {
		activity=aThis;
	}

	@Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
    		boolean fromUser) {
        // Called when the rating changes.
	    ratingBar.setRating(rating);
	      SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", 0);
	      SharedPreferences.Editor editor = settings.edit();
	      // commit writes synchronously, so the rating is saved before the toasts appear.
	      editor.putFloat("rating", rating);
	      editor.commit();
          // The two tests split at 3.0: a rating of 3.0 hides the views and 3.5 shows them. Either
          // way, gplayView ends up holding the second view.
          if (rating<=3.0)
            {
                Toast.makeText(activity.getApplicationContext(), "Please contact me by email.", Toast.LENGTH_LONG).show();
                activity.gplayView = (TextView) activity.findViewById(R.id.gplay_title);
    			activity.gplayView.setVisibility(android.view.View.INVISIBLE);
    			activity.gplayView = (TextView) activity.findViewById(R.id.gplay);
    			activity.gplayView.setVisibility(android.view.View.INVISIBLE);
            }
    	
            if (rating>3.0)
            {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.thanks)+" "+activity.getResources().getString(R.string.feedback2)+" Google Play", Toast.LENGTH_LONG).show();
                activity.gplayView = (TextView) activity.findViewById(R.id.gplay_title);
    			activity.gplayView.setVisibility(android.view.View.VISIBLE);
    			activity.gplayView = (TextView) activity.findViewById(R.id.gplay);
    			activity.gplayView.setVisibility(android.view.View.VISIBLE);
            }
    }
}
