package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WOLUMEN_D and returns the view's overtime volume unchanged.
 */
final class AuctionVolumeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getOvertimeVolume();
    }
}
