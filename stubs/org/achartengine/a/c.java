/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.a;

/**
 * How the series of a bar chart are laid out.
 */
public enum c {
	STACKED
}
