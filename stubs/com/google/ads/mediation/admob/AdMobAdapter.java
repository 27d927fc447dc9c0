/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.ads.mediation.admob;

/**
 * The ad network whose extras a request carries. The adapter uses only this class, as the key of
 * the extras bundle.
 */
public final class AdMobAdapter {
}
