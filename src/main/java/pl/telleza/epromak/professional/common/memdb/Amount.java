/*
 * Plain mutable holder pairing a long count with a BigDecimal value, with no checks.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.math.BigDecimal;

public class Amount {

	private long count;

	private BigDecimal value;

	public long getCount() {
		return this.count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public BigDecimal getValue() {
		return this.value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

}
