/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Builds a native ad loader.
 */
public final class c_2 {
	private a_2 listener;

	public c_2(Context context, String adUnitId) {
	}

	public c_2 a(a_2 listener) {
		this.listener = listener;
		return this;
	}

	public c_2 a(com.google.android.gms.ads.b.c options) {
		return this;
	}

	public c_2 a(com.google.android.gms.ads.b.h listener) {
		return this;
	}

	public c_2 a(com.google.android.gms.ads.b.j listener) {
		return this;
	}

	public b_2 a() {
		return new b_2(listener);
	}
}
