package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs KURS_WAZ_OBR and returns the view's weighted average price unchanged.
 */
final class WeightedAverageAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getWeightedAveragePrice();
    }
}
