/*
 * Loads the securities-operations statement for the range chosen in the filter panel and fills the
 * operations tab. A click first checks that an instrument is chosen; then the AsyncActionListener
 * base runs the call, and most of the overridden hooks (callService, handleResult, onError,
 * updateBusyState and others) delegate to a local method such as requestData or applyData.
 * applyData writes the period's opening and closing balances, sorts the operations newest first
 * and groups them into one OperacjeDzien row per booking date, keeping each day's list sorted by
 * id. The rowsByDate map is rebuilt for each result.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawieniePapieroweDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistRachunkuOperacjeInstrLoader extends
        AsyncActionListener<HistoriaRachunkuWindow, HistoriaRachunkuTabs, ZestawieniePapieroweDTO> {

    /**
     * Captured once in the constructor; actionPerformed reads it for the instrument check and
     * requestData sends it as the query.
     */
    ZestawienieOperacjiPWZakresDTO range;
    Map operations = new HashMap();
    /**
     * Maps each booking date to its OperacjeDzien row, so later operations of the same day join
     * that row instead of adding a new one.
     */
    Map rowsByDate = new HashMap();

    public HistRachunkuOperacjeInstrLoader(HistoriaRachunkuPresenter controller) {
        super(controller);
        range = ((HistoriaRachunkuTabPanel) controller.getViewFrame().getPanel())
                .getOperacjeInstrPanel().getFilterPanel().getRangeDto();
    }

    protected void requestData(AsyncCallback<ZestawieniePapieroweDTO> callback,
            HistoriaRachunkuTabs tabs) {
        // The zezwalajNaBiezace flag is set to true on the range before every request.
        range.setZezwalajNaBiezace(true);
        ServiceLocator.daneServiceFacade.findZestawienieOperacjiPapierowych(range, callback);
    }

    protected void applyData(ZestawieniePapieroweDTO data, HistoriaRachunkuTabs tabs) {
        // A null result leaves both tables and the balance fields as they were.
        if (data == null) {
            return;
        }

        // Clearing both maps first keeps days from an earlier load from absorbing this load's
        // operations.
        operations.clear();
        rowsByDate.clear();

        ((HistoriaRachunkuTabPanel) ((HistoriaRachunkuPresenter) controller).getViewFrame().getPanel())
        .getOperacjeInstrPanel().getSaldoPoczatkowe().setValue(data.getSaldoPoczatkowe());

        ((HistoriaRachunkuTabPanel) ((HistoriaRachunkuPresenter) controller).getViewFrame().getPanel())
        .getOperacjeInstrPanel().getSaldoKoncowe().setValue(data.getSaldoKoncowe());

        HistRachunkuOperacjeInstrTableModel model = tabs.getOperacjeInstrTab().getModel();
        // Both the day table and the details table are emptied so that no rows from a previous
        // range remain.
        model.clearRows();
        OperacjeInstrDetailsPanel detailsPanel = (OperacjeInstrDetailsPanel)((HistoriaRachunkuTabPanel) ((HistoriaRachunkuPresenter) controller).getViewFrame().getPanel())
        .getOperacjeInstrPanel().getDetailPanel();
        detailsPanel.getModel().clearRows();
        if (data.getOperacje() != null) {
            // Sorting newest first means day rows reach the model in that order. For example,
            // booking dates D2, D1, D2 sort to D2, D2, D1 and give two rows, D2 then D1, with two
            // operations under D2.
            Collections.sort(data.getOperacje(), new OperacjeByDateComparator(this));
            // one table row per booking date; the day's operations are collected under it
            for (Iterator it = data.getOperacje().iterator(); it.hasNext();) {
                OperacjaPWBaseDTO operacja = (OperacjaPWBaseDTO) it.next();
                // A fresh OperacjeDzien is built on every pass but is used only when the date is
                // new; otherwise it is replaced by the stored one.
                OperacjeDzien operacjeDzien = new OperacjeDzien();

                // The day's opening and closing balances and its description come from the first
                // operation seen for that date after sorting.
                if (!rowsByDate.containsKey(operacja.getDataKsiegowania())) {
                    operacjeDzien.setData(operacja.getDataKsiegowania());
                    operacjeDzien.setSaldoPoczatkoweNaDzien(operacja.getSaldoPoczatkoweNaDzien());
                    operacjeDzien.setSaldoKoncoweNaDzien(operacja.getSaldoKoncoweNaDzien());
                    operacjeDzien.setOpis(I18n
                            .getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe")
                            + operacja.getSaldoPoczatkoweNaDzien()
                            + I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")
                            + operacja.getSaldoKoncoweNaDzien());
                    operacjeDzien.getOperacje().add(operacja);
                    rowsByDate.put(operacja.getDataKsiegowania(), operacjeDzien);
                    // Only a new day is passed to the model; operations added later go into the
                    // list of the same object held in rowsByDate.
                    model.setItem(operacjeDzien);
                } else {
                    operacjeDzien = (OperacjeDzien)rowsByDate.get(operacja.getDataKsiegowania());
                    operacjeDzien.getOperacje().add(operacja);
                }

                // Re-sorting after each addition keeps the day's list ordered by the id comparator
                // at every step.
                Collections.sort(operacjeDzien.getOperacje(), new OperacjeByIdComparator(this));
            }
        }
    }

    protected String getSuccessMessage(ZestawieniePapieroweDTO data,
            HistoriaRachunkuTabs tabs) {
        return null;
    }

    @Override
    protected String getErrorMessage(Throwable caught, HistoriaRachunkuTabs tabs) {
        return null;
    }

    protected void onBeforeLoad(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs) {

    }

    protected void onAfterLoad(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs) {

    }

    protected void onLoadError(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs,
            Throwable cause) {
        // On error only the day table is cleared; the details table and the balance fields keep
        // their values.
        tabs.getOperacjeInstrTab().getModel().clearRows();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // With no instrument in the range, an error dialog is shown and no request is made; the
        // base action runs only when an instrument is set.
        if (range.getWalor() == null) {
            WindowManager.getInstance().showError(
                    I18n.getMessage("HistRachunkuOperacjeInstrAsyncListener.brakWaloruTittle"),
                    I18n.getMessage("HistRachunkuOperacjeInstrAsyncListener.brakWaluruMsg"));
        } else {
            super.actionPerformed(event);
        }
    }

    protected boolean isEmptyResult(ZestawieniePapieroweDTO result) {
        // True only for a present but empty list; a null result or a null list gives false.
        if (result != null && result.getOperacje() != null
                && result.getOperacje().isEmpty())
            return true;
        return false;
    }

    protected void setLoading(boolean flag, HistoriaRachunkuWindow view) {
        // While busy the panel shows only the table; when loading ends it calls switchMode(true,
        // null).
        if (flag) {
            ((HistoriaRachunkuTabPanel) view.getPanel()).getOperacjeInstrPanel().showTableOnly((Container) null);
        } else {
            ((HistoriaRachunkuTabPanel) view.getPanel()).getOperacjeInstrPanel().switchMode(true, null);
        }
    }

    @Override
    protected void updateBusyState(boolean busy, HistoriaRachunkuWindow view) {
        setLoading(busy, view);
    }

    @Override
    protected boolean validate2(ZestawieniePapieroweDTO result) {
        return isEmptyResult(result);
    }

    @Override
    protected void onError(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs, Throwable cause) {
        onLoadError(view, tabs, cause);
    }

    @Override
    protected void updateView(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs) {
        onAfterLoad(view, tabs);
    }

    @Override
    protected void prepare(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs) {
        onBeforeLoad(view, tabs);
    }

    @Override
    protected String getInfoMessage(ZestawieniePapieroweDTO result, HistoriaRachunkuTabs tabs) {
        return getSuccessMessage(result, tabs);
    }

    @Override
    protected void handleResult(ZestawieniePapieroweDTO result, HistoriaRachunkuTabs tabs) {
        applyData(result, tabs);
    }

    @Override
    protected void callService(AsyncCallback<ZestawieniePapieroweDTO> callback,
            HistoriaRachunkuTabs tabs) {
        requestData(callback, tabs);
    }
}
