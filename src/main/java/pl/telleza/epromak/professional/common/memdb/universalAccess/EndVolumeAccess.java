package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs WOLUMEN_Z and returns the view's closing volume unchanged.
 */
final class EndVolumeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getClosingVolume();
    }
}
