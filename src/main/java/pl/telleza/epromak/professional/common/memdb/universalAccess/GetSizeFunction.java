package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's current price or TKO unchanged.
 */
final class GetSizeFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getCurrentPriceOrTko();
    }
}
