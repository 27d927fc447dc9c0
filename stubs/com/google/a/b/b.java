/*
 * Stand-in, not the real code: the part of the ad adapter that the first commit uses without
 * holding it.
 */
package com.google.a.b;

/**
 * Wraps a loaded native app-install ad for the mediation listener.
 */
public final class b {
	final com.google.android.gms.ads.b.g a;

	b(com.google.android.gms.ads.b.g ad) {
		this.a = ad;
	}
}
