/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.renderer;

/**
 * How one line series is drawn; the settings are taken and not kept.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {

	public void setFillPoints(boolean fill) {
	}

	public void setLineWidth(float lineWidth) {
	}
}
