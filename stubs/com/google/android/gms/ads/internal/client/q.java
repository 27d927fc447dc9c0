/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.provider.Settings;

/**
 * Gives the id of this device for test requests.
 */
public final class q {
	private static final q INSTANCE = new q();

	public static q a() {
		return INSTANCE;
	}

	public String a(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
