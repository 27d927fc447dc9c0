package com.google.a.b;

import com.google.android.gms.ads.internal.client.a;

/**
 * Native relay. a() is ignored, d() is reported through the listener's a(), and each loaded ad is
 * wrapped in b or c before it is passed on.
 */
final class f extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.b.h,
		com.google.android.gms.ads.b.j, a {
	final a_2 a;
	final com.google.android.gms.ads.d.i b;

	public f(a_2 adapter, com.google.android.gms.ads.d.i listener) {
		this.a = adapter;
		this.b = listener;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(int errorCode) {
		this.b.a(this.a, errorCode);
	}

	@Override
	public void a(com.google.android.gms.ads.b.g ad) {
		this.b.a(this.a, new b(ad));
	}

	@Override
	public void a(com.google.android.gms.ads.b.i ad) {
		this.b.a(this.a, new c(ad));
	}

	@Override
	public void b() {
		this.b.b(this.a);
	}

	@Override
	public void c() {
		this.b.c(this.a);
	}

	@Override
	public void d() {
		this.b.a(this.a);
	}

	@Override
	public void e() {
		this.b.d(this.a);
	}
}
