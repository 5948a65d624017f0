package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one level index at construction; reads that level's quote.
 */
final class GetValueAtFunction implements AccessFunction {
    final int index;
    GetValueAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getLevelQuote(this.index);
    }
}
