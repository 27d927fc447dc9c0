/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Shows a chart as text: its title, then each series name with its values, one to a line.
 */
public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		StringBuilder text = new StringBuilder();
		String title = intent.getStringExtra(ChartFactory.TITLE);
		DefaultRenderer renderer = (DefaultRenderer) intent.getSerializableExtra(ChartFactory.RENDERER);
		if (title == null && renderer != null) {
			title = renderer.getChartTitle();
		}
		if (title != null) {
			text.append(title).append("\n");
		}
		CategorySeries series = (CategorySeries) intent.getSerializableExtra(ChartFactory.SERIES);
		if (series != null) {
			text.append("\n").append(series.getTitle()).append("\n");
			for (int i = 0; i < series.getItemCount(); i++) {
				text.append(series.getCategory(i)).append(": ").append(format(series.getValue(i))).append("\n");
			}
		}
		XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) intent.getSerializableExtra(ChartFactory.DATASET);
		if (dataset != null) {
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				XYSeries xy = dataset.getSeriesAt(s);
				text.append("\n").append(xy.getTitle()).append("\n");
				for (int i = 0; i < xy.getItemCount(); i++) {
					text.append(format(xy.getX(i))).append(", ").append(format(xy.getY(i))).append("\n");
				}
			}
		}
		TextView view = new TextView(this);
		view.setText(text.toString());
		ScrollView scroll = new ScrollView(this);
		scroll.addView(view);
		setContentView(scroll);
	}

	/**
	 * Whole numbers (such as dates in milliseconds) without a decimal part.
	 */
	private static String format(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}
}
