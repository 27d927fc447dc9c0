/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.formats;

/**
 * A native app-install ad.
 */
public abstract class NativeAppInstallAd {

	/**
	 * Hears of a loaded native app-install ad.
	 */
	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
