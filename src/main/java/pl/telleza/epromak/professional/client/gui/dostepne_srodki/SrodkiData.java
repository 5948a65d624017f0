/*
 * Plain mutable holder of three BigDecimal amounts with getters and setters and no validation.
 * Each amount stays null until its setter runs.
 */
package pl.telleza.epromak.professional.client.gui.dostepne_srodki;

import java.math.BigDecimal;

/**
 * View model of the funds-available-for-orders window: the cash market funds for D+2 and D+3
 * settlement and the futures market funds, as SrodkiLoadTask copies them from the server.
 */
public class SrodkiData {
	/**
	 * No copying or rounding happens here; getters return the instance the setter received, and
	 * BigDecimal is immutable, so sharing it cannot change a stored amount.
	 */
	private BigDecimal d2Funds;
	private BigDecimal d3Funds;
	private BigDecimal futuresFunds;

	public BigDecimal getD2Funds() {
		return d2Funds;
	}
	public void setD2Funds(BigDecimal d2Funds) {
		this.d2Funds = d2Funds;
	}
	public BigDecimal getD3Funds() {
		return d3Funds;
	}
	public void setD3Funds(BigDecimal d3Funds) {
		this.d3Funds = d3Funds;
	}
	public BigDecimal getFuturesFunds() {
		return futuresFunds;
	}
	public void setFuturesFunds(BigDecimal futuresFunds) {
		this.futuresFunds = futuresFunds;
	}
}
