package com.melnofen.fuelstats;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Support screen: email and link buttons, the rating that shows or hides the Google Play views,
 * and the banner in the support view.
 */
public class SupportActivity extends Activity {

	// Set by BannerClickListener and BannerAdListener; "bannerClick" in MyPrefsFile.
	long lastBannerClick;
	TextView gplayView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_layout);

		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		lastBannerClick = settings.getLong("bannerClick", 0);

		findViewById(R.id.app_email).setOnClickListener(new AppEmailListener(this));
		findViewById(R.id.translations_email).setOnClickListener(new TranslationsEmailListener(this));
		findViewById(R.id.website).setOnClickListener(new WebsiteLinkListener(this));
		findViewById(R.id.achartengine).setOnClickListener(new AChartEngineLinkListener(this));

		// The saved rating is restored through the listener, which shows or hides the Google Play
		// views for it.
		RatingBar ratingBar = (RatingBar) findViewById(R.id.rating);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		ratingBar.setRating(settings.getFloat("rating", 0));

		LinearLayout supportView = (LinearLayout) findViewById(R.id.support_banner);
		supportView.setOnClickListener(new BannerClickListener(this));
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new BannerAdListener(this));
		supportView.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
