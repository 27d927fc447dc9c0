/*
 * Starts a banner request through AdapterExample.Adapter. A dynamic proxy records, in order, every
 * call that the adapter's BannerAdRelay makes on the banner listener. Under Robolectric the only
 * call expected is a no-fill failure.
 */
package com.melnofen.fuelstats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad adapter, started as its host does it (see AdapterExample). */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

	@Test
	public void bannerRequestReportsFailureToLoadWithTheAdapter() {
		List<Object[]> heard = new ArrayList<Object[]>();
		// The handler keeps each call's argument array, so a later check can compare both the
		// source and the error code.
		MediationBannerListener listener = (MediationBannerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {MediationBannerListener.class},
				(proxy, method, args) -> heard.add(args));
		AdapterExample.Adapter adapter = new AdapterExample.Adapter();
		Bundle server = new Bundle();
		server.putString("pubid", "unit");
		adapter.requestBannerAd(RuntimeEnvironment.getApplication(), listener, server, new AdSize(320, 50),
				new AdapterExample.RequestInfo(), new Bundle());
		// one event, the failure to load: onAdFailedToLoad(adapter, errorCode)
		assertEquals(1, heard.size());
		// BannerAdRelay passes its adapter field, so the first argument must be this same adapter
		// instance. The second argument is the error code, passed through unchanged.
		assertArrayEquals(new Object[] {adapter, AdRequest.ERROR_CODE_NO_FILL}, heard.get(0));
	}
}
