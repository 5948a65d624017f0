package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's trade counter unchanged.
 */
final class GetRatingFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getTradeCounter();
    }
}
