/*
 * Package-private class with no fields and only a no-argument constructor.
 */
package pl.telleza.epromak.professional.common.common.util;

class EmptyHolder {

    EmptyHolder() {
    }

}
