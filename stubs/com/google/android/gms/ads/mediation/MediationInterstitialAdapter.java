/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * A mediation adapter that serves full-screen ads.
 */
public interface MediationInterstitialAdapter extends MediationAdapter {
	void requestInterstitialAd(Context context, MediationInterstitialListener listener,
			Bundle serverParameters, MediationAdRequest requestInfo, Bundle mediationExtras);

	/** Shows the loaded ad. */
	void showInterstitial();
}
