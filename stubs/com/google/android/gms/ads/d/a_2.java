/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.d;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * What a mediated request asks for.
 */
public interface a_2 {
	/** Birthday, or null. */
	Date a();

	/** Gender, 0 when unknown. */
	int b();

	/** Keywords, or null. */
	Set<String> c();

	/** Location, or null. */
	Location d();

	/** -1 when unset, 1 for true, anything else for false. */
	int e();

	/** Whether this is a test request. */
	boolean f();

	boolean g();
}
