/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;
import android.provider.Settings;

/**
 * Gives the id of this device for test requests.
 */
public final class zza {

	public String zzT(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
