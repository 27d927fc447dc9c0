/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

/**
 * The listener an app gives to its banner: a failed load arrives as onAdFailedToLoad.
 */
public abstract class AdListener extends a_2 {

	@Override
	public void a(int errorCode) {
		onAdFailedToLoad(errorCode);
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
