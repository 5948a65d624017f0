/*
 * Reads quote.previousTradePrice; a zero or negative price yields -1E40, which the combiners pass
 * on as missing.
 */
package pl.telleza.epromak.professional.common.memdb;

final class PreviousTradePriceExtractor extends Operand {

    @Override
	public double evaluate(Quote quote) {
        if (quote.previousTradePrice <= 0) return -1E40;
        return quote.previousTradePrice;
    }

    @Override
	public int getType() {
        return 128;
    }
}
