/*
 * Holds the state shared by the repayment dialog's parts. The controller supplies the agreement
 * and the enabled flag, RepaymentLoadTask stores the repayment figures, and AmountKeyListener or
 * MaxAmountAction sets the amount.
 */
package pl.telleza.epromak.professional.client.gui.loan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.KwotaSplatyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;

public class LoanRepaymentModel {
	private UmowaKredytowaDTO agreement;
	/**
	 * Null until RepaymentLoadTask stores the service result; MaxAmountAction dereferences it
	 * without a check.
	 */
	private KwotaSplatyKredytuDTO repayment;
	private BigDecimal amount;
	private boolean close;
	
	private boolean enabled;
	
	public UmowaKredytowaDTO getAgreement() {
		return agreement;
	}
	public void setAgreement(UmowaKredytowaDTO agreement) {
		this.agreement = agreement;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public KwotaSplatyKredytuDTO getRepayment() {
		return repayment;
	}
	public void setRepayment(KwotaSplatyKredytuDTO repayment) {
		this.repayment = repayment;
	}
	public boolean isClose() {
		return close;
	}
	public void setClose(boolean close) {
		this.close = close;
	}	
	public boolean isEnabled() {
		return enabled;
	}	
	public void setEnabled(boolean enabled1) {
		this.enabled = enabled1;
	}	
}
