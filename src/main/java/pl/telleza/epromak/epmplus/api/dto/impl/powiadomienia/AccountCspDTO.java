/*
 * Pairs a csp number with an account number as two nullable Integers, each read back exactly as
 * set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

public class AccountCspDTO {

	private Integer csp;
	private Integer accountNr;

	public Integer getCsp() {
		return csp;
	}

	public void setCsp(Integer csp) {
		this.csp = csp;
	}

	public Integer getAccountNr() {
		return accountNr;
	}

	public void setAccountNr(Integer accountNr) {
		this.accountNr = accountNr;
	}

}
