package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WOLUMEN_C and returns the view's sell count unchanged.
 */
final class CloseVolumeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getSellCount();
    }
}
