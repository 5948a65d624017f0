/*
 * Table model that turns an OrderSummary into a seven-cell trade row keyed by trade number, using
 * the same header keys as SzczegolyTransakcjeMainTableModel. The base table's Object-typed
 * getRowKey and getRowValues cast to OrderSummary and delegate to the build methods. Unlike the
 * main trade model, it does not override getSortOrder.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class SzczegolyTransakcjeDetailsTableModel extends BaseTableModel {

    public SzczegolyTransakcjeDetailsTableModel() {
        super(
                new String[]{I18n.getMessage("SzczegolyZleceniaPanelTransakcje.numer"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.ilosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.kurs"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.wartosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.prowizja"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.czasZawarcia"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.dataZawarcia")});
        setColumnCount(7);
        highlightChanges = false;
    }

    public Object[] buildRowValues(final OrderSummary order) {
        Object[] ret = null;

        if (order != null) {
            ret = new Object[getColumnCount()];

            ret[0] = order.getTradeNumber();
            ret[1] = order.getQuantity();
            // The price is labelled with the quotation currency, and value and commission use the
            // settlement currency; the BigDecimals are passed unscaled, without the six-decimal
            // scaling the modification models apply.
            ret[2] = StockExchangeUtils.wrapWithLabel(order.getPrice(), order.getQuotationCurrency());
            ret[3] = StockExchangeUtils.wrapWithLabel(order.getValue(), order.getSettlementCurrency());
            ret[4] = StockExchangeUtils.wrapWithLabel(order.getCommission(), order.getSettlementCurrency());
            // The time and date columns are null in every row this model builds.
            ret[5] = null;
            ret[6] = null;
        }

        return ret;
    }

    public String buildRowKey(final OrderSummary order) {
        // A null summary throws NullPointerException here, and a null trade number yields a null
        // key.
        return order.getTradeNumber();
    }

    @Override
    public Object getRowKey(Object obj) {
        return buildRowKey((OrderSummary) obj);
    }

    @Override
    public Object[] getRowValues(Object obj) {
        return buildRowValues((OrderSummary) obj);
    }

}
