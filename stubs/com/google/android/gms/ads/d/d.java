/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A mediation adapter that serves banners.
 */
public interface d {
	void a(Context context, e listener, Bundle serverParameters, com.google.android.gms.ads.g adSize,
			a_2 requestInfo, Bundle mediationExtras);

	/** Destroys the adapter. */
	void a();

	/** Pauses. */
	void b();

	/** Resumes. */
	void c();

	/** The banner view. */
	View d();
}
