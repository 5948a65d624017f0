/*
 * Loads the account's trade history asynchronously and fills the transactions tab with it. The
 * generic AsyncActionListener callbacks, which pass results and parameters as Object, are narrowed
 * here into typed hooks: callService sends the range object read at construction to the service
 * facade, and handleResult fills the tab's table and summary rows. updateBusyState switches the
 * panel between its table-only and full layouts. The message and load hooks are empty or return
 * null, so a subclass can override them to add messages or view handling.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.util.Collections;
import java.util.Iterator;

import pl.telleza.epromak.epmplus.api.dto.impl.transakcje.TransakcjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.components.splittable.SplitTablePanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.OrderSummary;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.SecurityNames;

public class HistRachunkuTransakcjeController extends AsyncActionListener {
    TransakcjeZakresDTO zakres;

    public HistRachunkuTransakcjeController(HistoriaRachunkuAsyncController controller) {
        super(controller);
        // The range object is read once here and the field is assigned nowhere else. Every load
        // sends this same instance, so a range object that later replaces it in the master panel
        // is not picked up.
        zakres = (((HistoriaRachunkuView) controller.getView()).getTabPanel())
            .getTransakcjePanel().getMasterPanel().getZakresDto();
    }

    /**
     * Typed error hook behind getErrorMessage(Throwable, Object); it returns no message.
     */
    protected String getErrorMessage(Throwable t, HistoriaRachunkuTabs data) {
        return null;
    }

    /**
     * Typed hook behind getInfoMessage; it returns no message.
     */
    protected String getSuccessMessage(TransakcjeDTO result, HistoriaRachunkuTabs params) {
        return null;
    }

    /**
     * Precondition: zakres is non-null, because it was taken from the master panel when the
     * controller was built.
     */
    protected void loadTransakcje(AsyncCallback callback, HistoriaRachunkuTabs data) {
        // The flag is set to true on the same instance the master panel holds, so the panel's
        // range object keeps it set after the first load.
        zakres.setZezwalajNaBiezace(true);

        ServiceLocator.stanServiceFacade.findTransakcje(zakres, callback);
    }

    protected void onLoadFailed(HistoriaRachunkuView view, HistoriaRachunkuTabs data, Throwable t) {
    }

    protected void onLoadFinished(HistoriaRachunkuView view, HistoriaRachunkuTabs data) {
    }

    protected void onLoadStarted(HistoriaRachunkuView view, HistoriaRachunkuTabs data) {
    }

    @Override
    protected void callService(AsyncCallback callback, Object params) {
        loadTransakcje(callback, (HistoriaRachunkuTabs) params);
    }

    @Override
    protected void handleResult(Object result, Object params) {
        populateTransakcje((TransakcjeDTO) result, (HistoriaRachunkuTabs) params);
    }

    @Override
    protected String getInfoMessage(Object result, Object params) {
        return getSuccessMessage((TransakcjeDTO) result, (HistoriaRachunkuTabs) params);
    }

    @Override
    protected String getErrorMessage(Throwable caught, Object params) {
        return getErrorMessage(caught, (HistoriaRachunkuTabs) params);
    }

    @Override
    protected void prepare(FormView view, Object params) {
        onLoadStarted((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) params);
    }

    @Override
    protected void updateView(FormView view, Object params) {
        onLoadFinished((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) params);

    }

    @Override
    protected void onError(FormView view, Object params, Throwable throwable) {
        onLoadFailed((HistoriaRachunkuView) view, (HistoriaRachunkuTabs) params, throwable);
    }

    /**
     * Returns true only for a non-null result whose trade list is non-null and empty. A null DTO
     * or a null list gives false.
     */
    @Override
    protected boolean validate2(Object result) {
        return isEmptyTransakcje((TransakcjeDTO) result);
    }

    @Override
    protected void updateBusyState(boolean state, FormView view) {
        // started is true when a load begins and false when it ends. See refreshTransakcje.
        refreshTransakcje(state, (HistoriaRachunkuView) view);
    }

    /**
     * Rebuilds the transactions tab from one service result. It fills the two summary rows on the
     * right table first, then adds one table row per trade, newest first.
     */
    protected void populateTransakcje(TransakcjeDTO result, HistoriaRachunkuTabs params) {
        HistRachunkuTransakcjeTableModel model = params.getTransakcjeTab().getTableModel();
        // The model is cleared first, so a reload replaces the rows instead of adding a second
        // copy of them.
        model.clearRows();
        SplitTablePanel tableComponent = (((HistoriaRachunkuView) (
            (HistoriaRachunkuAsyncController) this.controller).getView()).getTabPanel())
            .getTransakcjePanel().getTableComponent();
        HistRachunkuTransakcjeTableDetailsModel summaryModel =
            (HistRachunkuTransakcjeTableDetailsModel) tableComponent.getRightModel();
        // The first row carries the totals (quantity, value, commission, settlement currency). The
        // second carries the average price, the quotation currency and the result's flag. They are
        // passed to the summary model in that order.
        OrderSummary totalsRow = new OrderSummary();
        OrderSummary averagesRow = new OrderSummary();
        totalsRow.setTradeNumber(I18n.getMessage("SzczegolyZleceniaPanelTransakcje.razem"));
        averagesRow.setTradeNumber(I18n.getMessage("SzczegolyZleceniaPanelTransakcje.sredniaAryt"));
        totalsRow.setQuantity(result.getIlosc());
        totalsRow.setValue(result.getWartosc());
        totalsRow.setCommission(result.getProwizja());
        totalsRow.setSettlementCurrency(result.getWalutaRozliczenia());
        averagesRow.setPrice(result.getKursSredni());
        averagesRow.setQuotationCurrency(result.getWaluta());
        averagesRow.setFlag(result.getIsWiecejNizJednaWalutaWWyniku());
        summaryModel.setItem(totalsRow);
        summaryModel.setItem(averagesRow);
        // Boolean.TRUE.equals treats a null flag as false, so a missing flag removes the kursLabel
        // pending key instead of throwing.
        if (Boolean.TRUE.equals(averagesRow.getFlag())) {
            tableComponent.getRightTable().addPendingKey(
                HistRachunkuTransakcjeTableDetailsModel.kursLabel);
        } else {
            tableComponent.getRightTable().removePendingKey(
                HistRachunkuTransakcjeTableDetailsModel.kursLabel);
        }

        // Sorts the DTO's own list in place, newest insertion time first, and rows are added in
        // that order. Every trade needs a non-null insertion time, or the comparator throws a
        // NullPointerException.
        Collections.sort(result.getTransakcjeList(), new TradeInsertionTimeComparator2(this));

        Iterator transakcje = result.getTransakcjeList().iterator();
        while (transakcje.hasNext()) {
            TradeDTO curr = (TradeDTO) transakcje.next();
            // The holder's default empty record is replaced by rec through setRecord below.
            TransakcjeRecordHolder r = new TransakcjeRecordHolder();
            Transakcje.Record rec = new Transakcje.Record();
            rec.czasWprowadzenia = curr.getInsertionTime();
            rec.dataRozliczenia = curr.getSettlementDate();
            rec.idZlecenia = curr.getOrderId();
            rec.ilosc = curr.getQuantity();
            // Numeric fields are converted with doubleValue only when present, so a missing price,
            // unpaid amount, commission, value or conversion price stays null in the record.
            rec.kurs = curr.getPrice() != null ? curr.getPrice().doubleValue() : null;
            rec.kwotaNieoplaconaOTP = curr.getUnpaidDpAmount() != null ? curr.getUnpaidDpAmount().doubleValue() : null;
            rec.numerNoty = curr.getTradeNumber();
            rec.oferta = curr.getOrderSide();
            rec.otp = curr.getDp();
            rec.portfel = curr.getPortfolio();
            rec.prowizja = curr.getCommission() != null ? curr.getCommission().doubleValue() : null;
            rec.rodzajZlecenia = curr.getOrderType();
            rec.statusZlecenia = curr.getOrderStatus();
            // walor holds the display name that SecurityNames builds from security and portfolio,
            // while walorObject keeps the security object itself.
            rec.walor = SecurityNames.getDisplayName(curr.getSecurity(), curr.getPortfolio());
            rec.wartosc = curr.getValue() != null ? curr.getValue().doubleValue() : null;
            rec.walorObject = curr.getSecurity();
            rec.kursPrzewalutowania = curr.getConversionPrice() != null ? curr.getConversionPrice().doubleValue() : null;
            rec.walutaRozliczenia = curr.getSettlementCurrency() != null ? curr.getSettlementCurrency() : null;
            r.setRecord(rec);
            model.setItem(r);
        }

    }

    /**
     * @return sprawdza, czy lista transakcji jest pusta
     */
    protected boolean isEmptyTransakcje(TransakcjeDTO transakcje) {
        if (transakcje != null && transakcje.getTransakcjeList() != null &&
            transakcje.getTransakcjeList().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Picks the view to pass to the panel. For example, if the orders tab is selected,
     * selectedView becomes null. Then, with started true, showTableOnly(null) is called, and with
     * started false, switchMode(true, null) is called.
     */
    protected void refreshTransakcje(boolean started, HistoriaRachunkuView view) {
        HistoriaRachunkuView selectedView = view;

        Component selected = view.getTabPanel().getTabbedPane().getSelectedComponent();

        // widok przekazywany tylko, gdy wybrana jest zakladka transakcji
        if (!(selected instanceof HistRachunkuTransakcjePanel)) {
            selectedView = null;
        }
        if (started) {
            view.getTabPanel().getTransakcjePanel().showTableOnly(selectedView);
        } else {
            //tylko na koncu
            view.getTabPanel().getTransakcjePanel().switchMode(true,
                selectedView);
        }
    }

}
