package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one index at construction; reads the trade time there.
 */
final class GetIdAtFunction implements AccessFunction {
    final int index;
    GetIdAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return view.getTradeTimeAt(this.index);
    }
}
