package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's last timed price unchanged.
 */
final class GetSizeFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getLastTimedPrice();
    }
}
