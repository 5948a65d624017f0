/*
 * Reads the ask volume at an index fixed at construction, so each index needs its own instance.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetFlagAtFunction implements AccessFunction {
    final int index;

    GetFlagAtFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView view) {
        return view.getAskVolumeAt(this.index);
    }
}
