/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/**
 * A mediation adapter, as its host drives it.
 */
public interface MediationAdapter {
	void onDestroy();

	void onPause();

	void onResume();

	/**
	 * Builds the bundle that tells what an adapter can do.
	 */
	class zza {
		private final Bundle bundle = new Bundle();

		public zza zzS(int capabilities) {
			bundle.putInt("capabilities", capabilities);
			return this;
		}

		public Bundle zziw() {
			return bundle;
		}
	}
}
