/*
 * Mutable holder of a running total in the system currency plus per-currency amounts in insertion
 * order. reset swaps in a new map, so maps taken earlier from getAmounts stop changing.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class FinancialTotals {
	private BigDecimal total = BigDecimal.ZERO;
	private Map amounts = new LinkedHashMap();

	public BigDecimal getTotal() {
		return total;
	}

	public Map getAmounts() {
		return amounts;
	}
	
	public void addTotal(BigDecimal value) {
		if (value!=null) {
			total = total.add(value);
		}
	}
	
	public void putAmount(String key, BigDecimal value) {
		amounts.put(key, value);
	}

	public void reset() {
		total = BigDecimal.ZERO;
		amounts = new LinkedHashMap();
	}
}
