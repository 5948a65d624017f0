package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs OBROT_C and returns the view's continuous turnover unchanged.
 */
final class CloseTurnoverAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getContinuousTurnover();
    }
}
