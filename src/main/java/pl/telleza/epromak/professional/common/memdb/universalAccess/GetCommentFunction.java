package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's second fixing volume unchanged.
 */
final class GetCommentFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getSecondFixingVolume();
    }
}
