/*
 * Signed relative change (currentPrice - openPrice) / openPrice, e.g. 9 against 10 gives -0.1;
 * -1.0E40 unless both are positive; type code 12.
 */
package pl.telleza.epromak.professional.common.memdb;

final class RangePercent extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return !(quote.currentPrice <= 0.0D) && !(quote.openPrice <= 0.0D)?(quote.currentPrice - quote.openPrice) / quote.openPrice:-1.0E40D;
    }

    @Override
    public int getType() {
        return 12;
    }
}
