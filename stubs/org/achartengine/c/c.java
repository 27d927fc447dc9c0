/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.c;

import java.io.Serializable;

/**
 * How one series is drawn. Nothing is drawn here, so the settings are taken and not kept.
 */
public class c implements Serializable {

	/** Colour. */
	public void a(int color) {
	}

	/** Whether values are written on the chart. */
	public void a(boolean show) {
	}

	/** Text size of the values. */
	public void a(float size) {
	}

	public void b(boolean flag) {
	}
}
