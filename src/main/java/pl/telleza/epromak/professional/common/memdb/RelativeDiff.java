package pl.telleza.epromak.professional.common.memdb;

final class RelativeDiff extends Operand {

  RelativeDiff() {
  }

  /**
	 * Oblicza (x - y) / y jesli y jest wieksze od zera. Jesli ktorakolwiek z wartosci x lub y
	 * jest mniejsza lub rowna zeru, zwraca -1e40.
	 */
	@Override
  public double evaluate(final Quote q) {
	  // Returns the change as a fraction of the reference: current 110 and reference 100 give 0.1.
	  // The value -1e40 marks a missing result.
	  return (q.currentPrice <= 0d || q.referencePrice <= 0d) ? -1e40 : ((q.currentPrice - q.referencePrice) / q.referencePrice);
	}
	
	@Override
	public int getType() {
		return 68;
	}
	
}
