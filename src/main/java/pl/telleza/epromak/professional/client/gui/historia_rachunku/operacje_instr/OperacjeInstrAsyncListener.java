/*
 * Loads the securities operations for the range chosen in the filter panel and shows them in the
 * instrument-operations table, grouped by booking day. actionPerformed refuses to start when no
 * security is set. Otherwise the inherited flow calls callService, which sends a copied range to
 * findOperacjePW, and handleResult passes the returned SaldoOperacjeDTO to fillSaldo. The generic
 * framework hooks cast their Object arguments to the view and tab types and forward them to typed
 * methods. cachedOperations and groupsByDate live across loads and are cleared at the start of
 * each fill.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjePapieroweZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.SaldoOperacjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.ZestawienieOperacjiPWZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeInstrAsyncListener extends AsyncActionListener {
    /**
     * The range DTO taken from the filter panel at construction. Its fields are read again on
     * every load, so later changes made to that object are picked up.
     */
    ZestawienieOperacjiPWZakresDTO zakres;
    Map cachedOperations = new HashMap();
    /**
     * Maps a booking Date to its OperacjeDzien. Keys match by Date.equals, so two operations share
     * a group only when their booking timestamps are identical.
     */
    Map groupsByDate = new HashMap();

    public OperacjeInstrAsyncListener(HistoriaRachunkuAsyncController controller) {
        super(controller);
        HistoriaRachunkuView view = (HistoriaRachunkuView) controller.getView();
        HistoriaRachunkuTabPanel tabPanel = view.getTabPanel();
        this.zakres = tabPanel.getOperacjeInstrPanel().getFilterPanel().getRangeDto();
    }

    protected void loadOperations(AsyncCallback callback,
            HistoriaRachunkuTabs tabs) {
        // Builds a fresh request DTO on each call from the current range values, and always allows
        // current operations through setZezwalajNaBiezace(true).
        OperacjePapieroweZakresDTO zakres2 = new OperacjePapieroweZakresDTO();
        zakres2.setDataStart(zakres.getDataStart());
        zakres2.setDataStop(zakres.getDataStop());
        zakres2.setIlosc(zakres.getIlosc());
        zakres2.setOkres(zakres.getOkres());
        zakres2.setTypOferty(zakres.getTypOferty());
        zakres2.setWalor(zakres.getWalor());
        zakres2.setWybor(zakres.getWybor());
        zakres2.setZezwalajNaBiezace(true);
        ServiceLocator.daneServiceFacade.findOperacjePW(zakres2, callback);
    }

    /**
     * A null result leaves the table and the balance fields as they were.
     */
    protected void fillSaldo(SaldoOperacjeDTO saldo, HistoriaRachunkuTabs tabs) {
        if (saldo != null) {
            // Clearing both maps first stops groups from a previous load from absorbing this
            // load's operations.
            cachedOperations.clear();
            groupsByDate.clear();

            HistoriaRachunkuView view = (HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView();
            HistoriaRachunkuTabPanel tabPanel = view.getTabPanel();
            tabPanel.getOperacjeInstrPanel().getSaldoPoczatkowe().setValue(saldo.getSaldoPoczatkowe());

            tabPanel.getOperacjeInstrPanel().getSaldoKoncowe().setValue(saldo.getSalodKoncowe());

            HistRachunkuOperacjeInstrTableModel tableModel = tabs.getOperacjeInstrTab().getModel();
            // Existing rows are removed even when the operation list is null, so a result without
            // operations shows an empty table.
            tableModel.clearRows();
            if (saldo.getOperacje() != null) {
                // Rows are appended only when a date is first met, so sorting newest first adds
                // the day rows in descending date order. Example: dates D2, D1, D2 sort to D2, D2,
                // D1, giving two rows, D2 then D1.
                Collections.sort(saldo.getOperacje(), new OperacjaDateComparator(this));
                Iterator iterator = saldo.getOperacje().iterator();
                while (iterator.hasNext()) {
                    OperacjaPWBaseDTO operacja = (OperacjaPWBaseDTO) iterator.next();

                    // A new day object is created on every pass but is kept only when the date is
                    // new; for a known date it is replaced by the stored group.
                    OperacjeDzien day = new OperacjeDzien();
                    if (!groupsByDate.containsKey(operacja.getDataKsiegowania())) {
                        day.setData(operacja.getDataKsiegowania());
                        // The day's balances and description come from the first operation met for
                        // that date; later operations of the same day do not change them.
                        day.setSaldoPoczatkoweNaDzien(operacja.getSaldoPoczatkoweNaDzien());
                        day.setSaldoKoncoweNaDzien(operacja.getSaldoKoncoweNaDzien());
                        day.setOpis(I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe")
                                + operacja.getSaldoPoczatkoweNaDzien()
                                + I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")
                                + operacja.getSaldoKoncoweNaDzien());
                        day.getOperacje().add(operacja);
                        groupsByDate.put(operacja.getDataKsiegowania(), day);
                        tableModel.setItem(day);
                    } else {
                        day = (OperacjeDzien) groupsByDate.get(operacja.getDataKsiegowania());
                        day.getOperacje().add(operacja);
                    }
                    // Re-sorts the current day's list after each addition, so when the loop ends
                    // every group is ordered by operation id, highest first.
                    Collections.sort(day.getOperacje(), new OperacjaIdComparator(this));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected String getSaldoMessage(SaldoOperacjeDTO saldo, HistoriaRachunkuTabs tabs) {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected String getErrorMessage(Throwable error, HistoriaRachunkuTabs tabs) {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected void onPreLoad(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs) {
    }

    @SuppressWarnings("unchecked")
    protected void onPostLoad(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs) {
    }

    @SuppressWarnings("unchecked")
    protected void onLoadError(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs, Throwable error) {
        // On a failed load the table is emptied, so no rows from the previous range remain.
        tabs.getOperacjeInstrTab().getModel().clearRows();
    }

    public void actionPerformed(ActionEvent arg0) {
        // When the filter produced no security, for example because the placeholder entry is
        // selected, an error dialog is shown and the inherited load is not started.
        SecurityBaseDTO security = zakres.getWalor();

        if (security == null) {
            WindowManager.getInstance().showError(I18n.getMessage("HistRachunkuOperacjeInstrAsyncListener.brakWaloruTittle"),
                    I18n.getMessage("HistRachunkuOperacjeInstrAsyncListener.brakWaluruMsg"));
        } else {
            super.actionPerformed(arg0);
        }
    }

    @SuppressWarnings("unchecked")
    protected boolean isEmptySaldo(SaldoOperacjeDTO saldo) {
        // True only for a present result whose operation list exists but is empty; a null result
        // or a null list gives false.
        if (saldo != null && saldo.getOperacje() != null && saldo.getOperacje().isEmpty()) {
            return true;
        }
        return false;
    }

    protected void refresh(boolean isBusy, HistoriaRachunkuView view) {
        // While busy only the table is shown; once loading ends, the panel is switched with mode
        // true.
        if (isBusy) {
            HistoriaRachunkuTabPanel e = view.getTabPanel();
            e.getOperacjeInstrPanel().showTableOnly(view);
        } else {
            HistoriaRachunkuTabPanel e = view.getTabPanel();
            e.getOperacjeInstrPanel().switchMode(true, view);
        }

    }

    @Override
    protected void updateBusyState(boolean isBusy, FormView formView) {
        refresh(isBusy, (HistoriaRachunkuView) formView);
    }

    @Override
    protected boolean validate2(Object input) {
        return isEmptySaldo((SaldoOperacjeDTO) input);
    }

    @Override
    protected void onError(final FormView view, final Object contextData, final Throwable thr) {
        onLoadError((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) contextData, thr);

    }

    @Override
    protected void updateView(final FormView view, final Object contextData) {
        onPostLoad((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) contextData);

    }

    @Override
    protected void prepare(final FormView view, final Object contextData) {
        onPreLoad((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) contextData);

    }

    @Override
    protected String getErrorMessage(final Throwable thr, final Object contextData) {
        // Because this local variable is typed HistoriaRachunkuTabs, the call below picks the
        // typed overload, which returns null, instead of calling this method again.
        HistoriaRachunkuTabs tabs = (HistoriaRachunkuTabs) contextData;
        return getErrorMessage(thr, tabs);
    }

    @Override
    protected String getInfoMessage(final Object result, final Object contextData) {
        SaldoOperacjeDTO saldo = (SaldoOperacjeDTO) result;
        HistoriaRachunkuTabs tabs = (HistoriaRachunkuTabs) contextData;
        return getSaldoMessage(saldo, tabs);

    }

    @Override
    protected void handleResult(final Object result, final Object contextData) {
        SaldoOperacjeDTO saldoDto = (SaldoOperacjeDTO) result;
        HistoriaRachunkuTabs tabs = (HistoriaRachunkuTabs) contextData;
        fillSaldo(saldoDto, tabs);
    }

    @Override
    protected void callService(final AsyncCallback asyncCallback, final Object contextData) {
        loadOperations(asyncCallback, (HistoriaRachunkuTabs) contextData);
    }
}
