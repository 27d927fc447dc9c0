/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named series of values, each with an optional category name.
 */
public class a implements Serializable {
	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public a(String title) {
		this.title = title;
	}

	public void a(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public void a(double value) {
		a((String) null, value);
	}

	/**
	 * The values as x, y points, x counting from 1.
	 */
	public d b() {
		d series = new d(title);
		for (int i = 0; i < values.size(); i++) {
			series.a(i + 1, values.get(i));
		}
		return series;
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public double getValue(int index) {
		return values.get(index);
	}
}
