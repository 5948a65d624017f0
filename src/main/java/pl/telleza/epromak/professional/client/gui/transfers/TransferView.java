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

/**
 * Dialog holding the transfer tabs. In both sub-models, amount holds the available funds and
 * balance holds the amount typed to transfer.
 */
public class TransferView extends AbstractFormDialog{
	
	private static final Logf log = new Logf(TransferView.class);

	public TransferView() {
		super();
		initialize(I18n.getMessage("Przel.title"));
	}
	
	public void updateModel(TransferModel model) {
		updateInternalModel(model);
		updateExternalModel(model);
	}
	
	/**
	 * The external title is not read here. It reaches the model through
	 * ExternalDescriptionFocusListener.
	 */
	public void updateExternalModel(TransferModel model) {
		model.getExternalTransfer().setBalance(((TransferPanel)initDecoration()).getExternalPanel().getAmountInput().getDecimal());
		model.getExternalTransfer().setAccount((RachunekBankowyPrzelewDTO) ((TransferPanel)initDecoration()).getExternalPanel().getAccountCombo().getSelectedItem());
	}
	
	public void updateInternalModel(TransferModel model) {
		model.getInternalTransfer().setBalance(((TransferPanel)initDecoration()).getInternalPanel().getAmountInput().getDecimal());
		model.getInternalTransfer().setTitle(((TransferPanel)initDecoration()).getInternalPanel().getTitleArea().getText());
		model.getInternalTransfer().setAccount((RachunekMaklerskiPrzelewDTO) ((TransferPanel)initDecoration()).getInternalPanel().getAccountCombo().getSelectedItem());
	}
	
	public void refreshView(TransferModel model) {	
		fillExternalView(model.getExternalTransfer());
		fillInternalView(model.getInternalTransfer());
	}
	
	/**
	 * The account combo's action listeners are detached while values are set, so setSelectedItem
	 * does not fire the currency or amount change actions. They are reattached once the fields are
	 * filled.
	 */
	public void fillExternalView(BankTransferModel model) {
		ActionListener[] amountListeners =
				ViewHelper.detachActionListeners(((TransferPanel)initDecoration()).getExternalPanel().getAccountCombo());
			
		((TransferPanel)initDecoration()).getExternalPanel().getCashButton().getValueField().setNumberValue(model.getAmount());
		((TransferPanel)initDecoration()).getExternalPanel().getTitleArea().setText(model.getTitle());
		((TransferPanel)initDecoration()).getExternalPanel().getAccountCombo().setSelectedItem(model.getAccount());
		((TransferPanel)initDecoration()).getExternalPanel().getAmountInput().setNumberValue(model.getBalance());
		((TransferPanel)initDecoration()).getExternalPanel().getAccountCombo().setEnabled(true);
		
		ViewHelper.attachActionListeners(((TransferPanel)initDecoration()).getExternalPanel().getAccountCombo(), amountListeners);
	}
	
	public void fillInternalView(BrokerTransferModel model) {
		ActionListener[] amountListeners =
				ViewHelper.detachActionListeners(((TransferPanel)initDecoration()).getInternalPanel().getAccountCombo());

		((TransferPanel)initDecoration()).getInternalPanel().getCashButton().getValueField().setNumberValue(model.getAmount());
		((TransferPanel)initDecoration()).getInternalPanel().getTitleArea().setText(model.getTitle());
		((TransferPanel)initDecoration()).getInternalPanel().getAccountCombo().setSelectedItem(model.getAccount());
		((TransferPanel)initDecoration()).getInternalPanel().getAmountInput().setNumberValue(model.getBalance());
		((TransferPanel)initDecoration()).getInternalPanel().getAccountCombo().setEnabled(true);
		
		ViewHelper.attachActionListeners(((TransferPanel)initDecoration()).getInternalPanel().getAccountCombo(), amountListeners);
	}
	
	/**
	 * Only the selected tab's buttons are updated. With no tab selected, nothing changes.
	 */
	public void updateButtons(TransferModel model) {
		if (((TransferPanel)initDecoration()).isInternalTabSelected()) {
			updateInternalButtons(model);
		} else if (((TransferPanel)initDecoration()).isExternalTabSelected()) {
			updateExternalButtons(model);
		}
	}
	
	/**
	 * Send is enabled only when an account is chosen and 0 < typed amount <= available funds. With
	 * funds of 100.00, typing 100.00 enables it, while 0 or 100.01 does not.
	 */
	private void updateExternalButtons(TransferModel model) {
		boolean buttonEnable = false;
		if (model.getExternalTransfer().getAccount() != null) {
			if (model.getExternalTransfer().getBalance() != null 
					&& model.getExternalTransfer().getBalance().compareTo(BigDecimal.ZERO) > 0
					&& model.getExternalTransfer().getAmount() != null 
					&& model.getExternalTransfer().getBalance().compareTo(model.getExternalTransfer().getAmount()) <= 0 ) {
				buttonEnable = true;
			}
			
			// The currency labels follow the chosen account and keep their last value when none is
			// chosen.
			String currency = model.getExternalTransfer().getAccount().getWaluta();		
			((TransferPanel)initDecoration()).getExternalPanel().getAvailableCashField().appendTagged(currency);
			((TransferPanel)initDecoration()).getExternalPanel().getTransferAmountField().appendTagged(currency);
		}
		
		((TransferPanel)initDecoration()).getExternalPanel().getSendButton().setEnabled(buttonEnable);
		
		// Clear is enabled as soon as any one of account, typed amount or non-blank title is set.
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
		((TransferPanel)initDecoration()).getExternalPanel().getExtraButton2().setEnabled(clearButtonEnable);
	}
	
	/**
	 * Applies the same send and clear rules as the bank tab, but no currency labels are updated
	 * here.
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
		((TransferPanel)initDecoration()).getInternalPanel().getSendButton().setEnabled(buttonEnable);
		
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
		((TransferPanel)initDecoration()).getInternalPanel().getExtraButton2().setEnabled(clearButtonEnable);
	}
	


	@Override
	protected Dimension getDialogSize() {
		return null;
	}

	protected TransferPanel applyOwnerState() {
		return new TransferPanel();
	}

	@Override
	protected JPanel bringToFront() {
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
