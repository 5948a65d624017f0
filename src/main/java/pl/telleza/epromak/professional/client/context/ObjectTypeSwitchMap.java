/*
 * Declares an empty package-private class with no fields or methods.
 */
package pl.telleza.epromak.professional.client.context;

class ObjectTypeSwitchMap {
}
