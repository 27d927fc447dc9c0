/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The series of one chart, in the order they are added.
 */
public class e implements Serializable {
	private final List<d> series = new ArrayList<d>();

	public void a(d series) {
		this.series.add(series);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public d getSeriesAt(int index) {
		return series.get(index);
	}
}
