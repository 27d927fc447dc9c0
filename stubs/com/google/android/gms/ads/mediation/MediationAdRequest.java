/*
 * Stand-in for the ad SDK, not the real library: only the members that the app calls. There is no
 * ad network here, so every request reports that no ad was loaded.
 */
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * What a mediated request asks for.
 */
public interface MediationAdRequest {
	/** Birthday, or null. */
	Date getBirthday();

	/** Gender, 0 when unknown. */
	int getGender();

	/** Keywords, or null. */
	Set<String> getKeywords();

	/** Location, or null. */
	Location getLocation();

	/** -1 when unset, 1 for true, anything else for false. */
	int taggedForChildDirectedTreatment();

	/** Whether this is a test request. */
	boolean isTesting();

	boolean isDesignedForFamilies();
}
