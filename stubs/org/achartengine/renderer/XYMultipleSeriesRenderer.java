/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

/**
 * How an x, y chart is drawn. Besides what DefaultRenderer keeps, the settings are taken and not
 * kept.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	/** Axis titles. */
	public void setXTitle(String title) {
	}

	public void setYTitle(String title) {
	}

	/** Axis ranges. */
	public void setXAxisMin(double min) {
	}

	public void setXAxisMax(double max) {
	}

	public void setYAxisMin(double min) {
	}

	public void setYAxisMax(double max) {
	}

	public void setBarSpacing(double spacing) {
	}

	public void setAxisTitleTextSize(float textSize) {
	}

	public void setPointSize(float size) {
	}

	/** Number of labels on each axis. */
	public void setXLabels(int xLabels) {
	}

	public void setYLabels(int yLabels) {
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
	}

	public void setZoomEnabled(boolean enabledX, boolean enabledY) {
	}

	/** The grid. */
	public void setShowGrid(boolean showGrid) {
	}

	public void setGridColor(int color) {
	}

	/** A flag and a colour, under the names that the app calls. */
	public void b(boolean flag) {
	}

	public void r(int color) {
	}

	public void setXLabelsAlign(Paint.Align align) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}
}
