/*
 * Empty package-private class with no members or behaviour.
 */
package pl.telleza.epromak.professional.client.gui;

class Placeholder {
}
