/*
 * Loads the paper operations summary for the account history window and lays it out as one table
 * row per booking date, using the instrument-operations panel and table model. An action event
 * goes on to AsyncActionListener only when the filter's walor is set. The overridden hooks then
 * forward to typed methods that send the request, fill or clear the table, and switch the panel
 * between busy and normal layouts. The filter panel's range DTO is itself sent, and entriesByDate
 * holds the date grouping for the current result.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawieniePapieroweDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class ZestawieniePapieroweListener extends
		AsyncActionListener {

	/**
	 * Sets ZezwalajNaBiezace on the filter's own range DTO before sending it, so the flag stays
	 * set on that object for later requests as well.
	 */
	protected void fetchPaperReport(AsyncCallback cb,
			HistoriaRachunkuTabs detailsModel) {
		zakres.setZezwalajNaBiezace(true);
		ServiceLocator.daneServiceFacade.findZestawienieOperacjiPapierowych(
				zakres, cb);

	}

	/**
	 * Same grouping as the instrument listener. A null result changes nothing. Otherwise balances
	 * are written to the panel, the table and detail panel rows are cleared, operations are sorted
	 * newest date first, and each new date gets one OperacjeDzien row. Example: dates D1, D3, D1
	 * sort to D3, D1, D1, giving two rows, D3 then D1, with the D1 row holding two operations.
	 */
	protected void fillTable(ZestawieniePapieroweDTO result,
			HistoriaRachunkuTabs detailsModel) {
		if (result != null) {
			operationsById.clear();
			// Emptied for each result so that old dates cannot route operations into day objects
			// from an earlier load.
			entriesByDate.clear();
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller)
					.getView()).getTabPanel()).getOperacjeInstrPanel()
					.getSaldoPoczatkowe().setValue(
							result.getSaldoPoczatkowe());
			(((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller)
					.getView()).getTabPanel()).getOperacjeInstrPanel()
					.getSaldoKoncowe().setValue(result.getSaldoKoncowe());
			HistRachunkuOperacjeInstrTableModel model = detailsModel.getOperacjeInstrTab().getModel();
			model.clearRows();
			((OperacjeInstrDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller)
					.getView()).getTabPanel()).getOperacjeInstrPanel()
					.getDetailPanel()).getModel().clearRows();
			if (result.getOperacje() != null) {
				Collections.sort(result.getOperacje(),
						new PapieroweDateComparator(this));
				for (OperacjaPWBaseDTO operacja : result.getOperacje()) {
					OperacjaPWBaseDTO dto = operacja;
					OperacjeDzien dzien = new OperacjeDzien();
					if (entriesByDate.containsKey(dto.getDataKsiegowania()) == false) {
						dzien.setData(operacja.getDataKsiegowania());
						dzien.setSaldoPoczatkoweNaDzien(operacja
								.getSaldoPoczatkoweNaDzien());
						dzien.setSaldoKoncoweNaDzien(operacja
								.getSaldoKoncoweNaDzien());
						// Balances and description are taken from the first operation of each date
						// after sorting.
						dzien
								.setOpis(I18n
										.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe")
										+ dto.getSaldoPoczatkoweNaDzien()
										+ I18n
												.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")
										+ dto.getSaldoKoncoweNaDzien());
						dzien.getOperacje().add(operacja);
						entriesByDate.put(operacja.getDataKsiegowania(), dzien);
						model.setItem(dzien);
					} else {
						dzien = (OperacjeDzien) entriesByDate.get(dto
								.getDataKsiegowania());
						dzien.getOperacje().add(dto);
					}
					// Sorting again after each addition keeps the day's list in operation-id
					// order, highest first.
					Collections.sort(dzien.getOperacje(),
							new PapieroweIdSaldoComparator(this));
				}
			}
		}
	}

	protected String getDialogTitle(ZestawieniePapieroweDTO result,
			HistoriaRachunkuTabs detailsModel) {
		return null;
	}

	protected String getErrorMessage(Throwable caught,
			HistoriaRachunkuTabs detailsModel) {
		return null;
	}

	protected void beforeLoad(HistoriaRachunkuView view,
			HistoriaRachunkuTabs detailsModel) {

	}

	protected void afterLoad(HistoriaRachunkuView view,
			HistoriaRachunkuTabs detailsModel) {

	}

	protected void handleLoadFailure(HistoriaRachunkuView view,
			HistoriaRachunkuTabs detailsModel, Throwable t) {
		// Only the table rows are cleared; balances, the detail panel and the maps are left as
		// they were.
		detailsModel.getOperacjeInstrTab().getModel().clearRows();
	}

	/**
	 * Filter range DTO captured at construction; fetchPaperReport both modifies and sends this
	 * object.
	 */
	ZestawienieOperacjiPWZakresDTO zakres;
	Map operationsById = new HashMap();
	Map entriesByDate = new HashMap();

	public ZestawieniePapieroweListener(HistoriaRachunkuAsyncController appPtr) {
		super(appPtr);
		// Requires the controller's view to be a HistoriaRachunkuView with its tab panel built.
		zakres = (((HistoriaRachunkuView) appPtr
				.getView()).getTabPanel()).getOperacjeInstrPanel()
				.getFilterPanel().getRangeDto();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No walor means an error dialog and no request.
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
	 * True only for a non-null result with a non-null, empty list.
	 */
	protected boolean isReportEmpty(ZestawieniePapieroweDTO result) {
		if (result == null || result.getOperacje() == null
				|| !result.getOperacje().isEmpty())
			return false;
		else
			return true;
	}

	protected void setBusy(boolean busy, HistoriaRachunkuView view) {
		// Unlike the instrument listener, this passes the view itself to both panel calls.
		if (busy)
			view.getTabPanel()
					.getOperacjeInstrPanel().showTableOnly(view);
		else
			view.getTabPanel()
					.getOperacjeInstrPanel().switchMode(true, view);
	}

	/**
	 * The overrides below cast framework arguments to this screen's types and delegate to the
	 * typed methods; other types throw ClassCastException.
	 */
	@Override
	protected void updateBusyState(boolean busy, FormView view) {
		setBusy(busy, (HistoriaRachunkuView) view);
	}

	@Override
	protected boolean validate2(Object result) {
		return isReportEmpty((ZestawieniePapieroweDTO) result);
	};

	@Override
	protected void onError(FormView view, Object detailsModel, Throwable caught) {
		handleLoadFailure((HistoriaRachunkuView) view,
				(HistoriaRachunkuTabs) detailsModel, caught);
	}

	@Override
	protected void updateView(FormView view, Object detailsModel) {
		afterLoad((HistoriaRachunkuView) view,
				(HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected void prepare(FormView view, Object detailsModel) {
		beforeLoad((HistoriaRachunkuView) view,
				(HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected String getErrorMessage(Throwable caught, Object detailsModel) {
		return getErrorMessage(caught, (HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected String getInfoMessage(Object result, Object detailsModel) {
		return getDialogTitle((ZestawieniePapieroweDTO) result,
				(HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected void handleResult(Object result, Object detailsModel) {
		fillTable((ZestawieniePapieroweDTO) result,
				(HistoriaRachunkuTabs) detailsModel);
	}

	@Override
	protected void callService(
			AsyncCallback callback,
			Object detailsModel) {
		fetchPaperReport(callback, (HistoriaRachunkuTabs) detailsModel);
	}

}
