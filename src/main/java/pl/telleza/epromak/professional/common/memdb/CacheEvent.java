/*
 * Change event for the instrument registry, carrying an event type code and a symbol. The
 * protected constructor restricts creation to this package and subclasses.
 */
package pl.telleza.epromak.professional.common.memdb;

public class CacheEvent extends ChangeEvent2 {
    protected CacheEvent(int evtType, String masterSymbol) {
        super(evtType, masterSymbol);
    }
}
