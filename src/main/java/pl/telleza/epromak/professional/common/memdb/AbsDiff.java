package pl.telleza.epromak.professional.common.memdb;

final class AbsDiff extends Operand {

	AbsDiff() {
	}

	/**
	 * Oblicza wartosc bezwzgledna roznicy x i y. Jesli ktorakolwiek z wartosci x lub y
	 * jest mniejsza lub rowna zeru, zwraca -1e40.
	 */
	@Override
  public double evaluate(final Quote q) {
		// The direction is dropped, so current 95 or 105 against reference 100 both give 5.
		return (q.currentPrice <= 0d || q.referencePrice <= 0d) ? -1e40 : Math.abs(q.currentPrice - q.referencePrice);
	}
	
	@Override
	public int getType() {
		return 68;
	}
	
}
