package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Wraps the trade currency at the fixed index with flag false.
 */
final class GetDateAtFunction implements AccessFunction {
    final int index;
    GetDateAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.wrapValue(view.getTradeCurrencyAt(this.index), false);
    }
}
