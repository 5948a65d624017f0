/*
 * Signed difference currentPrice minus openPrice, e.g. 9 and 10 give -1; -1.0E40 unless both
 * prices are positive; type code 12.
 */
package pl.telleza.epromak.professional.common.memdb;

final class RangeSpread extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return !(quote.currentPrice <= 0.0D) && !(quote.openPrice <= 0.0D)?quote.currentPrice - quote.openPrice:-1.0E40D;
    }

    @Override
    public int getType() {
        return 12;
    }
}
