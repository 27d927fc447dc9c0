package com.melnofen.fuelstats;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.a.b.a_2;
import com.google.android.gms.ads.d.e;
import com.google.android.gms.ads.d.g;
import com.google.android.gms.ads.d.i;
import com.google.android.gms.ads.d.m;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the ad SDK mediation layer's part for the adapter in com.google.a.b: it subclasses the
 * adapter with an extras bundle, makes a banner, a full-screen and a native request through it,
 * and prints what its listeners hear. Not a test; run it with
 * `mvn -q test -Dtest=AdapterExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

	/** The host's concrete adapter: it supplies the extras bundle sent with every request. */
	static class Adapter extends a_2 {
		@Override
		protected Bundle a(Bundle mediationExtras, Bundle serverParameters) {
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
	static class RequestInfo implements m {
		public Date a() { return null; }
		public int b() { return 0; }
		public Set<String> c() { return Collections.singleton("fuel"); }
		public Location d() { return null; }
		public int e() { return -1; }
		public boolean f() { return true; }
		public boolean g() { return false; }
		public com.google.android.gms.ads.b.c h() { return null; }
		public boolean i() { return true; }
		public boolean j() { return true; }
	}

	/** A banner, full-screen and native listener that prints each event it hears. */
	static Object printer(String name) {
		return Proxy.newProxyInstance(AdapterExample.class.getClassLoader(), new Class<?>[] {e.class, g.class, i.class},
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
		adapter.a(context, (e) printer("banner"), server, new com.google.android.gms.ads.g(320, 50), new RequestInfo(), new Bundle());
		System.out.println("Banner view: " + adapter.d().getClass().getName());
		adapter.a(context, (g) printer("full-screen"), server, new RequestInfo(), new Bundle());
		adapter.e();
		adapter.a(context, (i) printer("native"), server, new RequestInfo(), new Bundle());
		System.out.println("f(): " + adapter.f());
		adapter.c();
		adapter.b();
		adapter.a();
		System.out.println("View after destroy: " + adapter.d());
	}
}
