/*
 * Loads trades asynchronously for the HistoriaRachunkuWindow trades panel and fills its table and
 * summary table with the result. The AsyncActionListener hooks are overridden only to cast their
 * generic arguments to HistoriaRachunkuWindow, HistoriaRachunkuTabs or TransakcjeDTO and delegate
 * to the typed protected methods. callService sends queryRange to the service facade, and
 * handleResult turns the returned trades into rows sorted newest first, plus a total row and an
 * average row. queryRange is read once in the constructor and is the state shared between loads.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.util.Collections;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.transakcje.TransakcjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.components.splittable.SplitTablePanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.OrderSummary;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.SecurityNames;

public class TransakcjeLoadCommand extends AsyncActionListener
{
    /**
     * Query object read from the trades master panel in the constructor and sent with each load.
     */
    TransakcjeZakresDTO queryRange;

    public TransakcjeLoadCommand(HistoriaRachunkuPresenter presenter)
    {
        super(presenter);
        queryRange = (((HistoriaRachunkuWindow) presenter.getView()).getTabPanel()).getTransakcjePanel().getMasterPanel().getZakresDto();
    }

    protected void loadTransactions(AsyncCallback callback, HistoriaRachunkuTabs tabs)
    {
        // The flag is set on the shared DTO before each request, so it remains true for later
        // loads too.
        queryRange.setZezwalajNaBiezace(true);
        ServiceLocator.stanServiceFacade.findTransakcje(queryRange, callback);
    }

    /**
     * Fills the main table from result.getTransakcjeList() and fills the right-hand table of the
     * split panel with two summary rows.
     */
    protected void fillTransactionTables(TransakcjeDTO result, HistoriaRachunkuTabs tabs)
    {
        HistRachunkuTransakcjeTableModel tableModel = tabs.getTransakcjeTab().getTableModel();
        // Old rows are cleared first, so a reload replaces the table contents instead of appending
        // to them.
        tableModel.clearRows();

        SplitTablePanel splitTabelaPanel = (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter)controller).getView()).getTabPanel()).getTransakcjePanel().getTableComponent();
        HistRachunkuTransakcjeTableDetailsModel tableDetailsModel = (HistRachunkuTransakcjeTableDetailsModel) splitTabelaPanel.getRightModel();

        // The trade-number column carries each summary row's caption. The total row gets quantity,
        // value and commission; the average row gets the average price and the
        // getIsWiecejNizJednaGieldaWWyniku flag.
        OrderSummary razemZlecenia = new OrderSummary();
        OrderSummary sredniaAryt = new OrderSummary();

        razemZlecenia.setTradeNumber(I18n.getMessage("SzczegolyZleceniaPanelTransakcje.razem"));
        sredniaAryt.setTradeNumber(I18n.getMessage("SzczegolyZleceniaPanelTransakcje.sredniaAryt"));

        razemZlecenia.setQuantity(result.getIlosc());
        razemZlecenia.setValue(result.getWartosc());
        razemZlecenia.setCommission(result.getProwizja());
        sredniaAryt.setPrice(result.getKursSredni());
        sredniaAryt.setFlag(result.getIsWiecejNizJednaGieldaWWyniku());

        tableDetailsModel.setItem(razemZlecenia);
        tableDetailsModel.setItem(sredniaAryt);

        // A flag of true hides the kursLabel column of the right table; false or null shows it.
        if (sredniaAryt.getFlag() != null && sredniaAryt.getFlag())
        {
            splitTabelaPanel.getRightTable().hideColumn(HistRachunkuTransakcjeTableDetailsModel.kursLabel);
        }
        else
        {
            splitTabelaPanel.getRightTable().showColumn(HistRachunkuTransakcjeTableDetailsModel.kursLabel);
        }

        // Sorts the result's own list in place, newest insertion time first, so rows are added to
        // the table in that order.
        Collections.sort(result.getTransakcjeList(), new TradeInsertionTimeComparator(this));

        // The raw list is viewed as List<TradeDTO> through an unchecked cast; its elements must be
        // TradeDTO, as the comparator above already requires.
        for (TradeDTO t : (List<TradeDTO>) (List) result.getTransakcjeList())
        {
            TransakcjeRecordHolder tr = new TransakcjeRecordHolder();
            Transakcje.Record r = new Transakcje.Record();

            r.czasWprowadzenia = t.getInsertionTime();
            r.dataRozliczenia = t.getSettlementDate();
            r.idZlecenia = t.getOrderId();
            r.ilosc = t.getQuantity();
            // Price, unpaid amount, commission and value are turned into doubles only when
            // present, so a missing value stays null in the record.
            r.kurs = t.getPrice() != null ? t.getPrice().doubleValue() : null;
            r.kwotaNieoplaconaOTP = t.getUnpaidDpAmount() != null ? t.getUnpaidDpAmount().doubleValue() : null;
            r.numerNoty = t.getTradeNumber();
            r.oferta = t.getOrderSide();
            r.otp = t.getDp();
            r.portfel = t.getPortfolio();
            r.prowizja = t.getCommission() != null ? t.getCommission().doubleValue() : null;
            r.rodzajZlecenia = t.getOrderType();
            r.statusZlecenia = t.getOrderStatus();
            // walor holds the display name for the table, while walorObject keeps the security
            // itself, which TransakcjeDetailsPanel.fillFields reads for the exchange;
            // walutaRozliczenia feeds that panel's caption.
            r.walor = SecurityNames.getDisplayName(t.getSecurity(), t.getPortfolio());
            r.wartosc = t.getValue() != null ? t.getValue().doubleValue() : null;
            r.walorObject = t.getSecurity();
            r.walutaRozliczenia = t.getSettlementCurrency();

            tr.setRecord(r);

            tableModel.setItem(tr);
        }

        (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter)controller).getView()).getTabPanel()).getTransakcjePanel().getTableComponent().adjustHeight();
    }

    /**
     * No message text is supplied after a successful load, and getErrorMessage below also returns
     * null.
     */
    protected String getSuccessMessage(TransakcjeDTO result, HistoriaRachunkuTabs tabs)
    {
        return null;
    }

    protected String getErrorMessage(Throwable cause, HistoriaRachunkuTabs tabs)
    {
        return null;
    }

    /**
     * These three hooks do nothing here; prepare, updateView and onError route to them.
     */
    protected void onLoadStarted(HistoriaRachunkuWindow viewInternalFrame, HistoriaRachunkuTabs components)
    {

    }

    protected void onLoadFinished(HistoriaRachunkuWindow viewInternalFrame, HistoriaRachunkuTabs components)
    {
    }

    protected void onLoadFailed(HistoriaRachunkuWindow viewInternalFrame, HistoriaRachunkuTabs components, Throwable cause)
    {

    }

    /**
     * A null result or an empty trade list counts as empty; validate2 returns this value
     * unchanged.
     */
    protected boolean isEmptyResult(TransakcjeDTO result)
    {
        if (result == null || result.getTransakcjeList().isEmpty())
            return true;
        else
            return false;
    }

    /**
     * While loading, the trades panel shows only its table; afterwards switchMode(true, null) is
     * called on it.
     */
    protected void setLoadingState(boolean isLoading, HistoriaRachunkuWindow viewInternalFrame)
    {
        if (isLoading)
        {
            viewInternalFrame.getTabPanel().getTransakcjePanel().showTableOnly((Container) null);
        }
        else
        {
            viewInternalFrame.getTabPanel().getTransakcjePanel().switchMode(true, null);
        }
    }

    @Override
    protected void updateBusyState(boolean isLoading, FormView view)
    {
        setLoadingState(isLoading, (HistoriaRachunkuWindow) view);
    }

    @Override
    protected boolean validate2(Object result)
    {
        return isEmptyResult((TransakcjeDTO) result);
    }

    @Override
    protected void onError(FormView view, Object param, Throwable cause)
    {
        onLoadFailed((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) param, cause);
    }

    @Override
    protected void updateView(FormView view, Object param)
    {
        onLoadFinished((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) param);
    }

    @Override
    protected void prepare(FormView view, Object param)
    {
        onLoadStarted((HistoriaRachunkuWindow) view, (HistoriaRachunkuTabs) param);
    }

    @Override
    protected String getErrorMessage(Throwable cause, Object param)
    {
        return getErrorMessage(cause, (HistoriaRachunkuTabs) param);
    }

    @Override
    protected String getInfoMessage(Object result, Object param)
    {
        return getSuccessMessage((TransakcjeDTO) result, (HistoriaRachunkuTabs) param);
    }

    @Override
    protected void handleResult(Object result, Object param)
    {
        fillTransactionTables((TransakcjeDTO) result, (HistoriaRachunkuTabs) param);
    }

    @Override
    protected void callService(AsyncCallback callback, Object param)
    {
        loadTransactions(callback, (HistoriaRachunkuTabs) param);
    }

}
