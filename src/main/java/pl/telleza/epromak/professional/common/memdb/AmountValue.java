/*
 * Reports the quote's lastTradeVolume as a double, or -1.0E40 when it is zero or negative; type
 * code 256.
 */
package pl.telleza.epromak.professional.common.memdb;

final class AmountValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.lastTradeVolume <= 0L?-1.0E40D:(double)quote.lastTradeVolume;
    }

    @Override
    public int getType() {
        return 256;
    }
}
