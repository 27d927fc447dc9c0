/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

/**
 * A native ad loader. A load reports no fill to its listener.
 */
public final class b_2 {
	private final a_2 listener;

	b_2(a_2 listener) {
		this.listener = listener;
	}

	public void a(d_2 request) {
		if (listener != null) {
			listener.a(d_2.NO_FILL);
		}
	}
}
