/*
 * Opens an AChartEngine time chart for the pressed button on the details screen, pairing a dataset
 * builder from FillDetailsActivity with one of its renderers. AChartEngine expects as many series
 * renderers as dataset series. The odometer chart therefore uses the single-series renderer and
 * the average chart the three-series one. Price per volume, distance per day and cost per day use
 * the two-series one. Ids not listed here do nothing.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

import org.achartengine.ChartFactory;

class FillDetailsChartListener implements View.OnClickListener {

	final FillDetailsActivity activity;

	FillDetailsChartListener(FillDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonKm :
				// The null last argument leaves the chart's date format to the library default.
				Intent intent = ChartFactory.getTimeChartIntent(activity.getApplicationContext(),
						activity.buildOdometerChart(), activity.createSingleSeriesRenderer(), null);
				activity.startActivity(intent);
				break;
			case R.id.buttonEL :
				intent = ChartFactory.getTimeChartIntent(activity.getApplicationContext(),
						activity.buildPricePerVolumeChart(), activity.createTwoSeriesRenderer(), null);
				activity.startActivity(intent);
				break;
			case R.id.buttonKmL :
				intent = ChartFactory.getTimeChartIntent(activity.getApplicationContext(),
						activity.buildAverageChart(), activity.createThreeSeriesRenderer(), null);
				activity.startActivity(intent);
				break;
			case R.id.buttonKmM :
				intent = ChartFactory.getTimeChartIntent(activity.getApplicationContext(),
						activity.buildDistancePerDayChart(), activity.createTwoSeriesRenderer(), null);
				activity.startActivity(intent);
				break;
			case R.id.buttonEM :
				intent = ChartFactory.getTimeChartIntent(activity.getApplicationContext(),
						activity.buildCostPerDayChart(), activity.createTwoSeriesRenderer(), null);
				activity.startActivity(intent);
				break;
		}
	}

}
