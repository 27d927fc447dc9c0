/*
 * One instance acts both as the AdLoader's general listener and as its listener for each kind of
 * native ad. A load reaches the mediation listener through the two kind callbacks. All other
 * events are forwarded unchanged, with adapter a named as their source.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationNativeListener;

/**
 * Native relay. onAdLoaded() is ignored, and each loaded ad is wrapped in an AppInstallAdMapper
 * or a ContentAdMapper before it is passed on.
 */
final class NativeAdRelay extends AdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
		NativeContentAd.OnContentAdLoadedListener, zza {
	final AbstractAdViewAdapter a;
	final MediationNativeListener b;

	public NativeAdRelay(AbstractAdViewAdapter adapter, MediationNativeListener listener) {
		this.a = adapter;
		this.b = listener;
	}

	/**
	 * Left empty: the mediation listener learns of a load only from the two kind callbacks below,
	 * which carry the mapped ad.
	 */
	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		this.b.onAdFailedToLoad(this.a, errorCode);
	}

	@Override
	public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
		// This runs only if requestNativeAd registered this relay through forAppInstallAd. That
		// happens only when the request asked for app-install ads.
		this.b.onAdLoaded(this.a, new AppInstallAdMapper(ad));
	}

	@Override
	public void onContentAdLoaded(NativeContentAd ad) {
		this.b.onAdLoaded(this.a, new ContentAdMapper(ad));
	}

	@Override
	public void onAdClosed() {
		this.b.onAdClosed(this.a);
	}

	@Override
	public void onAdLeftApplication() {
		this.b.onAdLeftApplication(this.a);
	}

	@Override
	public void onAdOpened() {
		this.b.onAdOpened(this.a);
	}

	@Override
	public void onAdClicked() {
		this.b.onAdClicked(this.a);
	}
}
