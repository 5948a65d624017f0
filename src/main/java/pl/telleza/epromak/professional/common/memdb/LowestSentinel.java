/*
 * Evaluates to the constant -1.0E41 for any quote, with type code 0.
 */
package pl.telleza.epromak.professional.common.memdb;

final class LowestSentinel extends Operand {
    @Override
    public double evaluate(Quote quote) {
        return -1.0E41D;
    }

    @Override
    public int getType() {
        return 0;
    }
}
