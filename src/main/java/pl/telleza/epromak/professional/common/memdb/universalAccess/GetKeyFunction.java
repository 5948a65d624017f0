package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's publication date and time unchanged.
 */
final class GetKeyFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getPublicationDateTime();
    }
}
