/*
 * Reads the trade turnover at an index fixed at construction, the same read as GetTotalAtFunction,
 * with no wrapping.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetTotalAtCopyFunction implements AccessFunction {
    final int index;

    GetTotalAtCopyFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView view) {
        return view.getTradeTurnoverAt(this.index);
    }
}
