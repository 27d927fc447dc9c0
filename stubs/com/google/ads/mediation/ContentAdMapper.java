/*
 * Stand-in for the ad SDK, not the real library: the part of the ad adapter that the app's
 * AbstractAdViewAdapter uses without holding it.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.mediation.NativeContentAdMapper;

/**
 * Wraps a loaded native content ad for the mediation listener.
 */
final class ContentAdMapper extends NativeContentAdMapper {
	final NativeContentAd ad;

	ContentAdMapper(NativeContentAd ad) {
		this.ad = ad;
	}
}
