/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. A load reports no fill to its listener; showing does nothing.
 */
public final class j {
	private String adUnitId;
	private a_2 listener;

	public j(Context context) {
	}

	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public void a(d_2 request) {
		if (listener != null) {
			listener.a(d_2.NO_FILL);
		}
	}

	public void a() {
	}
}
