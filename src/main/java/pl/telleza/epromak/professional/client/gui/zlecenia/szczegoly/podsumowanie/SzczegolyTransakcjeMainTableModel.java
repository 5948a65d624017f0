/*
 * Table model that builds one seven-cell row per TradeBaseDTO, keyed by trade number. getRowKey
 * and getRowValues receive plain Objects, cast them and delegate to buildRowKey and
 * buildRowValues. getSortOrder marks the insertion time column as DATA_CZAS.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeBaseDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ColumnType;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class SzczegolyTransakcjeMainTableModel extends BaseTableModel {
    public SzczegolyTransakcjeMainTableModel() {
        super(
                new String[]{I18n.getMessage("SzczegolyZleceniaPanelTransakcje.numer"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.ilosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.kurs"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.wartosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.prowizja"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.czasZawarcia"),
                        I18n.getMessage("SzczegolyZleceniaPanelTransakcje.dataZawarcia")});
        // Must match the seven headers and stay above 5, because getSortOrder writes index 5.
        setColumnCount(7);
        highlightChanges = false;
    }

    public Object[] buildRowValues(TradeBaseDTO transakcjaBaseDTO) {
        Object[] ret = null;

        // A null DTO gives a null row instead of an exception.
        if (transakcjaBaseDTO != null) {
            ret = new Object[getColumnCount()];

            ret[0] = transakcjaBaseDTO.getTradeNumber();
            ret[1] = transakcjaBaseDTO.getQuantity();
            // The price is labelled with the quotation currency, and value and commission use the
            // settlement currency, so the labels differ when a trade is quoted in one currency and
            // settled in another.
            ret[2] = StockExchangeUtils.wrapWithLabel(transakcjaBaseDTO.getPrice(),
                    transakcjaBaseDTO.getQuotationCurrency());
            ret[3] = StockExchangeUtils.wrapWithLabel(transakcjaBaseDTO.getValue(),
                    transakcjaBaseDTO.getSettlementCurrency());
            ret[4] = StockExchangeUtils.wrapWithLabel(transakcjaBaseDTO.getCommission(),
                    transakcjaBaseDTO.getSettlementCurrency());
            // The insertion time is formatted with date and time, and the settlement date below
            // with date only.
            ret[5] = DateUtils2.formatDateTime(transakcjaBaseDTO.getInsertionTime());
            ret[6] = DateUtils2.formatDate(transakcjaBaseDTO.getSettlementDate());
        }

        return ret;
    }

    public String buildRowKey(TradeBaseDTO transakcjaBaseDTO) {
        // Throws NullPointerException on a null DTO; trades with the same number share a key.
        return transakcjaBaseDTO.getTradeNumber();
    }

    @Override
    public ColumnType[] getSortOrder() {
        ColumnType[] ret = new ColumnType[getColumnCount()];
        // Only the insertion time column is typed; the other six entries stay null.
        ret[5] = ColumnType.DATA_CZAS;
        return ret;
    }

    @Override
    public Object getRowKey(Object obj) {
        return buildRowKey((TradeBaseDTO) obj);
    }

    @Override
    public Object[] getRowValues(Object obj) {
        return buildRowValues((TradeBaseDTO) obj);
    }
}
