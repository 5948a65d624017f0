/*
 * Fetches the blocked-funds summary for the parent window's currency and copies it into the
 * BlockedFundsSummary the controller passed in. AsyncTask drives the sequence: callService issues
 * the remote call with the task's callback, and handleResult casts the result to the service DTO
 * and fills the model. getParentComponent first lifts the blocking from the details dialog and
 * then returns that dialog's parent.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiBlokowaneIZleceniaBlokujaceDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;

class BlockedFundsLoader extends AsyncTask {

	final BlockedFundsSummary model;

	final BlockedFundsController controller;

	BlockedFundsLoader(BlockedFundsController controller,
			final BlockedFundsSummary fundsModel) {
		this.controller = controller;
		model = fundsModel;
	}

	@Override
	protected void callService(AsyncCallback async) {
		(ServiceLocator.stanServiceFacade)
				.srodkiBlokowaneIZleceniaBlokujace(controller
						.getParentWindow().getCurrency(), async);
	}

	/**
	 * Copies nine totals, five from getPodsumowanie and four from getZleceniaBlokujaceSrodki; both
	 * sections must be non-null.
	 */
	protected void fillModel(SrodkiBlokowaneIZleceniaBlokujaceDTO main) {
		model.setBlockedUnderPayments(main.getPodsumowanie()
				.getBlokadyPodPrzelewy());

		model.setBlockedUnderOrders(main.getPodsumowanie()
				.getBlokadyPodZlecenia());

		model.setTotal(main.getPodsumowanie().getRazem());

		model.setCreditCentreBlocked(main.getPodsumowanie()
				.getBlokadySrodkowKredytowych());

		model.setOtherBlocks(main.getPodsumowanie().getInneBlokady());

		model.setCashBlocked(main.getZleceniaBlokujaceSrodki()
				.getRazemGotowka());

		model.setCreditBlocked(main.getZleceniaBlokujaceSrodki()
				.getRazemKredyt());

		model.setShortSaleBlocked(main.getZleceniaBlokujaceSrodki()
				.getRazemKrotkaSprzedaz());

		model.setReceivablesBlocked(main.getZleceniaBlokujaceSrodki()
				.getRazemNaleznosci());

	}

	@Override
	protected Component getParentComponent() {
		// The controller's window must already be a LockDetailsDialog here; its blockers are
		// removed and the dialog is unblocked before its parent is returned.
		LockDetailsDialog window = (LockDetailsDialog) controller.window;
		ComponentBlocker.removeBlockers(window.getLayeredPane());
		ComponentBlocker.unblockDialog(controller.window);
		return window.getParent();
	}

	@Override
	protected void handleResult(Object result) {
		fillModel((SrodkiBlokowaneIZleceniaBlokujaceDTO) result);
	}
}
