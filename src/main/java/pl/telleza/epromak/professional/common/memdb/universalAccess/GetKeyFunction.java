package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's amount unchanged.
 */
final class GetKeyFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getAmount();
    }
}
