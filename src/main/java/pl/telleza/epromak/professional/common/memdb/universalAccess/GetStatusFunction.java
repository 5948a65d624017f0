package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's day change percentage unchanged.
 */
final class GetStatusFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getDayChangePct();
    }
}
