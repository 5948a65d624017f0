/*
 * Mutable-free Number wrapper around a double; every conversion and comparison reads the amount
 * field, which subclasses may set directly because it is protected.
 */
package pl.telleza.epromak.professional.common.common.util;

/**
 * A number shown in the quote tables that carries display flags in its subclasses (FlaggedDouble,
 * TKO); ValueFormatter formats it by its double value, and the table sorters order it by it.
 */
public class Amount extends Number implements Comparable {
	private static final long serialVersionUID = 1L;

	protected double amount;

	/**
	 * Leaves the amount at 0.0.
	 */
	public Amount() {
	}

	public Amount(double amount) {
		this.amount = amount;
	}

	public double doubleValue() {
		return amount;
	}

	public float floatValue() {
		return (float) amount;
	}

	public long longValue() {
		// Casts truncate toward zero: 2.9 gives 2 and -2.9 gives -2.
		return (long) amount;
	}

	public int intValue() {
		return (int) amount;
	}

	public int compareTo(Object o) {
		// Double.compare orders NaN above every number and -0.0 below 0.0. Comparing with anything
		// but an Amount throws ClassCastException.
		return Double.compare(amount, ((Amount) o).amount);
	}

	public String toString() {
		return Double.toString(amount);
	}
}
