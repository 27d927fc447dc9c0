/*
 * Stand-in, not the real code: the part of the ad adapter that the first commit uses without
 * holding it.
 */
package com.google.a.b;

/**
 * Wraps a loaded native content ad for the mediation listener.
 */
public final class c {
	final com.google.android.gms.ads.b.i a;

	c(com.google.android.gms.ads.b.i ad) {
		this.a = ad;
	}
}
