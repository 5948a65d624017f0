/*
 * Returns the fixed value given at construction for every quote, with type 0; isRatio is left to
 * Operand.
 */
package pl.telleza.epromak.professional.common.memdb;

final class LiteralExtractor extends Operand {

    final double value;

    LiteralExtractor(double value) {
        super();
        this.value = value;
    }

    @Override
	public double evaluate(Quote quote) {
        return value;
    }

    @Override
	public int getType() {
        return 0;
    }
}
