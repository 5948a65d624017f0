package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's first fixing volume unchanged.
 */
final class GetNoteFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getFirstFixingVolume();
    }
}
