package com.google.a.b;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.a.b.a.a;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.b.oa;
import com.google.android.gms.b.tj;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * Adapter with banner, full-screen and native request paths that share one request builder.
 * Subclasses supply the extras bundle sent with every request.
 */
@oa
public abstract class a_2 implements com.google.android.gms.ads.d.d, com.google.android.gms.ads.d.h, tj {
	protected AdView a;
	protected com.google.android.gms.ads.j b;
	private b_2 c;

	protected abstract Bundle a(Bundle mediationExtras, Bundle serverParameters);

	c_2 a(Context context, String adUnitId) {
		return new c_2(context, adUnitId);
	}

	/**
	 * Copies only the fields that are set. A null date, keywords or location, and a gender of 0,
	 * are skipped.
	 */
	d_2 a(Context context, com.google.android.gms.ads.d.a_2 requestInfo, Bundle mediationExtras,
			Bundle serverParameters) {
		f_2 builder = new f_2();
		Date date = requestInfo.a();
		if (date != null) {
			builder.a(date);
		}
		int gender = requestInfo.b();
		if (gender != 0) {
			builder.a(gender);
		}
		Set<String> keywords = requestInfo.c();
		if (keywords != null) {
			Iterator<String> keywordIterator = keywords.iterator();
			while (keywordIterator.hasNext()) {
				String keyword = keywordIterator.next();
				builder.a(keyword);
			}
		}
		Location location = requestInfo.d();
		if (location != null) {
			builder.a(location);
		}
		if (requestInfo.f()) {
			builder.b(com.google.android.gms.ads.internal.client.q.a().a(context));
		}
		// A value of -1 leaves the flag unset. Otherwise 1 gives true and anything else gives
		// false.
		if (requestInfo.e() != -1) {
			builder.a(requestInfo.e() == 1);
		}
		builder.b(requestInfo.g());
		builder.a(a.class, a(mediationExtras, serverParameters));
		return builder.a();
	}

	public String a(Bundle serverParameters) {
		// The ad unit id comes from the "pubid" server parameter.
		return serverParameters.getString("pubid");
	}

	@Override
	public void a() {
		// Releases all three held objects and calls c() on the view before dropping it. Repeated
		// calls do nothing more because each field is null-checked.
		if (this.a != null) {
			this.a.c();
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
	public void a(Context context, com.google.android.gms.ads.d.e listener, Bundle serverParameters,
			com.google.android.gms.ads.g adSize, com.google.android.gms.ads.d.a_2 requestInfo, Bundle mediationExtras) {
		// Each banner request builds a new view sized from adSize. Its events are relayed through
		// d.
		this.a = new AdView(context);
		this.a.setAdSize(new com.google.android.gms.ads.g(adSize.b(), adSize.a()));
		this.a.setAdUnitId(a(serverParameters));
		this.a.setAdListener(new d(this, listener));
		this.a.a(a(context, requestInfo, mediationExtras, serverParameters));
	}

	@Override
	public void a(Context context, com.google.android.gms.ads.d.g listener, Bundle serverParameters,
			com.google.android.gms.ads.d.a_2 requestInfo, Bundle mediationExtras) {
		this.b = new com.google.android.gms.ads.j(context);
		this.b.a(a(serverParameters));
		this.b.a(new e(this, listener));
		this.b.a(a(context, requestInfo, mediationExtras, serverParameters));
	}

	@Override
	public void a(Context context, com.google.android.gms.ads.d.i listener, Bundle serverParameters,
			com.google.android.gms.ads.d.m requestInfo, Bundle mediationExtras) {
		// f acts as the load listener and, when requested, as the listener for each native ad
		// kind. The built loader is kept in c.
		f nativeListener = new f(this, listener);
		c_2 builder = a(context, serverParameters.getString("pubid"))
				.a((com.google.android.gms.ads.a_2) nativeListener);
		com.google.android.gms.ads.b.c adOptions = requestInfo.h();
		if (adOptions != null) {
			builder.a(adOptions);
		}
		if (requestInfo.i()) {
			builder.a((com.google.android.gms.ads.b.h) nativeListener);
		}
		if (requestInfo.j()) {
			builder.a((com.google.android.gms.ads.b.j) nativeListener);
		}
		this.c = builder.a();
		this.c.a(a(context, requestInfo, mediationExtras, serverParameters));
	}

	@Override
	public void b() {
		if (this.a != null) {
			this.a.b();
		}
	}

	@Override
	public void c() {
		if (this.a != null) {
			this.a.a();
		}
	}

	@Override
	public View d() {
		return this.a;
	}

	@Override
	public void e() {
		// b must have been set by the full-screen request method and not yet cleared by a().
		this.b.a();
	}

	@Override
	public Bundle f() {
		return new com.google.android.gms.ads.d.c().a(1).a();
	}
}
