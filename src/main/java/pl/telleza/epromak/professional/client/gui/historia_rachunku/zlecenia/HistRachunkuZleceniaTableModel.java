/*
 * Maps order-history rows (OrderRow) onto eight read-only table columns, in the order of the
 * header array: time, id, state, security, side, quantity, filled quantity and limit. Row identity
 * is the order id as a string, and getStatusAt exposes the record's raw stan value for each row.
 * The row values themselves are formatted: the date with DateUtils2, enums with EnumFormatter, and
 * the limit with a price unit.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ColumnType;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistRachunkuZleceniaTableModel extends BaseTableModel implements OrderStatusSource {

    public HistRachunkuZleceniaTableModel() {
        super(new String[] { I18n.getMessage("HistRachunkuZleceniaTableModel.czasReal"),
                           I18n.getMessage("HistRachunkuZleceniaTableModel.id"),
                           I18n.getMessage("HistRachunkuZleceniaTableModel.stan"),
                           I18n.getMessage("HistRachunkuZleceniaTableModel.walor"),
                           I18n.getMessage("HistRachunkuZleceniaTableModel.oferta"),
                           I18n.getMessage("HistRachunkuZleceniaTableModel.ilosc"),
                           I18n.getMessage("HistRachunkuZleceniaTableModel.iloscZreal"),
                           I18n.getMessage("HistRachunkuZleceniaTableModel.limit") });
        // Must equal the header array's length and cover indexes 0 to 7 in toRowValues.
        this.setColumnCount(8);
        // Turns off change highlighting for this table.
        highlightChanges = false;
    }

    /**
     * Metoda zwraca false.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getRowKey(Object row) {
        return getRowId((OrderRow) row);
    }

    /**
     * Zwraca wartości kolumn dla wiersza.
     * 
     * @param row wiersz zawierajacy dane.
     * 
     */
    @Override
    public Object[] getRowValues(Object row) {
        return toRowValues((OrderRow) row);

    }

    /**
     * Konwertuje dane na wartości, które są w kolumnach tabeli.
     * 
     * @param o dane.
     * @return np. array.
     */
    public Object[] toRowValues(OrderRow o) {
        // A null row gives a null array, not an array of nulls.
        Object[] rowValues = null;
        if (o != null) {
            rowValues = new Object[this.getColumnCount()];
            rowValues[0] = DateUtils2.formatDateTime(o.getRecord().czasRejestracji);
            rowValues[1] = o.getRecord().idZlecenia;
            rowValues[2] = EnumFormatter.format(o.getRecord().getStanEnum());
            rowValues[3] = o.getRecord().walor;
            rowValues[4] = EnumFormatter.format(o.getRecord().ofertaEnum);
            rowValues[5] = o.getRecord().iloscNaZleceniu;
            rowValues[6] = o.getRecord().iloscZrealizowana;
            // The limit is wrapped with the price unit that StockExchangeUtils finds for the
            // record's security object.
            rowValues[7] = StockExchangeUtils.wrapWithPriceUnit(o.getRecord().limit, o.getRecord().walorObject);
        }
        return rowValues;
    }

    public String getRowId(OrderRow row) {
        // Precondition: the row, its record and idZlecenia must all be non-null, or toString
        // throws.
        return row.getRecord().idZlecenia.toString();
    }

    @Override
    public String getStatusAt(int rowIndex) {
        // A row index with no item gives null instead of a status.
        if (getItem(rowIndex) != null) {
            return ((OrderRow) getItem(rowIndex)).getRecord().stan;
        }
        return null;
    }

    @Override
    public ColumnType[] getSortOrder() {
        // Entries other than 0 and 3 stay null.
        ColumnType[] columnTypes = new ColumnType[getColumnCount()];
        columnTypes[0] = ColumnType.DATA_CZAS;
        columnTypes[3] = ColumnType.DATA_CZAS;
        return columnTypes;
    }

}
