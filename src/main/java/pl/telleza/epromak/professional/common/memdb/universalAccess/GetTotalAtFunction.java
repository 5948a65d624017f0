package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one index at construction; reads the history change there.
 */
final class GetTotalAtFunction implements AccessFunction {
    final int index;

    GetTotalAtFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getHistoryChangeAt(this.index);
    }
}
