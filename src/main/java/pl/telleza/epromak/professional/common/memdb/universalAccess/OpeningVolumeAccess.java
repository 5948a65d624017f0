package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WOLUMEN_O and returns the view's opening volume unchanged.
 */
final class OpeningVolumeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getOpeningVolume();
    }
}
