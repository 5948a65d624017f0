/*
 * Table model for the summaries half of the split trade table: each OrderSummary becomes one
 * five-column row keyed by its trade number. getRowKey and getRowValues cast their argument to
 * OrderSummary and delegate to toRowName and toRow, so any other record type throws
 * ClassCastException.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie.OrderSummary;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistRachunkuTransakcjeTableDetailsModel extends BaseTableModel {

	/**
	 * Reassigned on every construction to the localised kurs header, the same text as the header
	 * of column 2.
	 */
	public static String kursLabel;


	public HistRachunkuTransakcjeTableDetailsModel() {
		// Column 0 has a blank header and holds the trade number.
		super(new String[] {
				"",
				I18n.getMessage("HistRachunkuTransakcjeTableModel.ilosc"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.kurs"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.wartosc"),
				I18n.getMessage("HistRachunkuTransakcjeTableModel.prowizja") });
		
		HistRachunkuTransakcjeTableDetailsModel.kursLabel = I18n.getMessage("HistRachunkuTransakcjeTableModel.kurs");
		
		setColumnCount(5);		
		highlightChanges = false;
	}

	public Object[] toRow(OrderSummary s) {
		// A null summary yields a null row.
		Object[] row = null;
		if (s != null) {
			row = new Object[getColumnCount()];
			row[0] = s.getTradeNumber();
			row[1] = s.getQuantity();
			// a set warning flag replaces the price with a marker
			if(s.getFlag()!=null && s.getFlag())
				row[2] = "!";
			else
				row[2] = StockExchangeUtils.wrapWithLabel(s.getPrice(), s.getQuotationCurrency());
			
			// A missing value or commission leaves that cell null instead of a labelled amount.
			if (s.getValue() != null) {
				row[3] = StockExchangeUtils.wrapWithLabel(s.getValue(), s.getSettlementCurrency());
			}
			
			if (s.getCommission() != null) {
				row[4] = StockExchangeUtils.wrapWithLabel(s.getCommission(), s.getSettlementCurrency());
			}
		}
		return row;
	}

	public String toRowName(OrderSummary s) {
		// Rows are keyed by trade number alone.
		return s.getTradeNumber();
	}

	@Override
	public Object getRowKey(Object row) {
		return toRowName((OrderSummary) row);
	}

	@Override
	public Object[] getRowValues(Object recordHolder) {
		return toRow((OrderSummary) recordHolder);
	}

}
