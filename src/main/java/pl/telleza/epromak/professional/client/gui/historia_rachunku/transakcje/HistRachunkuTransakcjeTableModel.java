/*
 * Table model for the trade list on the left of the split table: each TransakcjeRecordHolder's
 * record becomes a seven-column row built from czasWprowadzenia, walor, oferta, ilosc, kurs,
 * wartosc and prowizja. Each row is keyed by a string joining numerNoty, walor and
 * czasWprowadzenia. Sorting is declared only for the first column, as date-time. getRowKey and
 * getRowValues cast their argument to TransakcjeRecordHolder and delegate to toRowName and toRow.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ColumnType;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistRachunkuTransakcjeTableModel extends BaseTableModel {

	public HistRachunkuTransakcjeTableModel() {
		super(new String[] {
				I18n.getMessage("HistRachunkuTransakcjeTableModel.czas"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.walor"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.oferta"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.ilosc"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.kurs"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.wartosc"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.prowizja") });
		setColumnCount(7);
		highlightChanges = false;
	}

	public Object[] toRow(TransakcjeRecordHolder h) {
		Object[] row = null;
		// A null holder yields a null row.
		if (h != null) {
			row = new Object[getColumnCount()];
			row[0] = DateUtils2.formatDateTime(h.getRecord().czasWprowadzenia);
			row[1] = h.getRecord().walor;
			row[2] = EnumFormatter.format(h.getRecord().oferta);
			row[3] = h.getRecord().ilosc;
			// kurs is labelled using walorObject, while wartosc and prowizja are both labelled
			// with walutaRozliczenia.
			row[4] = StockExchangeUtils.wrapWithLabel(h.getRecord().kurs, h.getRecord().walorObject);
			row[5] = StockExchangeUtils.wrapWithLabel(h.getRecord().wartosc, h.getRecord().walutaRozliczenia);
			row[6] = StockExchangeUtils.wrapWithLabel(h.getRecord().prowizja, h.getRecord().walutaRozliczenia);
		}
		return row;
	}

	public String toRowName(TransakcjeRecordHolder position) {
		// The parts are concatenated with no separator, and a null field appears as the text null
		// in the key.
		String label = position.getRecord().numerNoty
				+ position.getRecord().walor + 
				position.getRecord().czasWprowadzenia;
		return label;
	}
	
	@Override
    public ColumnType[] getSortOrder() {
        // Only index 0 gets DATA_CZAS; the other six entries stay null.
        ColumnType[] cposition = new ColumnType[getColumnCount()];
        cposition[0] = ColumnType.DATA_CZAS;
        return cposition;
    }

	@Override
	public Object getRowKey(Object position) {
		return toRowName((TransakcjeRecordHolder) position);
	}

	@Override
	public Object[] getRowValues(Object recordHolder) {
		return toRow((TransakcjeRecordHolder) recordHolder);
	}
}
