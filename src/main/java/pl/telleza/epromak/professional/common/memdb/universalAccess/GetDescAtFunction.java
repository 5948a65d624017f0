package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one index at construction; reads the history volume there.
 */
final class GetDescAtFunction implements AccessFunction {
    final int index;

    GetDescAtFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView waiter) {
        return waiter.getHistoryVolumeAt(this.index);
    }
}
