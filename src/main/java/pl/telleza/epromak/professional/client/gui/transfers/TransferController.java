/*
 * Drives the transfer dialog for the window framework. The WindowController overrides create the
 * shared TransferModel and the TransferView, bind the listeners and load data. loadData starts
 * three requests whose handlers fill the model and count down a latch, blocks until all three
 * answer, then sets the internal title and fills the account combos. The listeners reach the same
 * model through the inherited data field.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.util.Logf;

public class TransferController extends WindowController {
	static final Logf log = new Logf(TransferController.class);

	/**
	 * Each listener gets this controller, and the key and focus listeners also get the dialog; the
	 * account combos run AmountChangeAction and CurrencyChangeAction.
	 */
	public void bindListeners(TransferView dialog) {
		((TransferPanel) dialog.getDialogPanel()).getInternalPanel().getExtraButton2().addActionListener(new InternalResetListener(this));
		((TransferPanel) dialog.getDialogPanel()).getExternalPanel().getExtraButton2().addActionListener(new ExternalResetListener(this));
		((TransferPanel) dialog.getDialogPanel()).getTabs().addChangeListener(new TabChangeListener(this));
		((TransferPanel) dialog.getDialogPanel()).getInternalPanel().getSendButton().addActionListener(new BrokerageTransferAction(this));
		((TransferPanel) dialog.getDialogPanel()).getExternalPanel().getSendButton().addActionListener(new BankTransferAction(this));
		((TransferPanel) dialog.getDialogPanel()).getInternalPanel().getAccountCombo().addActionListener(new AmountChangeAction(this));
		((TransferPanel) dialog.getDialogPanel()).getExternalPanel().getAccountCombo().addActionListener(new CurrencyChangeAction(this));
		((TransferPanel) dialog.getDialogPanel()).getExternalPanel().getAmountInput().addKeyListener(new ExternalAmountKeyListener(this,dialog));
		((TransferPanel) dialog.getDialogPanel()).getInternalPanel().getAmountInput().addKeyListener(new InternalAmountKeyListener(this,dialog));
		((TransferPanel) dialog.getDialogPanel()).getExternalPanel().getTitleArea()
				.addFocusListener(new ExternalDescriptionFocusListener(this,dialog));
		((TransferPanel) dialog.getDialogPanel()).getInternalPanel().getTitleArea()
				.addFocusListener(new InternalDescriptionFocusListener(this,dialog));		
	}
	
	public TransferModel createModel() {
		return new TransferModel();
	}
	
	public void loadData(TransferModel model) {	
		// waits for the bank accounts, the available funds and the brokerage accounts
		final CountDownLatch latch = new CountDownLatch(3);

		ServiceLocator.daneServiceFacade
				.findRachunkiBankoweDoPrzelewow(new BankAccountsLoadCallback(this,model, latch));

		String currency = StockExchangeUtils.getDefaultCurrency();	
		ServiceLocator.stanServiceFacade.wolneSrodkiRachunku(currency, new BalanceCallback(this,model, latch));
		
		new InternalAccountsLoader(this,model).start(latch);
		
		try {
			// Ends only when all three counts are released, on success or failure; an interrupt
			// prints the stack trace and the method goes on with whatever the model holds.
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// This must follow the await, because it reads the internal account that
		// InternalAccountsLoader preselects.
		model.getInternalTransfer().setTitle(internalDescription(model));

		((TransferPanel)((TransferView) window).getDialogPanel()).getExternalPanel().getAccountCombo().getTypedModel().setItems(model.getExternalTransfer().getItems());
		((TransferPanel)((TransferView) window).getDialogPanel()).getInternalPanel().getAccountCombo().getTypedModel().setItems(model.getInternalTransfer().getItems());				
	}
	
	/**
	 * Returns an empty string when no internal account is chosen. Otherwise it joins with spaces
	 * the accountFrom text, the context's account number, the accountTo text and the target
	 * account, so 111 to 222 gives "<from> 111 <to> 222". A null number becomes the text null.
	 */
	public String internalDescription(TransferModel model) {
		String tytul = "";
		if(model.getInternalTransfer().getAccount() != null) {
			final String nrTo =  "" + model.getInternalTransfer().getAccount().getRachunek();
			final String nrFrom = "" + WindowManager.getInstance().context.getAccountNumber();
	
			tytul =
				I18n.getMessage("PrzelWewnController.accountFrom") + " " + nrFrom + " " +
				I18n.getMessage("PrzelWewnController.accountTo")  + " " + nrTo ;	
		}
		return tytul;
	}
	
	/**
	 * Returns an empty string when no external account is chosen; otherwise it returns the
	 * transfer message formatted with the account's currency, a space and the masked bank account
	 * number.
	 */
	public String externalDescription(TransferModel model) {
		String tytul = "";
		if(model.getExternalTransfer().getAccount() != null) {
			final String nrTo =  "" + model.getExternalTransfer().getAccount().getMaskRachunekBankowy();
			String currency = model.getExternalTransfer().getAccount().getWaluta();
			tytul =
				I18n.formatMessage("PrzelZewnController.transfer", currency) + " " + nrTo;
		}
		return tytul;
	}
	
	public TransferView createView(int status, Properties user, JComponent parent) {
		return new TransferView();
	}
	
	public void onModelUpdated(TransferModel model) {
	}
	
	/**
	 * Fetches free funds for the given currency without any latch; AvailableFundsCallback writes
	 * the result to the external amount and the cash field.
	 */
	public void loadAvailableFunds(String currency) {
		ServiceLocator.stanServiceFacade.wolneSrodkiRachunku(currency, new AvailableFundsCallback(this));
	}
	
	@Override
	public AbstractFormDialog newWindow(int status, Properties props,JComponent mainView){
		return createView(status,props,mainView);
	}

	@Override
	public void loadData(Object data) {
		loadData((TransferModel) data);
	}
	
	@Override
	public void release(Object data) {
		onModelUpdated((TransferModel) data);
	}
	
	@Override
	public Object createData() {
		return createModel();
	}
	
	/**
	 * The argument is cast to TransferView, so the caller must pass the dialog here, not the
	 * model.
	 */
	@Override
	public void setupView(Object data){
		bindListeners((TransferView) data);
	}
}
