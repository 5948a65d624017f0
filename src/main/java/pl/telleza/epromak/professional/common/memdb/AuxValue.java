/*
 * Reports the quote's lastTradeTurnover, or -1.0E40 when it is zero or negative; type code 512.
 */
package pl.telleza.epromak.professional.common.memdb;

final class AuxValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.lastTradeTurnover <= 0.0D?-1.0E40D:quote.lastTradeTurnover;
    }

    @Override
    public int getType() {
        return 512;
    }
}
