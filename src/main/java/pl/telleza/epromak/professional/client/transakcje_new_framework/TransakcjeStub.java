/*
 * Declares an empty package-private class with no members.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

class TransakcjeStub {
}
