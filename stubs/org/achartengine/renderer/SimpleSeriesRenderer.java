/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.renderer;

import java.io.Serializable;

/**
 * How one series is drawn. Nothing is drawn here, so the settings are taken and not kept.
 */
public class SimpleSeriesRenderer implements Serializable {

	public void setColor(int color) {
	}

	/** Whether values are written on the chart. */
	public void setDisplayChartValues(boolean display) {
	}

	/** Text size of the values. */
	public void setChartValuesTextSize(float textSize) {
	}

	/** Whether the series (a pie slice) stands out. */
	public void setHighlighted(boolean highlighted) {
	}
}
