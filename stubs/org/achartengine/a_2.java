/*
 * Stand-in for the chart library, not the real library: only the members that the app calls. It
 * draws no chart; GraphicalActivity lists the values as text.
 */
package org.achartengine;

/**
 * The same factory as ChartFactory, under its other name.
 */
public class a_2 extends ChartFactory {
}
