/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.d;

/**
 * What a mediated native request asks for.
 */
public interface m extends a_2 {
	/** Options, or null. */
	com.google.android.gms.ads.b.c h();

	/** Whether app-install ads are wanted. */
	boolean i();

	/** Whether content ads are wanted. */
	boolean j();
}
