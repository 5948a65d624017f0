package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WOLUMEN and returns the view's total volume unchanged.
 */
final class TotalVolumeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getTotalVolume();
    }
}
