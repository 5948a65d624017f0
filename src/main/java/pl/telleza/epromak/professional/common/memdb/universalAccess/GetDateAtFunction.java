package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Wraps the history name at the fixed index with flag false.
 */
final class GetDateAtFunction implements AccessFunction {
    final int index;
    GetDateAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView waiter) {
        return FieldRegistry.wrapValue(waiter.getHistoryNameAt(this.index), false);
    }
}
