/*
 * Sends an external bank transfer. callService copies the amount, title and account fields of the
 * model's external transfer into a PrzelewZewDTO and registers it asynchronously through
 * dyspozycjeServiceFacade. The external panel's send button is disabled in prepare and again in
 * updateView, and re-enabled only in onError, so only a failed call lets the user press it again.
 * handleResult clears the model's amount, and getInfoMessage appends the returned disposition id
 * to a localized text. The Object-typed overrides cast and delegate to the typed methods.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.PrzelewZewDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class BankTransferAction extends AsyncActionListener {

    public BankTransferAction(TransferController controller) {
        super(controller);
    }


    protected void callService(final AsyncCallback callback, final TransferModel tm) {
        // All values are read from getExternalTransfer; its account must be non-null, since six of
        // the fields come from it.
        BigDecimal amount = tm.getExternalTransfer().getBalance();
        String title = tm.getExternalTransfer().getTitle();
        // The masked account-number getter is what gets sent as the bank account.
        String rachunekBankowy = tm.getExternalTransfer().getAccount().getMaskRachunekBankowy();
        String typRachunku = tm.getExternalTransfer().getAccount().getTypRachunku();
        Integer oddzial = tm.getExternalTransfer().getAccount().getOddzial();
        Integer idObcy = tm.getExternalTransfer().getAccount().getIdObcy();
        String waluta = tm.getExternalTransfer().getAccount().getWaluta();
        String kraj = tm.getExternalTransfer().getAccount().getKraj();
        
        PrzelewZewDTO przelewZewDto = new PrzelewZewDTO();
        przelewZewDto.setKwotaPrzelewu(amount);
        przelewZewDto.setTytulPrzelewu(title);
        przelewZewDto.setRachunekBankowy(rachunekBankowy);
        przelewZewDto.setTypRachunku(typRachunku);
        przelewZewDto.setOddzial(oddzial);
        przelewZewDto.setIdObcy(idObcy);
        przelewZewDto.setWaluta(waluta);
        przelewZewDto.setKraj(kraj);
        
        // Returns at once; the confirmation or failure is delivered to the callback.
        ServiceLocator.dyspozycjeServiceFacade.rejestracjaPrzelewuNaRachunekBankowy(przelewZewDto, callback);
    }

    protected void handleResult(PotwDyspPrzelewDTO result, TransferModel tm) {
        // Clears the amount held in the model after the confirmation, leaving the title and
        // account as they were.
        tm.getExternalTransfer().setBalance(null);
    }

    protected String getInfoMessage(PotwDyspPrzelewDTO result, TransferModel cm) {
        // No separator is inserted, so an id of 42 yields the message text immediately followed by
        // 42.
        return I18n.getMessage("PrzelZewnWyslaniePrzelewuActionListener.done") + result.getIdDyspozycji();
    }

	/**
	 * Disabling the send button before the call keeps a second click from registering a duplicate
	 * transfer while the first is pending.
	 */
	protected void prepare(TransferView view, TransferModel cm) {
		TransferPanel panel = (TransferPanel) view.getDialogPanel();
		panel.getExternalPanel().getSendButton().setEnabled(false);
	}

	protected void updateView(TransferView view, TransferModel cm) {
		TransferPanel panel = (TransferPanel) view.getDialogPanel();
		panel.getExternalPanel().getSendButton().setEnabled(false);
	}

	/**
	 * Re-enabling here is the only path that makes the button usable again.
	 */
	protected void onError(TransferView view, TransferModel cm, Throwable caught) {
		TransferPanel panel = (TransferPanel) view.getDialogPanel();
		panel.getExternalPanel().getSendButton().setEnabled(true);
	}

    /**
     * Gives false for every result; validate2 passes this answer straight to the base class.
     */
    protected boolean checkResult(PotwDyspPrzelewDTO result) {
        return false;
    }


	/**
	 * The busy state has no visible effect in this view.
	 */
	protected void updateBusyState(boolean busy, TransferView view) {
	}

	@Override
	protected void updateBusyState(boolean busy, FormView view) {
		updateBusyState(busy, (TransferView) view);
	}

	@Override
	protected boolean validate2(Object result) {
		return checkResult((PotwDyspPrzelewDTO) result);
	}

	@Override
	protected void onError(FormView view, Object model, Throwable caught) {
		onError((TransferView) view, (TransferModel) model, caught);
	}

	@Override
	protected void updateView(FormView view, Object model) {
		updateView((TransferView) view, (TransferModel) model);
	}

	@Override
	protected void prepare(FormView view, Object model) {
		prepare((TransferView) view, (TransferModel) model);
	}

	@Override
	protected String getInfoMessage(Object result, Object model) {
		return getInfoMessage((PotwDyspPrzelewDTO) result, (TransferModel) model);
	}

	@Override
	protected void handleResult(Object result, Object model) {
		handleResult((PotwDyspPrzelewDTO) result, (TransferModel) model);
	}

	@Override
	protected void callService(AsyncCallback callback, Object model) {
		callService(callback, (TransferModel) model);
	}
}
