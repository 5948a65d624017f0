package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's best bid unchanged.
 */
final class GetBalanceFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getBestBid();
    }
}
