/*
 * Mutable holder for the values the confirmation dialog displays: disposition id, transfer title,
 * account number and amount, all null until set.
 */
package pl.telleza.epromak.professional.client.gui.potwierdzenie;

import java.math.BigDecimal;

/**
 * 
 * Dane wyświetlane w dialogu potwierdzenia.
 * 
 */
public class PotwierdzenieData {

	private Integer dispositionId;
	private String title;
	private String accountNumber;
	/**
	 * Kept as BigDecimal and handed unchanged to the panel's numeric field.
	 */
	private BigDecimal amount;

	public Integer getDispositionId() {
		return dispositionId;
	}

	public void setDispositionId(Integer dispositionId) {
		this.dispositionId = dispositionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
