/*
 * Adapts PowiadomieniaRow objects to BaseTableModel: each row yields five cell values and is keyed
 * by its notification id.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

public class PowiadomieniaTableModel extends BaseTableModel {

    public PowiadomieniaTableModel(final Object[] columnIdentifiers) {
        super(columnIdentifiers);
    }

    public Object[] toCells(PowiadomieniaRow row) {
        // Cell order must match the five column headers built in NotificationsData; the
        // notification id is left out of the cells.
        Object[] result = new Object[5];
        result[0] = row.getType();
        result[1] = row.getEvent();
        result[2] = row.getAccountNumber();
        result[3] = row.getHeader();
        result[4] = row.getTime();
        return result;
    }

    public Integer getNotificationId(PowiadomieniaRow row) {
        return row.getNotificationId();
    }

    @Override
    public Object getRowKey(Object oData) {
        return getNotificationId((PowiadomieniaRow) oData);
    }

    @Override
    public Object[] getRowValues(Object oData) {
        return toCells((PowiadomieniaRow) oData);
    }
}
