package pl.telleza.epromak.professional.common.common.util;

/**
 * A number shown in the quote tables that carries display flags in its subclasses (FlaggedDouble,
 * TKO); ValueFormatter formats it by its double value.
 */
public class Amount extends Number {
	private static final long serialVersionUID = 1L;

	protected double amount;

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
		return (long) amount;
	}

	public int intValue() {
		return (int) amount;
	}

	public String toString() {
		return Double.toString(amount);
	}
}
