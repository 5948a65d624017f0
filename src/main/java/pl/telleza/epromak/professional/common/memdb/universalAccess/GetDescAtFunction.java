package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one index at construction; reads the trade volume there.
 */
final class GetDescAtFunction implements AccessFunction {
    final int index;

    GetDescAtFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView view) {
        return view.getTradeVolumeAt(this.index);
    }
}
