package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WIDELKI_GORNE and returns the view's upper band unchanged.
 */
final class UpperBandAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getUpperBand();
    }
}
