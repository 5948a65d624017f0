/*
 * Returns currentPrice minus referencePrice, e.g. 105 and 100 give 5; either price at or below
 * zero yields -1E40.
 */
package pl.telleza.epromak.professional.common.memdb;

final class ReferenceChangeExtractor extends Operand {

    @Override
	public double evaluate(Quote quote) {
        if ((quote.currentPrice <= 0) || (quote.referencePrice <= 0)) return -1E40;
        return quote.currentPrice - quote.referencePrice;
    }

    @Override
	public int getType() {
        return 68;
    }
}
