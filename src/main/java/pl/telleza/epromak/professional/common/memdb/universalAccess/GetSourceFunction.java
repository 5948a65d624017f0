package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's ask count unchanged.
 */
final class GetSourceFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getAskCount();
    }
}
