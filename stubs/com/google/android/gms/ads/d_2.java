/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

/**
 * An ad request, built by f_2.
 */
public final class d_2 {

	/**
	 * The error code reported for every request: no ad to serve.
	 */
	static final int NO_FILL = 3;

	d_2() {
	}
}
