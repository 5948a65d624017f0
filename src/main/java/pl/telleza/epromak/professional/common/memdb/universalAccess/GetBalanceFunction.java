package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's second fixing price unchanged.
 */
final class GetBalanceFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getSecondFixingPrice();
    }
}
