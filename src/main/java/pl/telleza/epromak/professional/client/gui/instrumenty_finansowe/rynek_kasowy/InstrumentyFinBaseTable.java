/*
 * Abstract base for financial-instrument table models, adding an abstract rate update, total value
 * and row-item list to BaseTableModel, while its default row values and row key string are null.
 * getRowKey forwards to getRowKeyString, so a subclass overriding that one method also supplies
 * the key.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

public abstract class InstrumentyFinBaseTable extends BaseTableModel {

    public InstrumentyFinBaseTable(String[] columnNames, List rows) {
        super(columnNames, rows);
    }

    public abstract void updateRate(String code, double value);

    public abstract BigDecimal getTotalValue();

    public InstrumentyFinBaseTable(String[] columnNames) {
        super(columnNames);
    }

    @Override
    public Object[] getRowValues (Object key) {
        return null;
    }

    public String getRowKeyString(Object key) {
        return null;
    }

    @Override
    public Object getRowKey(Object key) {
        return getRowKeyString(key);
    }

    public abstract List getRowItems();
}
