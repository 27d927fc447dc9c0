package com.melnofen.fuelstats;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the ad SDK mediation layer's part for the adapter AbstractAdViewAdapter: it subclasses the
 * adapter with an extras bundle, makes a banner, a full-screen and a native request through it,
 * and prints what its listeners hear. Not a test; run it with
 * `mvn -q test -Dtest=AdapterExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

	/** The host's concrete adapter: it supplies the extras bundle sent with every request. */
	static class Adapter extends AbstractAdViewAdapter {
		@Override
		protected Bundle zza(Bundle mediationExtras, Bundle serverParameters) {
			Bundle extras = new Bundle(mediationExtras);
			extras.putString("host", "example");
			return extras;
		}

		@Override
		public String toString() {
			return "the adapter";
		}
	}

	/** A request that asks for both native ad kinds, with one keyword and no other targeting. */
	static class RequestInfo implements NativeMediationAdRequest {
		public Date getBirthday() { return null; }
		public int getGender() { return 0; }
		public Set<String> getKeywords() { return Collections.singleton("fuel"); }
		public Location getLocation() { return null; }
		public int taggedForChildDirectedTreatment() { return -1; }
		public boolean isTesting() { return true; }
		public boolean isDesignedForFamilies() { return false; }
		public NativeAdOptions getNativeAdOptions() { return null; }
		public boolean isAppInstallAdRequested() { return true; }
		public boolean isContentAdRequested() { return true; }
	}

	/** A banner, full-screen and native listener that prints each event it hears. */
	static Object printer(String name) {
		return Proxy.newProxyInstance(AdapterExample.class.getClassLoader(),
				new Class<?>[] {MediationBannerListener.class, MediationInterstitialListener.class, MediationNativeListener.class},
				(proxy, method, args) -> {
					boolean failed = args.length == 2 && args[1] instanceof Integer;
					System.out.println(name + " listener: " + (failed ? "no ad loaded (error " + args[1] + ")" : "event " + method.getName())
							+ ", from " + args[0]);
					return null;
				});
	}

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		Adapter adapter = new Adapter();
		Bundle server = new Bundle();
		server.putString("pubid", "example-unit");
		adapter.requestBannerAd(context, (MediationBannerListener) printer("banner"), server, new AdSize(320, 50),
				new RequestInfo(), new Bundle());
		System.out.println("Banner view: " + adapter.getBannerView().getClass().getName());
		adapter.requestInterstitialAd(context, (MediationInterstitialListener) printer("full-screen"), server,
				new RequestInfo(), new Bundle());
		adapter.showInterstitial();
		adapter.requestNativeAd(context, (MediationNativeListener) printer("native"), server, new RequestInfo(),
				new Bundle());
		System.out.println("getInterstitialAdapterInfo(): " + adapter.getInterstitialAdapterInfo());
		adapter.onResume();
		adapter.onPause();
		adapter.onDestroy();
		System.out.println("View after destroy: " + adapter.getBannerView());
	}
}
