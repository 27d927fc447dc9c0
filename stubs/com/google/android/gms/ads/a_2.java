/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

/**
 * Receives the events of an ad request. Every event does nothing unless overridden.
 */
public abstract class a_2 {

	public void a() {
	}

	/**
	 * No ad was loaded; errorCode says why.
	 */
	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
