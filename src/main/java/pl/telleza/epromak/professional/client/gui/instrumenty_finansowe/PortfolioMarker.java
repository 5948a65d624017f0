/*
 * Package-private class with no fields or methods.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

class PortfolioMarker {
    
}
