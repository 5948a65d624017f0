/*
 * Loads the account's financial operations for the history view and fills the operations tab from
 * the reply. The framework base class drives the steps: callService builds a range from the filter
 * criteria and calls the remote facade, updateBusyState switches the panel between table-only mode
 * and switchMode(true, view), and handleResult writes the summary fields and labels and rebuilds
 * the table with one row per distinct operation date in ascending order. The date map and sorted
 * set are fields kept between calls and cleared whenever a non-null result is applied. On a failed
 * load only the table rows are cleared.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjeFinansoweDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistRachunkuOperacjeFinController extends AsyncActionListener {

	/**
	 * Filter criteria object of the operations panel, taken once in the constructor; each fetch
	 * reads whatever values this same object holds at that moment.
	 */
	HistRachunkuCriteria range;
	
	// pomocnicza mapa wierszy tabeli wedlug daty
	Map<Date, HistRachunkuRow> groupsByDate = new HashMap<Date, HistRachunkuRow>();
	
	// sortowanie dat rosnaco
	SortedSet<Date> sortedDates = new TreeSet<Date>();
	
	public HistRachunkuOperacjeFinController(HistoriaRachunkuAsyncController controller) {
		super(controller);
		
		// The operations panel must already have created its filter panel when this runs, because
		// getMasterPanel only returns a value after createMasterPanel has been called; the casts
		// also require the controller's view to be a HistoriaRachunkuView.
		range = (((HistoriaRachunkuView) controller.getView()).getTabPanel())
				.getOperFinPanel().getMasterPanel().getCriteria();
	}

	@Override
	protected void prepare(FormView form, Object params) {
		onLoadStarted((HistoriaRachunkuView) form, (HistoriaRachunkuTabs) params);
	}

	protected void onLoadStarted(HistoriaRachunkuView view, HistoriaRachunkuTabs params) {
		// Do nothing.
	}

	@Override
	protected void callService(AsyncCallback cc, Object params) {
		fetchOperations(cc, (HistoriaRachunkuTabs) params);
	}
 
	/**
	 * Copies the five range values from the criteria into a new ZakresDTO and sets
	 * zezwalajNaBiezace to true on every request. The operation type, ticket flag and text go to
	 * the facade as separate arguments, and the reply arrives on cc.
	 */
	protected void fetchOperations(AsyncCallback cc, HistoriaRachunkuTabs params) {
		ZakresDTO zakresDTO = new ZakresDTO();
		zakresDTO.setDataStart(range.getDataStart());
		zakresDTO.setDataStop(range.getDataStop());
		zakresDTO.setIlosc(range.getIlosc());
		zakresDTO.setOkres(range.getOkres());
		zakresDTO.setWybor(range.getWybor());
		zakresDTO.setZezwalajNaBiezace(true);
		
		ServiceLocator.daneServiceFacade.findOperacjeFinansoweHistoryczne(zakresDTO, range.getOperationType(), range.isTicket(), range.getText(), cc);
	}

	@Override
	protected boolean validate2(Object result) {
		return isEmptyResult((OperacjeFinansoweDTO) result);
	}

	/**
	 * Returns true only when the result and its list are both present and the list holds no
	 * entries. A null result or a null list gives false, so neither case is reported as empty
	 * here.
	 */
	protected boolean isEmptyResult(OperacjeFinansoweDTO operacje) {
		if ((operacje != null) && (operacje.getOperacje() != null)) {
			// lista uznan/obciazen jest pusta
			if (operacje.getOperacje().isEmpty()) {
				return true;
			}
		}		
		return false;
	}

	/**
	 * A true flag shows the operations panel in table-only mode while the request runs; false
	 * calls switchMode(true, view) on the panel once it ends.
	 */
	protected void toggleLoading(boolean flag, HistoriaRachunkuView view) {
		if (flag) {
			view.getTabPanel().getOperFinPanel().showTableOnly(view);
		} else {
			view.getTabPanel().getOperFinPanel().switchMode(true, view);
		}
	}

	@Override
	protected void onError(FormView form, Object params, Throwable error) {
		onLoadFailed((HistoriaRachunkuView) form, (HistoriaRachunkuTabs) params, error);
	}

	protected void onLoadFailed(HistoriaRachunkuView view, HistoriaRachunkuTabs params,
			Throwable t) {
		// Only the table rows are cleared; the summary fields, labels and details panel keep what
		// the last successful load put there.
		HistRachunkuOperacjeFinTableModel model = params.getOperFinTab().getModel();
		model.clearRows();
	}

	@Override
	protected void updateBusyState(boolean flag, FormView form) {
		toggleLoading(flag, (HistoriaRachunkuView) form);
	}

	@Override
	protected void updateView(FormView form, Object result) {
		// onOperationsRefreshed is empty, so this step changes nothing on screen; all table and
		// summary updates happen in applyOperations.
		onOperationsRefreshed((HistoriaRachunkuView) form, (HistoriaRachunkuTabs) result);
	}

	protected void onOperationsRefreshed(HistoriaRachunkuView view, HistoriaRachunkuTabs params) {
	}

	@Override
	protected void handleResult(Object result, Object dbAdaptor) {
		applyOperations((OperacjeFinansoweDTO) result, (HistoriaRachunkuTabs) dbAdaptor);
	}

	protected void applyOperations(OperacjeFinansoweDTO operacje,
			HistoriaRachunkuTabs params) {
		// A null result changes nothing, leaving the previous table, totals and details on screen.
		if (operacje != null) {
			
			//  wyczysc mapy pomocnicze
			pendingGroups.clear();
			// These collections are fields reused between loads, so they must be emptied here or
			// dates from the previous result would be merged into this one.
			groupsByDate.clear();
			sortedDates.clear();
			
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getStartingBalanceField().setValue(operacje.getSaldoPoczatkoweZakresu());
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getEndingBalanceField().setValue(operacje.getSaldokoncoweZakresu());
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getCreditsField().setValue(operacje.getUznania());
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDebitsField().setValue(operacje.getObciazenia());
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getStartingBalanceLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoPocz"), operacje.getWaluta()));
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getEndingBalanceLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.saldoKon"), operacje.getWaluta()));
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getCreditsLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.uzniania"), operacje.getWaluta()));
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDebitsLabel().setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("HistRachunkuPanelOperacjeFin.obciazenia"), operacje.getWaluta()));

			// uzyskanie modelu danych jako HistRachunkuOperacjeFinTableModel
			HistRachunkuOperacjeFinTableModel model = params.getOperFinTab().getModel();
			// usun zawartosc tabeli
			model.clearRows();
			// wyczysc szczegoly operacji
			((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDetailPanel()).onClear();
			// przetworz wszystkie uznania/obciazenia
			for (OperacjaFinansowaDTO oper : operacje.getOperacje()) {								
				HistRachunkuRow h_r = new HistRachunkuRow(); // jeden wiersz (na podstawie przekazanego modelu tabeli)
				
				// Operations are grouped with Date.equals, so only identical timestamps share a
				// row. The first operation seen for a date sets the row's start and end balance,
				// title and currency; later ones on that date are only appended. Example: dates
				// D2, D1, D2 in that order give two rows, D1 with one operation and D2 with two,
				// its balances taken from the first D2 entry.
				if (!groupsByDate.containsKey(oper.getDate())) {
					h_r.setDate(oper.getDate());
					h_r.setStartBalance(oper.getSaldoPoczatkowe());
					h_r.setEndBalance(oper.getSaldoKoncowe());
					
					h_r.setTitle(
						I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe") +
						oper.getSaldoPoczatkowe() +
						I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe") +
						oper.getSaldoKoncowe()
					);

					h_r.getOperations().add(oper);
					
					// The currency comes from the whole result, not from the operation; the
					// details panel later copies it onto each operation of the row.
					h_r.setCurrency(operacje.getWaluta());

					groupsByDate.put(oper.getDate(), h_r);
				} else {
					groupsByDate.get(oper.getDate()).getOperations().add(oper); 
				}
			}
			// The TreeSet orders the dates ascending, so rows reach the model oldest first
			// whatever the order of the reply.
			sortedDates.addAll(groupsByDate.keySet());
			// dodaj wiersze w kolejnosci dat
			for (Date date : sortedDates) {
				model.setItem(groupsByDate.get(date));
			}
		}
	}
	
	
	// mapy pomocnicze
	Map<Object, Object> pendingGroups = new HashMap<Object, Object>();
		
	@Override
	protected String getInfoMessage(Object result, Object dbAdaptor) {
		return getOperationsTitle((OperacjeFinansoweDTO) result, (HistoriaRachunkuTabs) dbAdaptor);
	}
	
	/**
	 * Returns null, so this controller supplies no info text after a load.
	 */
	protected String getOperationsTitle(OperacjeFinansoweDTO operacje,
			HistoriaRachunkuTabs params) {
		return null;
	}

	@Override
	protected String getErrorMessage(Throwable error, Object dbAdaptor) {
		return getErrorMessage(error, (HistoriaRachunkuTabs) dbAdaptor);
	}

	/**
	 * Returns null as well, so no error text is supplied from here.
	 */
	protected String getErrorMessage(Throwable t, HistoriaRachunkuTabs params) {
		return null;
	}

}
