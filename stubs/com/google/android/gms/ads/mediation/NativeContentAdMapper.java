/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.mediation;

/**
 * A loaded native content ad as an adapter hands it to its listener.
 */
public abstract class NativeContentAdMapper extends NativeAdMapper {
}
