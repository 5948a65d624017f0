/*
 * Declares an empty package-private class with no members.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

class InstrumentyFinansoweMarker {

}
