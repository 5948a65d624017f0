/*
 * Holds the data shown in the order details dialog: details, transactions and modifications, each
 * null until set. OrderDetailsLoader fills the details. The tab listener fills the modifications
 * and checks them for null to decide whether the service must be called again.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjeZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.SzczegolyZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZleceniaDTO;

public class OrderDetailsModel {

	private SzczegolyZleceniaDTO details;
	private TransakcjeZleceniaDTO transactions;
	private ModyfikacjeZleceniaDTO modifications;
	
	public SzczegolyZleceniaDTO getDetails() {
		return details;
	}
	public void setDetails(SzczegolyZleceniaDTO details) {
		this.details = details;
	}
	public TransakcjeZleceniaDTO getTransactions() {
		return transactions;
	}
	public void setTransactions(TransakcjeZleceniaDTO transactions) {
		this.transactions = transactions;
	}
	public ModyfikacjeZleceniaDTO getModifications() {
		return modifications;
	}
	public void setModifications(ModyfikacjeZleceniaDTO modifications) {
		this.modifications = modifications;
	}
	
}
