/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine.c;

import android.graphics.Paint;

/**
 * How an x, y chart is drawn. Besides what b keeps, the settings are taken and not kept.
 */
public class d extends b {

	/** Axis titles. */
	public void b(String title) {
	}

	public void c(String title) {
	}

	/** Axis ranges. */
	public void a(double value) {
	}

	public void b(double value) {
	}

	public void c(double value) {
	}

	public void d(double value) {
	}

	public void e(double value) {
	}

	public void e(float value) {
	}

	public void g(float size) {
	}

	public void h(float size) {
	}

	/** Margins. */
	public void a(int[] margins) {
	}

	public void o(int count) {
	}

	public void q(int count) {
	}

	public void f(boolean flag) {
	}

	public void b(boolean flag) {
	}

	public void a(boolean x, boolean y) {
	}

	public void b(boolean x, boolean y) {
	}

	/** Colours. */
	public void b(int color) {
	}

	public void r(int color) {
	}

	public void s(int color) {
	}

	public void a(Paint.Align align) {
	}

	public void b(Paint.Align align) {
	}
}
