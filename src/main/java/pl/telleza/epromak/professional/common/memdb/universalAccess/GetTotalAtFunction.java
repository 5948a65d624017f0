package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one index at construction; reads the trade turnover there.
 */
final class GetTotalAtFunction implements AccessFunction {
    final int index;

    GetTotalAtFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView view) {
        return view.getTradeTurnoverAt(this.index);
    }
}
