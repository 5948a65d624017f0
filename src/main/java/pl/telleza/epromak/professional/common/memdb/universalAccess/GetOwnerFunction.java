package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's volume unchanged.
 */
final class GetOwnerFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getVolume();
    }
}
