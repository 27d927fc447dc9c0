/*
 * Adapts a mediation caller's banner, full-screen and native ad requests onto the ad SDK's view,
 * full-screen ad and loader classes. Each request method creates its object and sets the ad unit
 * from the "pubid" server parameter. It then attaches a relay that wraps the caller's listener and
 * loads an AdRequest built by the four-argument zza from the caller's targeting. Subclasses supply
 * the extras bundle attached to every request. The banner view in a is shared by pause, resume and
 * the view getter, and onDestroy clears all three held objects.
 */
package com.google.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.internal.client.zzn;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.internal.zzhb;
import com.google.android.gms.internal.zzka;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

@zzhb
public abstract class AbstractAdViewAdapter implements MediationBannerAdapter, MediationNativeAdapter, zzka {
	protected AdView a;
	protected InterstitialAd b;
	private AdLoader c;

	/**
	 * Subclasses return the bundle attached under the AdMobAdapter key to every request; it
	 * receives the caller's extras and server parameters exactly as passed to the request method.
	 */
	protected abstract Bundle zza(Bundle mediationExtras, Bundle serverParameters);

	/**
	 * requestNativeAd gets its builder from this method instead of constructing one itself, so a
	 * subclass in this package can supply a different builder.
	 */
	AdLoader.Builder zza(Context context, String adUnitId) {
		return new AdLoader.Builder(context, adUnitId);
	}

	/**
	 * Each targeting value is copied only when set: a null birthday or location and gender 0 are
	 * skipped, and keywords are added one by one. For child-directed treatment, -1 means unset, 1
	 * tags true, and any other value, such as 0, tags false.
	 */
	AdRequest zza(Context context, MediationAdRequest requestInfo, Bundle mediationExtras,
			Bundle serverParameters) {
		AdRequest.Builder builder = new AdRequest.Builder();
		Date date = requestInfo.getBirthday();
		if (date != null) {
			builder.setBirthday(date);
		}
		int gender = requestInfo.getGender();
		if (gender != 0) {
			builder.setGender(gender);
		}
		Set<String> keywords = requestInfo.getKeywords();
		if (keywords != null) {
			Iterator<String> keywordIterator = keywords.iterator();
			while (keywordIterator.hasNext()) {
				String keyword = keywordIterator.next();
				builder.addKeyword(keyword);
			}
		}
		Location location = requestInfo.getLocation();
		if (location != null) {
			builder.setLocation(location);
		}
		if (requestInfo.isTesting()) {
			// Only for testing requests is the value that the zzn chain returns for this context
			// added as a test device.
			builder.addTestDevice(zzn.zzcS().zzT(context));
		}
		if (requestInfo.taggedForChildDirectedTreatment() != -1) {
			builder.tagForChildDirectedTreatment(requestInfo.taggedForChildDirectedTreatment() == 1);
		}
		// Unlike the values above, the families flag is always set, false included.
		builder.setIsDesignedForFamilies(requestInfo.isDesignedForFamilies());
		builder.addNetworkExtrasBundle(AdMobAdapter.class, zza(mediationExtras, serverParameters));
		return builder.build();
	}

	public String getAdUnitId(Bundle serverParameters) {
		// Returns null when the key is absent. requestNativeAd reads the same key directly, so
		// overriding this method changes only the banner and full-screen ad units.
		return serverParameters.getString("pubid");
	}

	@Override
	public void onDestroy() {
		// Releases all three held objects and calls destroy() on the view before dropping it. Repeated
		// calls do nothing more because each field is null-checked.
		if (this.a != null) {
			this.a.destroy();
			this.a = null;
		}
		if (this.b != null) {
			this.b = null;
		}
		if (this.c != null) {
			this.c = null;
		}
	}

	@Override
	public void requestBannerAd(Context context, MediationBannerListener listener,
			Bundle serverParameters, AdSize adSize, MediationAdRequest requestInfo, Bundle mediationExtras) {
		// Each banner request builds a new view sized from adSize. Its events are relayed through
		// BannerAdRelay.
		this.a = new AdView(context);
		// Only the width and height are copied, into a new AdSize.
		this.a.setAdSize(new AdSize(adSize.getWidth(), adSize.getHeight()));
		this.a.setAdUnitId(getAdUnitId(serverParameters));
		this.a.setAdListener(new BannerAdRelay(this, listener));
		this.a.loadAd(zza(context, requestInfo, mediationExtras, serverParameters));
	}

	@Override
	public void requestInterstitialAd(Context context, MediationInterstitialListener listener,
			Bundle serverParameters, MediationAdRequest requestInfo, Bundle mediationExtras) {
		this.b = new InterstitialAd(context);
		this.b.setAdUnitId(getAdUnitId(serverParameters));
		this.b.setAdListener(new InterstitialAdRelay(this, listener));
		this.b.loadAd(zza(context, requestInfo, mediationExtras, serverParameters));
	}

	@Override
	public void requestNativeAd(Context context, MediationNativeListener listener,
			Bundle serverParameters, NativeMediationAdRequest requestInfo, Bundle mediationExtras) {
		// NativeAdRelay acts as the load listener and, when requested, as the listener for each native ad
		// kind. The built loader is kept in c.
		NativeAdRelay nativeListener = new NativeAdRelay(this, listener);
		AdLoader.Builder builder = zza(context, serverParameters.getString("pubid"))
				.withAdListener(nativeListener);
		NativeAdOptions adOptions = requestInfo.getNativeAdOptions();
		if (adOptions != null) {
			builder.withNativeAdOptions(adOptions);
		}
		if (requestInfo.isAppInstallAdRequested()) {
			builder.forAppInstallAd(nativeListener);
		}
		if (requestInfo.isContentAdRequested()) {
			builder.forContentAd(nativeListener);
		}
		this.c = builder.build();
		this.c.loadAd(zza(context, requestInfo, mediationExtras, serverParameters));
	}

	@Override
	public void onPause() {
		// Only the banner is paused; before any banner request, or after onDestroy, this does
		// nothing.
		if (this.a != null) {
			this.a.pause();
		}
	}

	@Override
	public void onResume() {
		// Mirrors onPause: only an existing banner view is resumed.
		if (this.a != null) {
			this.a.resume();
		}
	}

	@Override
	public View getBannerView() {
		// Null before the first banner request and after onDestroy.
		return this.a;
	}

	@Override
	public void showInterstitial() {
		// b must have been set by the full-screen request method and not yet cleared by onDestroy().
		this.b.show();
	}

	@Override
	public Bundle getInterstitialAdapterInfo() {
		return new MediationAdapter.zza().zzS(1).zziw();
	}
}
