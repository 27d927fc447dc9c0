/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.d;

/**
 * Hears of the full-screen ad events of a mediation adapter.
 */
public interface g {
	void a(h adapter);

	void a(h adapter, int errorCode);

	void b(h adapter);

	void c(h adapter);

	void d(h adapter);

	void e(h adapter);
}
