/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.mediation;

/**
 * Hears of the native ad events of a mediation adapter.
 */
public interface MediationNativeListener {
	void onAdLoaded(MediationNativeAdapter adapter, NativeAdMapper ad);

	void onAdFailedToLoad(MediationNativeAdapter adapter, int errorCode);

	void onAdOpened(MediationNativeAdapter adapter);

	void onAdClosed(MediationNativeAdapter adapter);

	void onAdLeftApplication(MediationNativeAdapter adapter);

	void onAdClicked(MediationNativeAdapter adapter);
}
