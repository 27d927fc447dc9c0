/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.d;

import android.os.Bundle;

/**
 * Builds the extras bundle that an adapter returns.
 */
public final class c {
	private final Bundle bundle = new Bundle();

	public c a(int flags) {
		bundle.putInt("flags", flags);
		return this;
	}

	public Bundle a() {
		return bundle;
	}
}
