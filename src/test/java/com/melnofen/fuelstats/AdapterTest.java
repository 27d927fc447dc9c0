package com.melnofen.fuelstats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.ads.d.e;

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
		e listener = (e) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {e.class},
				(proxy, method, args) -> heard.add(args));
		AdapterExample.Adapter adapter = new AdapterExample.Adapter();
		Bundle server = new Bundle();
		server.putString("pubid", "unit");
		adapter.a(RuntimeEnvironment.getApplication(), listener, server, new com.google.android.gms.ads.g(320, 50),
				new AdapterExample.RequestInfo(), new Bundle());
		// one event, the failure to load: e.a(adapter, errorCode)
		assertEquals(1, heard.size());
		assertArrayEquals(new Object[] {adapter, 3}, heard.get(0));
	}
}
