package com.melnofen.fuelstats;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the units and switches that the screens read from the default
 * SharedPreferences.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
