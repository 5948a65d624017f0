/*
 * Shows the transfer dialog as a form view. updateModel copies both tabs' widgets into the shared
 * TransferModel, refreshView copies the model back, and updateButtons sets the selected tab's send
 * and clear buttons from it. In the model, balance holds the amount the user typed and amount
 * holds the available funds; the send rule compares the two. Every (TransferPanel) cast of
 * getDialogPanel() holds because createDialogPanel returns a TransferPanel.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.professional.client.gui.banktransfer.BankTransferModel;
import pl.telleza.epromak.professional.client.gui.brokertransfer.BrokerTransferModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.util.Logf;

public class TransferView extends AbstractFormDialog{
	
	private static final Logf log = new Logf(TransferView.class);

	public TransferView() {
		super();
		initialize(I18n.getMessage("Przel.title"));
	}
	
	/**
	 * Each half writes only its own sub-model, so reading internal before external does not change
	 * the result.
	 */
	public void updateModel(TransferModel model) {
		updateInternalModel(model);
		updateExternalModel(model);
	}
	
	/**
	 * Reads the typed amount and the selected bank account but not the title, which
	 * ExternalDescriptionFocusListener stores when its text area loses focus.
	 */
	public void updateExternalModel(TransferModel model) {
		model.getExternalTransfer().setBalance(((TransferPanel)getDialogPanel()).getExternalPanel().getAmountInput().getDecimal());
		model.getExternalTransfer().setAccount((RachunekBankowyPrzelewDTO) ((TransferPanel)getDialogPanel()).getExternalPanel().getAccountCombo().getSelectedItem());
	}
	
	public void updateInternalModel(TransferModel model) {
		model.getInternalTransfer().setBalance(((TransferPanel)getDialogPanel()).getInternalPanel().getAmountInput().getDecimal());
		model.getInternalTransfer().setTitle(((TransferPanel)getDialogPanel()).getInternalPanel().getTitleArea().getText());
		// A null combo selection stores a null account and so keeps the send button disabled.
		model.getInternalTransfer().setAccount((RachunekMaklerskiPrzelewDTO) ((TransferPanel)getDialogPanel()).getInternalPanel().getAccountCombo().getSelectedItem());
	}
	
	public void refreshView(TransferModel model) {	
		fillExternalView(model.getExternalTransfer());
		fillInternalView(model.getInternalTransfer());
	}
	
	public void fillExternalView(BankTransferModel model) {
		// The combo's action listeners are detached before the fields are set and reattached at
		// the end, so setting the selection here does not run the combo's change action.
		ActionListener[] amountListeners =
				ViewHelper.detachActionListeners(((TransferPanel)getDialogPanel()).getExternalPanel().getAccountCombo());
			
		((TransferPanel)getDialogPanel()).getExternalPanel().getCashButton().getValueField().setNumberValue(model.getAmount());
		((TransferPanel)getDialogPanel()).getExternalPanel().getTitleArea().setText(model.getTitle());
		((TransferPanel)getDialogPanel()).getExternalPanel().getAccountCombo().setSelectedItem(model.getAccount());
		((TransferPanel)getDialogPanel()).getExternalPanel().getAmountInput().setNumberValue(model.getBalance());
		((TransferPanel)getDialogPanel()).getExternalPanel().getAccountCombo().setEnabled(true);
		
		ViewHelper.attachActionListeners(((TransferPanel)getDialogPanel()).getExternalPanel().getAccountCombo(), amountListeners);
	}
	
	/**
	 * Follows the same steps as fillExternalView for the internal tab's widgets.
	 */
	public void fillInternalView(BrokerTransferModel model) {
		ActionListener[] amountListeners =
				ViewHelper.detachActionListeners(((TransferPanel)getDialogPanel()).getInternalPanel().getAccountCombo());

		((TransferPanel)getDialogPanel()).getInternalPanel().getCashButton().getValueField().setNumberValue(model.getAmount());
		((TransferPanel)getDialogPanel()).getInternalPanel().getTitleArea().setText(model.getTitle());
		((TransferPanel)getDialogPanel()).getInternalPanel().getAccountCombo().setSelectedItem(model.getAccount());
		((TransferPanel)getDialogPanel()).getInternalPanel().getAmountInput().setNumberValue(model.getBalance());
		((TransferPanel)getDialogPanel()).getInternalPanel().getAccountCombo().setEnabled(true);
		
		ViewHelper.attachActionListeners(((TransferPanel)getDialogPanel()).getInternalPanel().getAccountCombo(), amountListeners);
	}
	
	/**
	 * Only the selected tab's buttons change; the other tab keeps its last state until it is
	 * selected and TabChangeListener calls this again.
	 */
	public void updateButtons(TransferModel model) {
		if (((TransferPanel)getDialogPanel()).isInternalTabSelected()) {
			updateInternalButtons(model);
		} else if (((TransferPanel)getDialogPanel()).isExternalTabSelected()) {
			updateExternalButtons(model);
		}
	}
	
	private void updateExternalButtons(TransferModel model) {
		boolean buttonEnable = false;
		if (model.getExternalTransfer().getAccount() != null) {
			// Send needs an account and a positive typed amount no greater than the available
			// funds. With 200 available, 150 or 200 enables it, while 250 or 0 disables it, as
			// does a missing value.
			if (model.getExternalTransfer().getBalance() != null 
					&& model.getExternalTransfer().getBalance().compareTo(BigDecimal.ZERO) > 0
					&& model.getExternalTransfer().getAmount() != null 
					&& model.getExternalTransfer().getBalance().compareTo(model.getExternalTransfer().getAmount()) <= 0 ) {
				buttonEnable = true;
			}
			
			// With an account chosen, its currency is also appended as a tag to the available-cash
			// and transfer-amount fields.
			String currency = model.getExternalTransfer().getAccount().getWaluta();		
			((TransferPanel)getDialogPanel()).getExternalPanel().getAvailableCashField().appendTagged(currency);
			((TransferPanel)getDialogPanel()).getExternalPanel().getTransferAmountField().appendTagged(currency);
		}
		
		((TransferPanel)getDialogPanel()).getExternalPanel().getSendButton().setEnabled(buttonEnable);
		
		// Clear is enabled when any of account, typed amount or non-blank title is present, so it
		// is disabled only on a fully empty form.
		boolean clearButtonEnable = false;
		if (model.getExternalTransfer().getAccount() != null) {
			clearButtonEnable = true;
		}
		if (model.getExternalTransfer().getBalance() != null) {
			clearButtonEnable = true;
		}
		if (!UtStringHelper.isBlank(model.getExternalTransfer().getTitle())) {
			clearButtonEnable = true;
		}
		((TransferPanel)getDialogPanel()).getExternalPanel().getExtraButton2().setEnabled(clearButtonEnable);
	}
	
	/**
	 * Uses the same send and clear rules as the external tab, but without the currency tags.
	 */
	private void updateInternalButtons(TransferModel model) {
		boolean buttonEnable = false;
		if (model.getInternalTransfer().getAccount() != null) {

			if (model.getInternalTransfer().getBalance() != null 
					&& model.getInternalTransfer().getBalance().compareTo(BigDecimal.ZERO) > 0
					&& model.getInternalTransfer().getAmount() != null 
					&& model.getInternalTransfer().getBalance().compareTo(model.getInternalTransfer().getAmount()) <= 0 ) {
				buttonEnable = true;
			}
		}
		((TransferPanel)getDialogPanel()).getInternalPanel().getSendButton().setEnabled(buttonEnable);
		
		boolean clearButtonEnable = false;
		if (model.getInternalTransfer().getAccount() != null) {
			clearButtonEnable = true;
		}
		if (model.getInternalTransfer().getBalance() != null) {
			clearButtonEnable = true;
		}
		if (!UtStringHelper.isBlank(model.getInternalTransfer().getTitle())) {
			clearButtonEnable = true;
		}
		((TransferPanel)getDialogPanel()).getInternalPanel().getExtraButton2().setEnabled(clearButtonEnable);
	}
	


	@Override
	protected Dimension getDialogSize() {
		return null;
	}

	protected TransferPanel applyOwnerState() {
		return new TransferPanel();
	}

	@Override
	protected JPanel createDialogPanel() {
		return applyOwnerState();
	}
	
	/**
	 * Framework hooks: loadData shows the model, beginAction reads the fields into it, and endAction
	 * recomputes the buttons.
	 */
	@Override
	public void loadData(Object data) {
		refreshView((TransferModel)data);
	}

	@Override
	public void endAction(Object data) {
		updateButtons((TransferModel) data);
	}	

	@Override
	public void beginAction(Object data){
		updateModel((TransferModel)data);
	}	
}
