/*
 * Groups CRR history entries under one portfolio name. The entries list is created with the group
 * and returned live, so callers add to it directly.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import java.util.LinkedList;
import java.util.List;

public class HistCrrPortfolioGroup {
	private String portfolioName;
	private List entries = new LinkedList();

	public String getPortfolioName() {
		return portfolioName;
	}

	public void setPortfolioName(String portfolioName) {
		this.portfolioName = portfolioName;
	}

	public List getEntries() {
		return entries;
	}

}
