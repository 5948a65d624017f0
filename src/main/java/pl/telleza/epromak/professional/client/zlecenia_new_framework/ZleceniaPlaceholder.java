/*
 * Empty package-private class with no fields or methods.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

class ZleceniaPlaceholder
{
}
