/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.c;

/**
 * How one line series is drawn; the settings are taken and not kept.
 */
public class f extends c {

	/** Whether the points are filled. */
	public void c(boolean fill) {
	}

	/** Line width. */
	public void b(int width) {
	}
}
