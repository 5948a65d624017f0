package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's bid quantity unchanged.
 */
final class GetNoteFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getBidQuantity();
    }
}
