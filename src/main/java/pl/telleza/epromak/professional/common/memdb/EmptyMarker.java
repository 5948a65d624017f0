/*
 * Declares a package-private class with no fields or methods.
 */
package pl.telleza.epromak.professional.common.memdb;

class EmptyMarker {}
