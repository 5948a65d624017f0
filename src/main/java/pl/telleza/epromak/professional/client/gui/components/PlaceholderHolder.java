package pl.telleza.epromak.professional.client.gui.components;

/**
 * Klasa bez zawartosci.
 */
class PlaceholderHolder {}
