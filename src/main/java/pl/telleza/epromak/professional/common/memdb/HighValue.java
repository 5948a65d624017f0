/*
 * Reports the quote's openPrice, or -1.0E40 when it is zero or negative; type code 8.
 */
package pl.telleza.epromak.professional.common.memdb;

final class HighValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.openPrice <= 0.0D?-1.0E40D:quote.openPrice;
    }

    @Override
    public int getType() {
        return 8;
    }
}
