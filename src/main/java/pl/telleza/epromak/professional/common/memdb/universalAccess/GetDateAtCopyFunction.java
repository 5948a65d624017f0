/*
 * Reads the trade currency at an index fixed at construction and returns FieldRegistry.wrapValue
 * of it with flag false, the same read as GetDateAtFunction.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetDateAtCopyFunction implements AccessFunction {
    final int index;

    GetDateAtCopyFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.wrapValue(view.getTradeCurrencyAt(this.index), false);
    }
}
