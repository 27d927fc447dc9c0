/*
 * Declares a package-private class with no fields, constructors or methods.
 */
package com.melnofen.fuelstats;

class DatabaseAdapter {
}
