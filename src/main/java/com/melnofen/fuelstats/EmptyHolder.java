/*
 * Declares a package-private class with no members, so its instances hold no state.
 */
package com.melnofen.fuelstats;

class EmptyHolder {
}
