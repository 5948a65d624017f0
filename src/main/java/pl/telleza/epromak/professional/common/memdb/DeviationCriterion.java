/*
 * Scores a quote by absolute relative deviation of current from reference price, so 110 against
 * 100 gives 0.1; any non-positive price returns -1.0E40.
 */
package pl.telleza.epromak.professional.common.memdb;

final class DeviationCriterion extends Operand {
  DeviationCriterion() {
  }

  public double evaluate(Quote quote) {
    if (quote.currentPrice <= 0 || quote.referencePrice <= 0)
      return -1.0E40;
    else
      return Math.abs((quote.currentPrice - quote.referencePrice) / quote.referencePrice);
  }

  public int getType() {
    return 68;
  }
}
