package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one index at construction; reads the history value there.
 */
final class GetIdAtFunction implements AccessFunction {
    final int index;
    GetIdAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getHistoryValueAt(this.index);
    }
}
