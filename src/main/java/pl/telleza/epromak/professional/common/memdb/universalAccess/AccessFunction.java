/*
 * Defines one column's value read: apply takes a MarketDataView and returns an Object.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

public interface AccessFunction {
    Object apply(MarketDataView view);
}
