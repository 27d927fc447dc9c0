/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Makes the Intent that shows a chart: every chart goes to GraphicalActivity with its values and
 * renderer.
 */
public class ChartFactory {
	static final String SERIES = "series";
	static final String DATASET = "dataset";
	static final String RENDERER = "renderer";
	static final String TITLE = "title";
	static final String TYPE = "type";

	/**
	 * A chart of points over dates; format is the date format of the x labels.
	 */
	public static Intent getTimeChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(DATASET, dataset);
		intent.putExtra(RENDERER, renderer);
		return intent;
	}

	/**
	 * A pie chart of the series under the given title.
	 */
	public static Intent getPieChartIntent(Context context, CategorySeries series, DefaultRenderer renderer,
			String activityTitle) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(SERIES, series);
		intent.putExtra(RENDERER, renderer);
		intent.putExtra(TITLE, activityTitle);
		return intent;
	}

	/**
	 * A bar chart, its series laid out as type says.
	 */
	public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(DATASET, dataset);
		intent.putExtra(RENDERER, renderer);
		intent.putExtra(TYPE, type);
		return intent;
	}
}
