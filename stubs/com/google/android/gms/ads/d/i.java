/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.d;

import com.google.android.gms.b.tj;

/**
 * Hears of the native ad events of a mediation adapter.
 */
public interface i {
	void a(tj adapter);

	void a(tj adapter, int errorCode);

	void a(tj adapter, com.google.a.b.b ad);

	void a(tj adapter, com.google.a.b.c ad);

	void b(tj adapter);

	void c(tj adapter);

	void d(tj adapter);
}
