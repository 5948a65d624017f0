/*
 * Controller for the funds window. RecordChangeHandler reaches it through the overrides at the
 * end, which forward to typed methods. It creates the FundsWindow, wires its refresh button to
 * reload, requests aggregated funds from the stan service, and folds the per-currency map into
 * FinancialTotals. fundsByCurrency keeps the latest record per currency across calls, so a
 * single-currency record from loadRecord becomes a full map DTO. The currency field remembers
 * which per-currency view is open, and FundsWindow saves it.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.SrodkiFinansoweMapDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.utils.I18n;

public class FinancialStatusController extends RecordChangeHandler implements ActionListener {

	/**
	 * Stays null until a per-currency view is opened or restored from properties.
	 */
	private String currency = null;
	/**
	 * Currency code to SrodkiFinansoweDTO. Entries are replaced per key and never removed.
	 */
	private Map fundsByCurrency = new HashMap();

	public FinancialStatusController(ClientContext context) {
		super(context);
	}

	public FundsWindow createFundsWindow(long cid, int kind, Properties properties) {
		String title = buildTitle();
		FundsWindow window = new FundsWindow(cid, kind, title,
				properties, true, this);
		return window;
	}

	private String buildTitle() {
		// The single Date argument is reused by every %1$t field, giving year-month-day
		// hour:minute:second at window creation.
		return String.format(I18n.getMessage("StanFinansowyController.funds") + " (%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS)", new Object[] {new Date()});
	}

	public FinancialTotals createTotals() {
		return new FinancialTotals();
	}

	public void bindViewData(FundsWindow view, FinancialTotals data) {
	}

	public void onAttach(FinancialTotals data) {
	}
	
	public void bindWindow(FundsWindow view) {
		// Every click on refresh runs reload through actionPerformed.
		view.getRefreshButton().addActionListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		reload();
	}
	
	@Override
	protected void callService(AsyncCallback callback) {
		// The nested FundsController reload starts right after the request is sent, not after its
		// result arrives.
		ServiceLocator.stanServiceFacade.zagregowaneSrodkiFinansowe(callback);
		if (((FundsWindow) this.view).getFundsController()!=null) {
			((FundsWindow) this.view).getFundsController().reload();
		}
	}

	protected void applyFunds(SrodkiFinansoweMapDTO dto, FinancialTotals data) {
		// A null or empty map leaves data untouched, so the previous totals stay on screen.
		if (dto != null && dto.getMap() != null && !dto.getMap().isEmpty()) {
			// Clears before refilling, so totals do not accumulate across reloads.
			data.reset();
			for (Iterator it = dto.getMap().entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				fundsByCurrency.put(e.getKey(), e.getValue());
				data.putAmount((String) e.getKey(), ((SrodkiFinansoweDTO) e.getValue()).getRazem());
				// Sums the system-currency value of each entry. PLN 100 plus EUR 430 gives 530.
				// Null values are skipped by addTotal.
				data.addTotal(((SrodkiFinansoweDTO) e.getValue()).getRazemWWalucieSys());
			}
		}
	}

	protected SrodkiFinansoweMapDTO buildMapDto(Object record) {
		SrodkiFinansoweMapDTO dto = null;
		// Any other record type gives a null DTO, which applyFunds then ignores.
		if (record instanceof SrodkiFinansoweDTO) {
			SrodkiFinansoweDTO currencyRecord = (SrodkiFinansoweDTO) record;
			fundsByCurrency.put(currencyRecord.getWaluta(), currencyRecord);
			dto = new SrodkiFinansoweMapDTO(fundsByCurrency);
		}
		return dto;
	}

	public void refresh(FinancialTotals data) {
		// The data argument is not used; this only triggers reload.
		actionPerformed(null);
	}

	@Override
	protected boolean canOpen() {
		return true;
	}

	public boolean hasCurrency() {
		return currency != null;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	@Override
	protected Object loadRecord(Object params) {
		return this.buildMapDto(params);
	}

	@Override
	protected void applyRecord(Object record, Object dataModel) {
		this.applyFunds((SrodkiFinansoweMapDTO) record, (FinancialTotals) dataModel);
	}

	@Override
	public void loadData(Object model) {
		refresh((FinancialTotals) model);
	}

	@Override
	public void release(Object model) {
		onAttach((FinancialTotals) model);
	}

	@Override
	public void notifyEvent(Object editor, Object dataModel) {
		bindViewData((FundsWindow) editor, (FinancialTotals) dataModel);
	}

	@Override
	public Object createData() {
		return createTotals();
	}

	@Override
	public Object createWindow(long cid, int kind, Properties profile) {
		return createFundsWindow(cid, kind, profile);
	}

	@Override
	public void setupView(Object editor) {
		bindWindow((FundsWindow) editor);
	}
}
