/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;

/**
 * Builds an ad request. With no ad network the targeting values are taken and not kept.
 */
public final class f_2 {

	public f_2 a(Date birthday) {
		return this;
	}

	public f_2 a(int gender) {
		return this;
	}

	public f_2 a(String keyword) {
		return this;
	}

	public f_2 a(Location location) {
		return this;
	}

	public f_2 a(boolean childDirected) {
		return this;
	}

	public f_2 a(Class<?> adapterClass, Bundle networkExtras) {
		return this;
	}

	public f_2 b(String testDevice) {
		return this;
	}

	public f_2 b(boolean flag) {
		return this;
	}

	public d_2 a() {
		return new d_2();
	}
}
