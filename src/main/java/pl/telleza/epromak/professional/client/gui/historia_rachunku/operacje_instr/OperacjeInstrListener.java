/*
 * Loads the instrument-operations report for the account history window and shows it as one table
 * row per booking date. An action event goes on to AsyncActionListener only when the filter's
 * walor is set. The overridden hooks forward to typed methods: callService builds and sends the
 * request, handleResult fills the table, onError clears it, and updateBusyState switches the panel
 * layout. The filter's range DTO is read on each request, and entriesByDate groups operations by
 * date for the current result only.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjePapieroweZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.SaldoOperacjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeInstrListener
		extends
		AsyncActionListener {

	/**
	 * Copies seven fields of the filter's range DTO into a new OperacjePapieroweZakresDTO, setting
	 * values only on that new object, then sends it with the caller's callback.
	 */
	protected void fetchOperationReport(
			AsyncCallback operationReportCallback,
			HistoriaRachunkuTabs detailsModel) {
		OperacjePapieroweZakresDTO result = new OperacjePapieroweZakresDTO();
		result.setDataStart(this.zakres.getDataStart());
		result.setDataStop(this.zakres.getDataStop());
		result.setIlosc(this.zakres.getIlosc());
		result.setOkres(this.zakres.getOkres());
		result.setTypOferty(this.zakres.getTypOferty());
		result.setWalor(this.zakres.getWalor());
		result.setWybor(this.zakres.getWybor());
		// Set to true on every request, whatever the filter holds.
		result.setZezwalajNaBiezace(true);

		ServiceLocator.daneServiceFacade.findOperacjePW(result,
				operationReportCallback);
	}

	/**
	 * Does nothing when result is null. Otherwise it resets the grouping, writes the opening and
	 * closing balances into the panel reached through the controller, and empties the table. It
	 * then sorts the operations newest date first and walks them once, making a day row for each
	 * new date. Example: ids 4 (D2), 9 (D1), 6 (D2) sort stably to 4, 6, 9; day D2 gets [4], then
	 * [6, 4]; day D1 gets [9]; rows appear as D2, D1.
	 */
	protected void fillTable(SaldoOperacjeDTO result,
			HistoriaRachunkuTabs detailsModel) {
		if (result != null) {
			operationsById.clear();
			// Must be emptied for each result, or dates from an earlier load would add operations
			// to day objects no longer in the table.
			entriesByDate.clear();
			(((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller)
					.getViewFrame()).getTabPanel()).getOperacjeInstrPanel()
					.getSaldoPoczatkowe().setValue(
							result.getSaldoPoczatkowe());
			(((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller)
					.getViewFrame()).getTabPanel()).getOperacjeInstrPanel()
					.getSaldoKoncowe().setValue(result.getSalodKoncowe());
			HistRachunkuOperacjeInstrTableModel model = detailsModel
					.getOperacjeInstrTab().getModel();
			model.clearRows();
			if (result.getOperacje() != null) {
				Collections.sort(result.getOperacje(),
						new OperacjeInstrDateComparator(this));
				for (OperacjaPWBaseDTO operacja : result.getOperacje()) {
					OperacjaPWBaseDTO dto = operacja;
					OperacjeDzien dzien = new OperacjeDzien();
					if (entriesByDate.containsKey(dto.getDataKsiegowania()) == false) {
						dzien.setData(operacja.getDataKsiegowania());
						dzien.setSaldoPoczatkoweNaDzien(operacja
								.getSaldoPoczatkoweNaDzien());
						dzien.setSaldoKoncoweNaDzien(operacja
								.getSaldoKoncoweNaDzien());
						// The day's balances and description come from the first operation met for
						// that date; later operations on the same date do not change them.
						dzien
								.setOpis(I18n
										.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe")
										+ dto.getSaldoPoczatkoweNaDzien()
										+ I18n
												.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")
										+ dto.getSaldoKoncoweNaDzien());
						dzien.getOperacje().add(operacja);
						entriesByDate.put(operacja.getDataKsiegowania(), dzien);
						// Only new dates add a row, so the table holds one row per distinct
						// booking date.
						model.setItem(dzien);
					} else {
						dzien = (OperacjeDzien) entriesByDate.get(dto
								.getDataKsiegowania());
						dzien.getOperacje().add(dto);
					}
					// Sorted again after each addition, leaving every day's list ordered by
					// operation id, highest first.
					Collections.sort(dzien.getOperacje(),
							new OperacjeInstrIdSaldoComparator(this));
				}
			}
		}
	}

	protected String getDialogTitle(SaldoOperacjeDTO result,
			HistoriaRachunkuTabs detailsModel) {
		return null;
	}

	protected String getErrorMessage(Throwable caught,
			HistoriaRachunkuTabs detailsModel) {
		return null;
	}

	protected void beforeLoad(HistoriaRachunkuWindow window,
			HistoriaRachunkuTabs detailsModel) {

	}

	protected void afterLoad(HistoriaRachunkuWindow window,
			HistoriaRachunkuTabs detailsModel) {

	}

	protected void handleLoadFailure(HistoriaRachunkuWindow window,
			HistoriaRachunkuTabs detailsModel, Throwable t) {
		// Clears only the table rows; the balance fields and grouping map keep their previous
		// contents.
		detailsModel.getOperacjeInstrTab().getModel().clearRows();
	}

	/**
	 * Object returned by the filter panel's getRangeDto at construction; the walor check and each
	 * fetch read it.
	 */
	ZestawienieOperacjiPWZakresDTO zakres;
	Map operationsById = new HashMap();
	/**
	 * Maps a booking date to its OperacjeDzien for the result shown; grouping relies on the date
	 * values' equals and hashCode.
	 */
	Map entriesByDate = new HashMap();

	public OperacjeInstrListener(HistoriaRachunkuPresenter presenter) {
		super(presenter);
		// The presenter's view frame must already be a HistoriaRachunkuWindow with its tab panel
		// built, or construction fails.
		zakres = (((HistoriaRachunkuWindow) presenter
				.getViewFrame()).getTabPanel()).getOperacjeInstrPanel()
				.getFilterPanel().getRangeDto();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a walor, an error dialog is shown and no request is started.
		if (zakres.getWalor() == null) {
			WindowManager.getInstance().showError(
					I18n
							.getMessage("HistRachunkuOperacjeInstrAsyncListener.brakWaloruTittle"),
					I18n
							.getMessage("HistRachunkuOperacjeInstrAsyncListener.brakWaluruMsg"));
		} else {
			super.actionPerformed(e);
		}
		return;
	}

	/**
	 * True only when result and its list are both non-null and the list is empty; a null result or
	 * a null list counts as not empty.
	 */
	protected boolean isReportEmpty(SaldoOperacjeDTO result) {
		if (result == null || result.getOperacje() == null
				|| !result.getOperacje().isEmpty())
			return false;
		else
			return true;
	}

	protected void setBusy(boolean busy, HistoriaRachunkuWindow window) {
		if (busy)
			(window
					.getTabPanel()).getOperacjeInstrPanel().showTableOnly(
							(Container) null);
		else
			(window
					.getTabPanel()).getOperacjeInstrPanel().switchMode(
							true, null);
	}

	/**
	 * These overrides cast the framework's FormView and Object arguments to this screen's types
	 * and forward to the typed methods above; any other type throws ClassCastException.
	 */
	@Override
	protected void updateBusyState(boolean busy, FormView view) {
		setBusy(busy, (HistoriaRachunkuWindow) view);
	}

	@Override
	protected boolean validate2(Object result) {
		return isReportEmpty((SaldoOperacjeDTO) result);
	};

	@Override
	protected void onError(FormView view, Object detailsModel, Throwable caught) {
		handleLoadFailure((HistoriaRachunkuWindow) view,
				(HistoriaRachunkuTabs) detailsModel, caught);
	}

	@Override
	protected void updateView(FormView view, Object detailsModel) {
		afterLoad((HistoriaRachunkuWindow) view,
				(HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected void prepare(FormView view, Object detailsModel) {
		beforeLoad((HistoriaRachunkuWindow) view,
				(HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected String getErrorMessage(Throwable caught, Object detailsModel) {
		return getErrorMessage(caught, (HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected String getInfoMessage(Object result, Object detailsModel) {
		return getDialogTitle((SaldoOperacjeDTO) result,
				(HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected void handleResult(Object result, Object detailsModel) {
		fillTable((SaldoOperacjeDTO) result, (HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected void callService(AsyncCallback callback,
			Object detailsModel) {
		fetchOperationReport(callback, (HistoriaRachunkuTabs) detailsModel);
	}

}
