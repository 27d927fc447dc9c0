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

	/** The point size, under the name that the app calls. */
	public void h(float size) {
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

	/** Two flags and two colours, under the names that the app calls. */
	public void f(boolean flag) {
	}

	public void b(boolean flag) {
	}

	public void r(int color) {
	}

	public void s(int color) {
	}

	public void setXLabelsAlign(Paint.Align align) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}
}
