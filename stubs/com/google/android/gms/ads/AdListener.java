/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

/**
 * Receives the events of an ad request. Every event does nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	/**
	 * No ad was loaded; errorCode says why.
	 */
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
