/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.c;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How a chart is drawn. It keeps the chart title and the series renderers; the other settings
 * are taken and not kept, as nothing is drawn.
 */
public class b implements Serializable {
	private String title;
	private final List<c> renderers = new ArrayList<c>();

	/** The chart title. */
	public void a(String title) {
		this.title = title;
	}

	public String getChartTitle() {
		return title;
	}

	public void a(c renderer) {
		renderers.add(renderer);
	}

	public c a(int index) {
		return renderers.get(index);
	}

	public void a(float size) {
	}

	public void b(float size) {
	}

	public void c(float size) {
	}

	public void d(float scale) {
	}

	public void a(boolean flag) {
	}

	public void c(boolean flag) {
	}

	public void d(boolean flag) {
	}

	public void e(boolean flag) {
	}

	public void c(int color) {
	}

	public void f(int angle) {
	}
}
