/*
 * Holds the dialog's shared state: a brokerage-transfer model for the internal tab and a
 * bank-transfer model for the external tab, both built in the constructor, so the getters never
 * return null.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import pl.telleza.epromak.professional.client.gui.banktransfer.BankTransferModel;
import pl.telleza.epromak.professional.client.gui.brokertransfer.BrokerTransferModel;

public class TransferModel {
	private BrokerTransferModel internalTransfer;

	private BankTransferModel externalTransfer;

	public TransferModel() {
		super();
		internalTransfer = new BrokerTransferModel();
		
		externalTransfer = new BankTransferModel();
	}
	
	public BrokerTransferModel getInternalTransfer() {
		return internalTransfer;
	}

	public BankTransferModel getExternalTransfer() {
		return externalTransfer;
	}	
}
