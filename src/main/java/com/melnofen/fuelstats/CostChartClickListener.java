/*
 * Opens AChartEngine chart screens for CostDetailsActivity. The pie button combines buildSeries
 * and buildPieChart into a pie-chart intent. The histogram button combines buildDataset and
 * buildBarRenderer into a bar-chart intent. Clicks on other ids do nothing.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;

class CostChartClickListener implements View.OnClickListener {
	final CostDetailsActivity activity;

	CostChartClickListener(CostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.buttonPie:
			// The cost string is used both as the series name and as the title of the chart screen.
			intent = ChartFactory.getPieChartIntent(this.activity.getApplicationContext(),
					this.activity.buildSeries(this.activity.getResources().getString(R.string.cost)),
					this.activity.buildPieChart(), this.activity.getResources().getString(R.string.cost));
			this.activity.startActivity(intent);
			break;
		case R.id.buttonHisto:
			// STACKED draws the dataset's series on top of one another within each bar.
			intent = ChartFactory.getBarChartIntent(this.activity.getApplicationContext(),
					this.activity.buildDataset(), this.activity.buildBarRenderer(), BarChart.Type.STACKED);
			this.activity.startActivity(intent);
			break;
		}
	}
}
