package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's bid count unchanged.
 */
final class GetReferenceFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getBidCount();
    }
}
