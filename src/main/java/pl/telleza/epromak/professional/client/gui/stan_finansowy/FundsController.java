/*
 * Drives the financial status window for one currency. The framework hooks at the bottom delegate
 * to typed methods: createView builds the window, bindListeners wires its buttons to reload and to
 * the detail actions, and reload requests funds for this controller's currency. asDto unwraps each
 * response and fillModel copies it into the FundsData, skipping responses for another currency.
 * Each detail action opens a sub-window whose callback calls focusSelected to put focus back on
 * the button for the model's category.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Properties;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.util.Logf;

public class FundsController extends RecordChangeHandler<FinancialStatusWindow, SrodkiFinansoweDTO, FundsData> 
		implements ActionListener
{

	private static final Logf log = new Logf(FundsController.class);

	/**
	 * Currency this controller requests and accepts; fillModel treats null as the default
	 * currency, and createView hands the same value to the window.
	 */
	private String currency;

	/**
	 * sterowanie ogolne
	 */
	public FundsController(ClientContext aContext, String aCurrency) {
		super(aContext);
		currency = aCurrency;
	}
	
	public FinancialStatusWindow createView(long aId, int aComponentInvokerType, Properties aProperties) {
		// The title is built once here; fillModel stores a freshly built title in the model with
		// each accepted response.
		String title = buildTitle();
		return new FinancialStatusWindow (aId, aComponentInvokerType, title, aProperties, true, currency);
	}

	public FundsData newModel() {
		return new FundsData();
	}

	public void bindListeners(final FinancialStatusWindow aView) {
		// The refresh button is wired to this controller, so a click goes through actionPerformed
		// to reload.
		aView.getRefreshButton().addActionListener(this);
		
		((FinancialStatusPanel) aView.getPanel()).getTransferButton().addActionListener(new OpenDetailsAction(this));
		((FinancialStatusPanel) aView.getPanel()).getConfirmButton().addActionListener(new OpenStatusAction(this));
		
		((FinancialStatusPanel) aView.getPanel()).getDepositsValue().getButton().addActionListener(new DepositsAction(this));
		((FinancialStatusPanel) aView.getPanel()).getReceivablesValue().getButton().addActionListener(new ReceivablesAction(this));
		((FinancialStatusPanel) aView.getPanel()).getLockValue().getButton().addActionListener(new BlockagesAction(this));
		((FinancialStatusPanel) aView.getPanel()).getLiabilitiesValue().getButton().addActionListener(new OpenSettingsAction(this));
		((FinancialStatusPanel) aView.getPanel()).getAvailableFundsValue().getButton().addActionListener(new AvailableAction(this));
		((FinancialStatusPanel) aView.getPanel()).getCreditsValue().getButton().addActionListener(new CreditsAction(this));

		// Credits, liabilities and deposits buttons are enabled only when the window has no
		// currency or the default one, so a window opened for any other currency shows these three
		// disabled.
		boolean fin = aView.getCurrency() == null 
				|| aView.getCurrency().equals(StockExchangeUtils.getDefaultCurrency());
		((FinancialStatusPanel) aView.getPanel()).getCreditsValue().getButton().setEnabled(fin);
		((FinancialStatusPanel) aView.getPanel()).getLiabilitiesValue().getButton().setEnabled(fin);
		((FinancialStatusPanel) aView.getPanel()).getDepositsValue().getButton().setEnabled(fin);
	}

	public String buildTitle() {
		// The bracketed-suffix label becomes the format pattern, and the single Date argument
		// fills in year-month-day hour:minute:second from the current clock.
		return String.format(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("StanFinansowyController.funds"), currency)
				+ " (%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS)", new Date());
	}
	
	public void bindModel(FinancialStatusWindow aView, FundsData data) {
	}

	@Override
	protected boolean canOpen() {
		return true;
	}
	
	public void reloadModel(FundsData aModel) {
		// The given model is ignored; this issues the same fetch as the refresh button.
		actionPerformed(null);
	}

	protected void fetchFunds(AsyncCallback<SrodkiFinansoweDTO> callback) {
		ServiceLocator.stanServiceFacade.srodkiFinansowe(currency, callback);
	}

	protected void fillModel(SrodkiFinansoweDTO d, FundsData aModel) {
		// A response is copied only when its currency matches this controller. A null response
		// currency, like a null currency of this controller, counts as the default currency.
		// Otherwise the model is left unchanged, including the title.
		if ((d.getWaluta() == null && (currency == null || currency.equals(StockExchangeUtils.getDefaultCurrency())))
				|| (d.getWaluta() != null && d.getWaluta().equals(currency == null ? StockExchangeUtils.getDefaultCurrency() : currency))) {
			// Example: with a null controller currency and a response whose currency equals the
			// default, the first clause fails but the second compares against the default and
			// passes, so all eight amounts are copied.
			aModel.setBlocked(d.getBlokowane());
			aModel.setDeposits(d.getDepozyty());
			aModel.setTotal(d.getRazem());
			aModel.setCash(d.getGotowka());
			aModel.setReceivables(d.getWolneNaleznosci());
			aModel.setAvailable(d.getDostepneDoZlecen());
			aModel.setCredit(d.getZaangazowanieKredytowe());
			aModel.setLiabilities(d.getZobowiazania());
			aModel.setTitle(buildTitle());
		}
	}

	protected SrodkiFinansoweDTO asDto(Object o) {
		// Anything other than a SrodkiFinansoweDTO, including null, yields null instead of a cast
		// error.
		SrodkiFinansoweDTO ret = null;
		if (o instanceof SrodkiFinansoweDTO) {
			ret = (SrodkiFinansoweDTO) o;
		}
		return ret;
	}

	public void focusSelected() {
		// Nothing is focused while no category is set on the model.
		if (((FundsData) data).getCategory() == null) {
			return ;
		}
		switch (((FundsData) data).getCategory()) {
		case BLOKADY: ((FinancialStatusPanel) view.getPanel()).getLockValue().getButton().requestFocus();
		break;
		case DEPOZYTY: ((FinancialStatusPanel) view.getPanel()).getDepositsValue().getButton().requestFocus();
		break;
		case DOSTEPNE_DLA_ZLECEN: ((FinancialStatusPanel) view.getPanel()).getAvailableFundsValue().getButton().requestFocus();
		break;
		case KREDYTY: ((FinancialStatusPanel) view.getPanel()).getCreditsValue().getButton().requestFocus();
		break;
		case NALEZNOSCI_WOLNE: ((FinancialStatusPanel) view.getPanel()).getReceivablesValue().getButton().requestFocus();
		break;
		case ZOBOWIAZANIA: ((FinancialStatusPanel) view.getPanel()).getLiabilitiesValue().getButton().requestFocus();
		break;
		// Each of the six FundsKind constants has a case, so this branch is reached only by a
		// constant added to the enum without a matching case.
		default: log.warn("Nieobsluzony podwidok: " + ((FundsData) data).getCategory());
		}
		
	}

	protected void onModelChanged(FundsData aModel) {
		// noop
	}
	
	@Override
	public void actionPerformed(ActionEvent aEvent) {
		reload();
	}

	public String getCurrency() {
		return currency;
	}

	@Override
	public void reload() {
		try {
			// Any Throwable raised while starting the request is printed and swallowed, so callers
			// of reload never receive it.
			fetchFunds(createCallback());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The framework hooks below only delegate to the typed methods above.
	 */
	@Override
	public Object createWindow(long id, int type, Properties properties) {
		return createView(id, type, properties);
	}

	@Override
	public Object createData() {
		return newModel();
	}

	@Override
	public void setupView(Object view) {
		bindListeners((FinancialStatusWindow) view);
	}

	@Override
	public void notifyEvent(Object view, Object data) {
		// The funds windows hand a per-currency part its data through this call alone.
		bind(view, data);
		// bindModel is empty here, so only the inherited bind does any work.
		bindModel((FinancialStatusWindow) view, (FundsData) data);
	}

	@Override
	public void loadData(Object data) {
		reloadModel((FundsData) data);
	}

	@Override
	public void release(Object data) {
		// onModelChanged is a no-op, so release does nothing in this controller.
		onModelChanged((FundsData) data);
	}

	@Override
	protected void callService(AsyncCallback callback) {
		fetchFunds(callback);
	}

	@Override
	protected void applyRecord(Object record, Object data) {
		// fillModel dereferences the record, so it must be a non-null result of loadRecord.
		fillModel((SrodkiFinansoweDTO) record, (FundsData) data);
	}

	@Override
	protected Object loadRecord(Object o) {
		return asDto(o);
	}
}
