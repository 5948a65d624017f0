package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's open positions count unchanged.
 */
final class GetRatingFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getOpenPositions();
    }
}
