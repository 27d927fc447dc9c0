/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;

/**
 * An ad request, built by AdRequest.Builder.
 */
public final class AdRequest {

	/**
	 * The error code reported for every request: no ad to serve.
	 */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	/**
	 * Builds an ad request. With no ad network the targeting values are taken and not kept.
	 */
	public static final class Builder {

		public Builder setBirthday(Date birthday) {
			return this;
		}

		public Builder setGender(int gender) {
			return this;
		}

		public Builder addKeyword(String keyword) {
			return this;
		}

		public Builder setLocation(Location location) {
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			return this;
		}

		public Builder addTestDevice(String testDevice) {
			return this;
		}

		public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
