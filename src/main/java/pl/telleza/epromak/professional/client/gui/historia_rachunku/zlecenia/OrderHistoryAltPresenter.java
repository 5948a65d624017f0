/*
 * Loads a filtered list of historical orders from the state service and fills the orders tab table
 * of the account history view. The filter object is fetched from the orders master panel once, in
 * the constructor, and is read again on every request, so changes made to that object between
 * calls are picked up. callService builds and sends the request; handleResult sorts the returned
 * orders newest first, turns each into a Zlecenia.Record wrapped in an OrderRow and adds it to the
 * table model. The prepare, updateView and error hooks forward to protected methods that
 * subclasses may override.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collections;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaHistoryczneDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuTabs;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;

public class OrderHistoryAltPresenter extends AsyncActionListener<HistoriaRachunkuView, HistoriaRachunkuTabs, ZleceniaHistoryczneDTO> {

    /**
     * Shared filter object owned by the orders master panel; the request reads its range and
     * filter lists on every call.
     */
    TransakcjeZakresDTO zakres;

    /**
     * The view must already hold its tab panel with an orders panel and master panel here, since
     * the filter object is fetched eagerly.
     */
    public OrderHistoryAltPresenter(HistoriaRachunkuAsyncController controller) {
        super(controller);

        zakres = (((HistoriaRachunkuView)controller.getView()).getTabPanel()).
            getZleceniaPanel().getMasterPanel().getZakresDto();
        
    }

    @Override
    protected void callService(AsyncCallback<ZleceniaHistoryczneDTO> callback, HistoriaRachunkuTabs tabs) {

        // This flag is set on the panel's own filter object, so it stays set for later readers of
        // that object too.
        zakres.setZezwalajNaBiezace(true);

        // Only the date and period fields are copied into a plain ZakresDTO; the list filters
        // (codes, side, portfolios, types, exchanges) go to the service as separate arguments.
        ZakresDTO zakres2 = new ZakresDTO();

        zakres2.setDataStart(zakres.getDataStart());
        zakres2.setDataStop(zakres.getDataStop());
        zakres2.setIlosc(zakres.getIlosc());
        zakres2.setOkres(zakres.getOkres());
        zakres2.setWybor(zakres.getWybor());
        zakres2.setZezwalajNaBiezace(true);

        ServiceLocator.stanServiceFacade.zleceniaHistoryczne(
            zakres2,
            zakres.getKodyPW(),
            zakres.getOferta(),
            zakres.getOtp(),
            zakres.getPortfele(),
            zakres.getTypyPW(),
            zakres.getGieldy(),
            callback);
    }

    /**
     * Rebuilds the table from scratch on each result, so rows from an earlier load never mix with
     * the new ones.
     */
    @Override
    protected void handleResult(ZleceniaHistoryczneDTO result, HistoriaRachunkuTabs tabs) {

        final HistRachunkuZleceniaTableModel model =
            tabs.getZleceniaTab().getModel();
        model.clearRows();

        // Sorts the result's own list in place. Collections.sort is stable, so orders with equal
        // registration times keep the order the service sent them in.
        Collections.sort(result.getZlecenia(), new OrderTimeAltComparator(this));

        for (int index = 0; index < result.getZlecenia().size(); ++index) {

            final OrderDTO order = result.getZlecenia().get(index);

            final OrderRow row = new OrderRow();

            final Zlecenia.Record record = new Zlecenia.Record();

            record.czasRejestracji = order.getRegistrationTime();
            record.idZlecenia = new NumberHolder(order.getOrderId());
            // Status and order side are dereferenced directly, so each order must carry both or
            // mapping stops with an exception.
            record.stan = order.getStatus().name();
            record.setStanEnum(order.getStatus());
            record.walor = SecurityNames.getDisplayName(order.getSecurity(), order.getPortfolio());
            record.oferta = order.getOrderSide().toString();
            record.ofertaEnum = order.getOrderSide();
            record.iloscNaZleceniu = order.getQuantityOnTheOrder();
            record.iloscZrealizowana = order.getQuantityExecuted();

            // A LIMIT order shows its normalized limit price; any other price type shows the text
            // from convertFromEnum instead of a number.
            if (PriceTypeEnum.LIMIT.equals(order.getPriceType())) {
                record.limit = DecimalUtils.normalize(order.getLimitPrice());
            }
            else {
                record.limit = PriceTypeEnum.convertFromEnum(order.getPriceType());
            }

            // Optional decimal fields become Double, and a missing value stays null rather than
            // turning into zero.
            record.limitPeg = (order.getPegLimit() != null ? order.getPegLimit().doubleValue() : null);
            record.idDyspozycji = order.getInitialOrderID();
            record.iloscNaDyspozycji = order.getQuantityBeforeReduction();
            record.prowizja = (order.getCommission() != null ? order.getCommission().doubleValue() : null);
            record.limitAktywacji = (order.getTriggerPrice() != null ? order.getTriggerPrice().doubleValue() : null);
            record.iloscUjawniana = order.getQuantityShown();
            record.iloscMinimalna = order.getMinQuantity();
            record.zrodlo = EnumFormatter.formatSource(order.getSource());
            record.otp = order.isDp();
            record.dataSesji = order.getSessionDate();
            record.waznosc = EnumFormatter.formatValidity(order);
            record.kwotaBlokady = (order.getAmountDeposited() != null ? order.getAmountDeposited().doubleValue() : null);
            record.pod = order.getConfirmFlag();
            record.wartoscTransakcji = (order.getTradeValue() != null ? order.getTradeValue().doubleValue() : null);
            record.walorObject = order.getSecurity();
            record.walutaRozliczenia = order.getSettlementCurrency();

            row.setRecord(record);

            // A null historical flag counts as false, so only an explicit true marks the row
            // historical.
            Boolean historical = order.isHistorical();

            if (historical != null && historical.booleanValue()) {
                row.setHistorical(true);
            }
            else {
                row.setHistorical(false);
            }

            model.setItem(row);
        }

    }

    /**
     * No info or error text is supplied for this load.
     */
    @Override
    protected String getInfoMessage(ZleceniaHistoryczneDTO result, HistoriaRachunkuTabs tabs) {
        return null;
    }

    @Override
    protected String getErrorMessage(Throwable caught, HistoriaRachunkuTabs tabs) {
        return null;
    }

    @Override
    protected void prepare(HistoriaRachunkuView window, HistoriaRachunkuTabs tabs) {
        onBeforeLoad(window, tabs);
    }

    protected void onBeforeLoad(HistoriaRachunkuView window, HistoriaRachunkuTabs tabs) {
    }

    @Override
    protected void updateView(HistoriaRachunkuView window, HistoriaRachunkuTabs tabs) {
        onAfterLoad(window, tabs);
    }

    protected void onAfterLoad(HistoriaRachunkuView window, HistoriaRachunkuTabs tabs) {
    }

    @Override
    protected void onError(HistoriaRachunkuView window, HistoriaRachunkuTabs tabs, Throwable caught) {
        onLoadError(window, tabs, caught);
    }

    /**
     * Clearing on failure keeps the table from showing rows that no longer match the current
     * filter.
     */
    protected void onLoadError(HistoriaRachunkuView window, HistoriaRachunkuTabs tabs, Throwable caught) {
        tabs.getZleceniaTab().getModel().clearRows();
    }

    /**
     * Returns true when the result is null or holds no orders.
     */
    @Override
    protected boolean validate2(ZleceniaHistoryczneDTO result) {
        return isResultEmpty(result);
    }

    protected boolean isResultEmpty(ZleceniaHistoryczneDTO result) {
        if (result == null || result.getZlecenia().isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void updateBusyState(boolean busy, HistoriaRachunkuView window) {
        showWaiting(busy, window);
    }

    /**
     * While busy, the orders panel shows only its table; when the load ends, switchMode(true,
     * window) restores its normal layout.
     */
    protected void showWaiting(boolean busy, HistoriaRachunkuView window) {
        if (busy) {
                    window.getTabPanel().getZleceniaPanel().showTableOnly(window);
        }
        else {
                    window.getTabPanel().getZleceniaPanel().switchMode(true, window);
        }
    }
}
