/*
 * Stand-in for the ad SDK, not the real library: the part of the ad adapter that the app's
 * AbstractAdViewAdapter uses without holding it.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;

/**
 * Wraps a loaded native app-install ad for the mediation listener.
 */
final class AppInstallAdMapper extends NativeAppInstallAdMapper {
	final NativeAppInstallAd ad;

	AppInstallAdMapper(NativeAppInstallAd ad) {
		this.ad = ad;
	}
}
