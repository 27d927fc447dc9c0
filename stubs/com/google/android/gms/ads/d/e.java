/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.d;

/**
 * Hears of the banner events of a mediation adapter.
 */
public interface e {
	void a(d adapter);

	void a(d adapter, int errorCode);

	void b(d adapter);

	void c(d adapter);

	void d(d adapter);

	void e(d adapter);
}
