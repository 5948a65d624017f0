package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's first fixing price unchanged.
 */
final class GetAmountFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getFirstFixingPrice();
    }
}
