package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WOLUMEN_D and returns the view's auction count unchanged.
 */
final class AuctionVolumeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getAuctionCount();
    }
}
