/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How a chart is drawn. It keeps the chart title and the series renderers; the other settings
 * are taken and not kept, as nothing is drawn.
 */
public class DefaultRenderer implements Serializable {
	private String title;
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	public void setChartTitle(String title) {
		this.title = title;
	}

	public String getChartTitle() {
		return title;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	/** Text sizes. */
	public void setChartTitleTextSize(float textSize) {
	}

	public void setLabelsTextSize(float textSize) {
	}

	public void setLegendTextSize(float textSize) {
	}

	public void setScale(float scale) {
	}

	public void setZoomRate(float rate) {
	}

	public void setStartAngle(float startAngle) {
	}

	public void setMargins(int[] margins) {
	}

	/** Flags of the pie chart, under the names that the app calls. */
	public void a(boolean flag) {
	}

	public void c(boolean flag) {
	}

	public void d(boolean flag) {
	}

	public void e(boolean flag) {
	}

	/** Colours. */
	public void setAxesColor(int color) {
	}

	public void setLabelsColor(int color) {
	}
}
