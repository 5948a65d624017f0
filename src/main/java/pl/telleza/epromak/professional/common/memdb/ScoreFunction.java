/*
 * Returns the quote's reference price as this operand's value, or -1e40 when it is not positive,
 * and reports type 64.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Cena referencyjna (odniesienia).
 */
final class ScoreFunction extends Operand {

	ScoreFunction() {
		super();
	}

	@Override
	public double evaluate(Quote thisQuote) {
		if (thisQuote.referencePrice <= 0)
			return -1e40;
		else
			return thisQuote.referencePrice;
	}

	@Override
	public int getType() {
		return 64;
	}
}
