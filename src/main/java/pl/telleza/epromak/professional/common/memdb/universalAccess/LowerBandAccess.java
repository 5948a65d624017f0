package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WIDELKI_DOLNE and returns the view's lower band unchanged.
 */
final class LowerBandAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getLowerBand();
    }
}
