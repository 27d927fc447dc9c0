/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.chart;

/**
 * A bar chart; only the layout type that the app asks for.
 */
public class BarChart {

	/** How the series of a bar chart are laid out. */
	public enum Type {
		STACKED
	}
}
