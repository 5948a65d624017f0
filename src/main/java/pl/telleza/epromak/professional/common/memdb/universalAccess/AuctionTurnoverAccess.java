package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs OBROT_D and returns the view's overtime turnover unchanged.
 */
final class AuctionTurnoverAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getOvertimeTurnover();
    }
}
