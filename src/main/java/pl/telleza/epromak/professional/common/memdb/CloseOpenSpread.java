/*
 * Signed difference currentPrice minus previousTradePrice, e.g. 9 and 10 give -1; -1.0E40 unless
 * both prices are positive; type code 132.
 */
package pl.telleza.epromak.professional.common.memdb;

final class CloseOpenSpread extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return !(quote.currentPrice <= 0.0D) && !(quote.previousTradePrice <= 0.0D)?quote.currentPrice - quote.previousTradePrice:-1.0E40D;
    }

    @Override
    public int getType() {
        return 132;
    }
}
