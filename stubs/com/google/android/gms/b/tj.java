/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.os.Bundle;

/**
 * An adapter that can load native ads.
 */
public interface tj {

	void a(Context context, com.google.android.gms.ads.d.i listener, Bundle serverParameters,
			com.google.android.gms.ads.d.m requestInfo, Bundle mediationExtras);

	/**
	 * The extras that describe what the adapter can do.
	 */
	Bundle f();
}
