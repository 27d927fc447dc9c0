/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.internal;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/**
 * A full-screen ad adapter that can tell what it can do.
 */
public interface zzka extends MediationInterstitialAdapter {

	/**
	 * The extras that describe what the adapter can do.
	 */
	Bundle getInterstitialAdapterInfo();
}
