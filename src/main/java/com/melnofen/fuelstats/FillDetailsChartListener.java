package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

import org.achartengine.ChartFactory;

/**
 * Each chart button builds its dataset and renderer on the activity and starts the Intent returned
 * for them.
 */
class FillDetailsChartListener implements View.OnClickListener {

	final FillDetailsActivity activity;

	FillDetailsChartListener(FillDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		org.achartengine.b.e dataset;
		org.achartengine.c.d renderer;
		// The odometer chart uses the single-series renderer, the average chart the three-series
		// one, and the other three the two-series one; any other id does nothing.
		switch (v.getId()) {
			case R.id.buttonKm :
				dataset = (org.achartengine.b.e) activity.buildOdometerChart();
				renderer = (org.achartengine.c.d) activity.createSingleSeriesRenderer();
				Intent intent = ChartFactory.a(activity.getApplicationContext(),
						(org.achartengine.b.e) dataset, ((org.achartengine.c.d) renderer), (String) null);
				activity.startActivity(intent);
				break;
			case R.id.buttonEL :
				dataset = (org.achartengine.b.e) activity.buildPricePerVolumeChart();
				renderer = (org.achartengine.c.d) activity.createTwoSeriesRenderer();
				intent = ChartFactory.a(activity.getApplicationContext(),
						(org.achartengine.b.e) dataset, ((org.achartengine.c.d) renderer), (String) null);
				activity.startActivity(intent);
				break;
			case R.id.buttonKmL :
				dataset = (org.achartengine.b.e) activity.buildAverageChart();
				renderer = (org.achartengine.c.d) activity.createThreeSeriesRenderer();
				intent = ChartFactory.a(activity.getApplicationContext(),
						(org.achartengine.b.e) dataset, ((org.achartengine.c.d) renderer), (String) null);
				activity.startActivity(intent);
				break;
			case R.id.buttonKmM :
				dataset = (org.achartengine.b.e) activity.buildDistancePerDayChart();
				renderer = (org.achartengine.c.d) activity.createTwoSeriesRenderer();
				intent = ChartFactory.a(activity.getApplicationContext(),
						(org.achartengine.b.e) dataset, ((org.achartengine.c.d) renderer), (String) null);
				activity.startActivity(intent);
				break;
			case R.id.buttonEM :
				dataset = (org.achartengine.b.e) activity.buildCostPerDayChart();
				renderer = (org.achartengine.c.d) activity.createTwoSeriesRenderer();
				intent = ChartFactory.a(activity.getApplicationContext(),
						(org.achartengine.b.e) dataset, ((org.achartengine.c.d) renderer), (String) null);
				activity.startActivity(intent);
				break;
		}
	}

}
