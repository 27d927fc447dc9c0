/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.internal.client;

/**
 * Gives the SDK's shared helpers.
 */
public final class zzn {
	private static final com.google.android.gms.ads.internal.util.client.zza UTIL =
			new com.google.android.gms.ads.internal.util.client.zza();

	public static com.google.android.gms.ads.internal.util.client.zza zzcS() {
		return UTIL;
	}
}
