/*
 * Renders OperacjeDzien day groups as three-cell rows: the formatted booking date and the day's
 * opening and closing balances as text. The loader adds one such row per booking date, and the
 * date also serves as the row key.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;

public class HistRachunkuOperacjeInstrTableModel extends
        BaseTableModel<OperacjeDzien> {
    
    public HistRachunkuOperacjeInstrTableModel(){
        // There is one column per field of OperacjeDzien shown: date, opening balance and closing
        // balance. The order must match getRowValues.
        super(new String[]{
            I18n.getMessage("HistRachunkuOperacjeInstrTableModel.data"),
            I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe"),
            I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")
	        });
	    setColumnCount(3);
	    highlightChanges = false;
	    }

    @Override
    public Object[] getRowValues(OperacjeDzien data) {
        Object[] values = null;
        if (data != null) {
            values = new Object[getColumnCount()];
            // The date goes through DateUtils2.formatDate for display, while getRowKey uses the
            // date's own toString.
            values[0] = DateUtils2.formatDate(data.getData()); 
            // A null balance is shown as an empty string instead of being converted with toString.
            values[1] = data.getSaldoPoczatkoweNaDzien() != null ? data.getSaldoPoczatkoweNaDzien().toString() : "";
            values[2] = data.getSaldoKoncoweNaDzien() != null ? data.getSaldoKoncoweNaDzien().toString() : "";
        }
        return values;
    }

    @Override
    public String getRowKey(OperacjeDzien data) {
        // One key per date matches the loader's grouping of one row per booking date; data and its
        // date must be non-null.
        return data.getData().toString();
    }
}
