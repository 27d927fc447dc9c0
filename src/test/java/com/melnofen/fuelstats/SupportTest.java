/*
 * Checks under Robolectric how the support and settings screens change what other screens show.
 * The link between screens is stored state. The rating test writes to the preferences that prefs()
 * reads. The banner test clicks on the support screen, then reopens the main screen. The units
 * test sets units through the settings screen and also fills the databases and preferences. Each
 * check then builds a fresh activity, so it sees only what was stored.
 */
package com.melnofen.fuelstats;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support screen's rating and banner, and the units that the settings screen sets. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the same file name must be used by the activities for these
	 * reads and writes to meet theirs.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
	}

	/**
	 * setup() runs create, start and resume, so the tab host and its current child activity exist
	 * before getCurrentActivity() is called.
	 */
	private static FuelStatsMainLayoutActivity openMain() {
		return Robolectric.buildActivity(FuelStatsMainLayoutActivity.class).setup().get();
	}

	@Test
	public void ratingAboveThreeShowsGooglePlayAndThreeOrLessHidesIt() {
		SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
		RatingBar rating = (RatingBar) support.findViewById(R.id.rating);
		View title = support.findViewById(R.id.gplay_title);
		View link = support.findViewById(R.id.gplay);
		// Before any rating is set the link starts hidden.
		assertEquals(View.INVISIBLE, link.getVisibility());

		// The pair 4 then 3 pins the threshold: a rating must be above three, so exactly 3 hides
		// both views.
		rating.setRating(4);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals(View.VISIBLE, link.getVisibility());
		assertEquals(4f, prefs().getFloat("rating", 0), 0);

		rating.setRating(3);
		assertEquals(View.INVISIBLE, title.getVisibility());
		assertEquals(View.INVISIBLE, link.getVisibility());
		assertEquals(3f, prefs().getFloat("rating", 0), 0);

		// The saved rating comes back when the screen opens again, and shows its views.
		rating.setRating(5);
		// The 5 was set only on the old instance; the new one shows it only if it reads it back
		// from preferences.
		support = Robolectric.buildActivity(SupportActivity.class).setup().get();
		assertEquals(5f, ((RatingBar) support.findViewById(R.id.rating)).getRating(), 0);
		assertEquals(View.VISIBLE, support.findViewById(R.id.gplay_title).getVisibility());
		assertEquals(View.VISIBLE, support.findViewById(R.id.gplay).getVisibility());
	}

	@Test
	public void bannerClickHidesSupportNoticeOnTheTabs() {
		View notice = openMain().getCurrentActivity().findViewById(R.id.support);
		assertEquals(View.VISIBLE, notice.getVisibility());

		SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
		support.findViewById(R.id.support_banner).performClick();

		// The main screen is rebuilt because the notice's visibility is checked on a fresh
		// instance after the click.
		notice = openMain().getCurrentActivity().findViewById(R.id.support);
		assertEquals(View.INVISIBLE, notice.getVisibility());
	}

	@Test
	public void unitsSetInSettingsShowOnFillAndCostsTabs() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((EditTextPreference) settings.findPreference("uomMoney")).setText("CHF");
		((EditTextPreference) settings.findPreference("uomDist")).setText("mi");

		CarDatabase cars = new CarDatabase(RuntimeEnvironment.getApplication()).open();
		// The id returned here becomes "activeCar" below, so the fill tab lists this car's single
		// fill as row 0.
		long car = cars.insertCar("Panda", "0", 5, "sedan", "", 12);
		cars.close();
		FillDatabase fills = new FillDatabase(RuntimeEnvironment.getApplication()).open();
		fills.insertFill(car, "F12", "0", 30f, 50f, 12000, System.currentTimeMillis(), "");
		fills.close();
		prefs().edit().putLong("activeCar", car).putInt("reminder", 0).commit();

		FuelStatsMainLayoutActivity main = openMain();
		FillActivity fill = (FillActivity) main.getCurrentActivity();
		ListView list = fill.getListView();
		// getView(0, null, list) inflates the first row directly, with no layout pass of the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("CHF", ((TextView) row.findViewById(R.id.uom_money)).getText().toString());
		assertEquals("mi", ((TextView) row.findViewById(R.id.uom_dist)).getText().toString());

		// Tab 3 must hold CostsActivity, or the cast below throws; its title joins the money and
		// distance units with "/".
		main.getTabHost().setCurrentTab(3);
		CostsActivity costs = (CostsActivity) main.getCurrentActivity();
		assertEquals("CHF/mi", ((TextView) costs.findViewById(R.id.title_total_KmE)).getText().toString());

		// A unit cleared in settings is the default again.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((EditTextPreference) settings.findPreference("uomDist")).setText("");
		main = openMain();
		main.getTabHost().setCurrentTab(2);
		StatsActivity stats = (StatsActivity) main.getCurrentActivity();
		// After uomDist is cleared the distance falls back to the string resource, while the money
		// unit stays "CHF".
		assertEquals("CHF/" + stats.getString(R.string.uomDist),
				((TextView) stats.findViewById(R.id.title_total_EKm)).getText().toString());
	}
}
