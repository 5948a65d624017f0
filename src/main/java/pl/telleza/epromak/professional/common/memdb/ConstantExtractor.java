/*
 * Returns its fixed value for every quote, reports type 0 and answers true to isRatio, which
 * LiteralExtractor does not override.
 */
package pl.telleza.epromak.professional.common.memdb;

final class ConstantExtractor extends Operand {

    final double value;

    ConstantExtractor(double value) {
        super();
        this.value = value;
    }

    @Override
	public double evaluate(Quote quote) {
        return value;
    }

    @Override
	public boolean isRatio() {
        return true;
    }

    @Override
	public int getType() {
        return 0;
    }
}
