/*
 * Reports the quote's totalVolume unchanged, with no substitution for zero; type code 2048.
 */
package pl.telleza.epromak.professional.common.memdb;

final class LastValue extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return quote.totalVolume;
    }

    @Override
    public int getType() {
        return 2048;
    }
}
