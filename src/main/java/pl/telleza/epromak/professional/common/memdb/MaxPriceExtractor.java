/*
 * Reads quote.maxPrice, mapping a zero or negative price to -1E40, which the combiners propagate.
 */
package pl.telleza.epromak.professional.common.memdb;

final class MaxPriceExtractor extends Operand {
    @Override
	public double evaluate(Quote quote) {
        if (quote.maxPrice <= 0) return -1E40;
		return quote.maxPrice;
    }

    @Override
	public int getType() {
        return 32;
    }
}
