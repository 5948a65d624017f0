package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WOLUMEN_C and returns the view's continuous volume unchanged.
 */
final class CloseVolumeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getContinuousVolume();
    }
}
