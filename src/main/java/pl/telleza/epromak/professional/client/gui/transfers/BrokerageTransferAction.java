/*
 * Sends a transfer to a brokerage account. callService passes the internal transfer's amount, the
 * account's rachunek number and the title straight to rejestracjaPrzelewuNaRachunekMaklerski, with
 * no DTO in between. The internal panel's send button is disabled in prepare and updateView and
 * re-enabled only in onError, so a retry is possible only after a failure. handleResult clears the
 * model's amount, and getInfoMessage appends the disposition id. The Object-typed overrides only
 * cast and delegate.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspPrzelewDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class BrokerageTransferAction extends AsyncActionListener {

    public BrokerageTransferAction(TransferController controller) {
        super(controller);
    }


    protected void callService(final AsyncCallback callback, final TransferModel tm) {
        BigDecimal amount = tm.getInternalTransfer().getBalance();
        // The internal transfer's account must be non-null; only its rachunek number is sent.
        Integer rachunek = tm.getInternalTransfer().getAccount().getRachunek();
        String title = tm.getInternalTransfer().getTitle();
        
        ServiceLocator.dyspozycjeServiceFacade.rejestracjaPrzelewuNaRachunekMaklerski(amount, rachunek, title, callback);
    }

    protected void handleResult(PotwDyspPrzelewDTO result, TransferModel tm) {
        // Only the amount is cleared; the title and account remain in the model.
        tm.getInternalTransfer().setBalance(null);
    }

    protected String getInfoMessage(PotwDyspPrzelewDTO result, TransferModel cm) {
        // The disposition id is appended directly after the localized text, with no separator.
        return I18n.getMessage("PrzelWewnWyslaniePrzelewuActionListener.done") + result.getIdDyspozycji();
    }

	/**
	 * Disables the internal panel's button, leaving the external panel's send button untouched.
	 */
	protected void prepare(TransferView view, TransferModel cm) {
		TransferPanel panel = (TransferPanel) view.getDialogPanel();
		panel.getInternalPanel().getSendButton().setEnabled(false);
	}

	protected void updateView(TransferView view, TransferModel cm) {
		TransferPanel panel = (TransferPanel) view.getDialogPanel();
		panel.getInternalPanel().getSendButton().setEnabled(false);
	}

	protected void onError(TransferView view, TransferModel cm, Throwable caught) {
		TransferPanel panel = (TransferPanel) view.getDialogPanel();
		panel.getInternalPanel().getSendButton().setEnabled(true);
	}

    /**
     * Gives false for every result, and validate2 returns that value unchanged.
     */
    protected boolean checkResult(PotwDyspPrzelewDTO result) {
        return false;
    }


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
