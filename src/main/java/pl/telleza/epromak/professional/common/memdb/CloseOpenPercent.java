/*
 * Signed relative change (currentPrice - previousTradePrice) / previousTradePrice, e.g. 9 from 10
 * gives -0.1; -1.0E40 unless both prices are positive; type code 132.
 */
package pl.telleza.epromak.professional.common.memdb;

final class CloseOpenPercent extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return !(quote.currentPrice <= 0.0D) && !(quote.previousTradePrice <= 0.0D)?(quote.currentPrice - quote.previousTradePrice) / quote.previousTradePrice:-1.0E40D;
    }

    @Override
    public int getType() {
        return 132;
    }
}
