/*
 * Reads quote.currentPrice; a zero or negative price yields -1E40, which the combiners pass on as
 * missing.
 */
package pl.telleza.epromak.professional.common.memdb;

final class CurrentPriceExtractor extends Operand {

    @Override
	public double evaluate(Quote quote) {
        if (quote.currentPrice <= 0) return -1E40;
        return quote.currentPrice;
    }

    @Override
	public int getType() {
        return 4;
    }
}
