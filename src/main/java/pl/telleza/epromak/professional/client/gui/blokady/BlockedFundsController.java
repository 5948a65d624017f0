/*
 * Controller for the blocked-funds summary dialog opened from a FundsController. Its constructor
 * switches the parent's data category to BLOKADY and reads two application flags, which createView
 * passes to LockDetailsDialog. The framework overrides at the bottom only cast their arguments and
 * delegate. createData builds an empty BlockedFundsSummary, and attachWindow and bind store the
 * view and model in window and data. loadData fills the model through BlockedFundsLoader and waits
 * for it, and setupView wires the two detail buttons. Those buttons are looked up through window,
 * so attach must run before bindListeners.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsData;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsKind;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Okno kontener przekierowuje na szczegolowe rodzaje szczegolowwych blokad na koncie srodkow pienieznych. Posiada
 * jedynie widok podsumowujacy (i model ktory pobranego z serwera przedstawia).
 * 
 */

public class BlockedFundsController extends WindowController {

	FundsController parentWindow;

	private boolean showPaymentBlocks;

	private boolean showTitleBlocks;

	public BlockedFundsController(FundsController parentWindow) {
		this.parentWindow = parentWindow;
		((FundsData) this.parentWindow.getData()).setCategory(
				FundsKind.BLOKADY);

		// A null currency counts as domestic; title blocks are shown only for the domestic
		// currency and only when the application flag allows them.
		boolean isDomesticCurrency = parentWindow.getCurrency() == null
				|| parentWindow.getCurrency().equals(StockExchangeUtils.getDefaultCurrency());
		
		// Both flags are read once here, so later changes to the application parameters do not
		// reach this controller.
		showPaymentBlocks = WindowManager.getInstance().getContext().getContext().getSystemContext()
				.getParametryAplikacji().isPokazKwoteBlokadPodPrzelewy();
		showTitleBlocks = WindowManager.getInstance().getContext().getContext().getSystemContext()
				.getParametryAplikacji().isPokazBlokadySrodkowZTytuluObslugiKredytu() && isDomesticCurrency;
	}

	/**
	 * The view argument is ignored; the buttons are taken from the window field set by attach.
	 */
	public void bindListeners(LockDetailsDialog view) {
		((LockDetailsPanel) ((LockDetailsDialog) window).getDialogPanel()).getAdvancedLeftButton().addActionListener(
				new ShowReceivablesDetailsAction(this));

		((LockDetailsPanel) ((LockDetailsDialog) window).getDialogPanel()).getAdvancedRightButton().addActionListener(
				new DepositDetailsAction(this));

	}

	public LockDetailsDialog createView(int windowId, Properties params,
			JComponent parent) {
		LockDetailsDialog dialog = new LockDetailsDialog(showTitleBlocks, showPaymentBlocks, parentWindow.getCurrency());
		// Recomputed from the parent's current currency; for a foreign currency the right button,
		// which carries DepositDetailsAction, is disabled.
		boolean isDomesticCurrency = parentWindow.getCurrency() == null
				|| parentWindow.getCurrency().equals(StockExchangeUtils.getDefaultCurrency());
		if (!isDomesticCurrency) {
			((LockDetailsPanel) dialog.getDialogPanel()).getAdvancedRightButton().setEnabled(false);
		}
		return dialog;
	}

	public BlockedFundsSummary createModel() {
		return new BlockedFundsSummary();
	}

	public void attach(LockDetailsDialog view, BlockedFundsSummary model) {
		window = view;
		data = model;
	}

	/**
	 * An empty hook; onEvent and notifyEvent route here, so their event must be a
	 * BlockedFundsSummary.
	 */
	public void afterAttach(LockDetailsDialog view, BlockedFundsSummary model) {
	}

	/**
	 * Blocks the calling thread until the latch passed to the loader's start is counted down; an
	 * interrupt prints the stack trace and returns, possibly before the model is filled.
	 */
	public void loadBlockedFunds(final BlockedFundsSummary fundsModel) {

		final CountDownLatch l = new CountDownLatch(1);
		
		BlockedFundsLoader loadingTask = new BlockedFundsLoader(this,
				fundsModel);
		loadingTask.start(l);
		
		try {
			l.await();
		} catch (InterruptedException ee) {
			ee.printStackTrace();
		}
	}

	public FundsController getParentWindow() {
		return parentWindow;
	}

	/**
	 * An empty hook; release routes here with its data cast to BlockedFundsSummary.
	 */
	public void afterLoad(BlockedFundsSummary model) {
	}

	@Override
	public AbstractFormDialog newWindow(int windowId, Properties params, JComponent parent) {
		return createView(windowId, params, parent);
	}

	@Override
	public void onEvent(AbstractFormDialog view, Object event) {		
		afterAttach((LockDetailsDialog) view, (BlockedFundsSummary) event);		
	}

	@Override
	public void loadData(Object model) {
		loadBlockedFunds((BlockedFundsSummary) model);
	}

	@Override
	public void attachWindow(AbstractFormDialog view, Object model) {
		attach((LockDetailsDialog) view, (BlockedFundsSummary) model);
	}

	@Override
	public void release(Object data) {
		afterLoad((BlockedFundsSummary) data);
	}

	@Override
	public void notifyEvent(Object view, Object event) {
		afterAttach((LockDetailsDialog) view, (BlockedFundsSummary) event);
	}

	@Override
	public void bind(Object view, Object model) {
		attach((LockDetailsDialog) view, (BlockedFundsSummary) model);
		
	}

	@Override
	public Object createData() {
		return createModel();
	}

	@Override
	public void setupView(Object data) {
		// The argument is handed on as the view, so it must be a LockDetailsDialog.
		bindListeners((LockDetailsDialog) data);
	}
}
