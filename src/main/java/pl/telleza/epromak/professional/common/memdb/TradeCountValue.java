/*
 * Reports bestAskVolume as a double, or -1.0E40 when it is zero or negative; type code 2.
 */
package pl.telleza.epromak.professional.common.memdb;

final class TradeCountValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.bestAskVolume <= 0L?-1.0E40D:(double)quote.bestAskVolume;
    }

    @Override
    public int getType() {
        return 2;
    }
}
