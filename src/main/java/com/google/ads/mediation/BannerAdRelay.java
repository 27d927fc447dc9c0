/*
 * Passes every overridden AdView event to the mediation banner listener b and names the adapter a
 * as its source. AbstractAdViewAdapter.requestBannerAd creates one relay for each new banner view.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

/**
 * Relays banner events to the mediation listener along with the adapter.
 */
final class BannerAdRelay extends AdListener implements zza {
	final AbstractAdViewAdapter a;
	final MediationBannerListener b;

	public BannerAdRelay(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
		this.a = adapter;
		this.b = listener;
	}

	@Override
	public void onAdLoaded() {
		this.b.onAdLoaded(this.a);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The SDK error code is forwarded unchanged. AdapterTest depends on this when it expects
		// the no-fill code.
		this.b.onAdFailedToLoad(this.a, errorCode);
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
