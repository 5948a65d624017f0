/*
 * Evaluates to the constant -1.0E42 for any quote, with type code 0.
 */
package pl.telleza.epromak.professional.common.memdb;

final class HighestSentinel extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return -1.0E42D;
    }

    @Override
    public int getType() {
        return 0;
    }
}
