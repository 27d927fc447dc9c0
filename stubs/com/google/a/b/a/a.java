/*
 * Stand-in, not the real code: the part of the ad adapter that the first commit uses without
 * holding it.
 */
package com.google.a.b.a;

/**
 * The ad network whose extras a request carries.
 */
public final class a {
}
