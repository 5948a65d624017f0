package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's ask quantity unchanged.
 */
final class GetCommentFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getAskQuantity();
    }
}
