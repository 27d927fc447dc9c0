/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * What a mediated native request asks for.
 */
public interface NativeMediationAdRequest extends MediationAdRequest {
	/** Options, or null. */
	NativeAdOptions getNativeAdOptions();

	boolean isAppInstallAdRequested();

	boolean isContentAdRequested();
}
