/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.formats;

/**
 * Options of a native ad request.
 */
public final class NativeAdOptions {
}
