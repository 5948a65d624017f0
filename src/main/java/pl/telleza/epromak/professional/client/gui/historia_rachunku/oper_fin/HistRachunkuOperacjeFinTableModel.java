/*
 * Master table model with one row per date, showing the formatted date and the start and end
 * balances, both labelled with the row's currency. Its rows are HistRachunkuRow objects built by
 * the presenter.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistRachunkuOperacjeFinTableModel extends BaseTableModel{

	public HistRachunkuOperacjeFinTableModel() {
		super(new String[]{
				I18n.getMessage("HistRachunkuOperacjeFinTableModel.data"),
				I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoPoczatkowe"),
				I18n.getMessage("HistRachunkuOperacjeFinPokazAsyncListener.saldoKoncowe")
		});
		setColumnCount(3);
		highlightChanges = false;
	}
	
	public Object[] toRowValues(HistRachunkuRow row)
	{
		Object[] values = null;
		if (row != null) { 
			values = new Object[getColumnCount()]; 
			// Column 0 holds the date already formatted as text by DateUtils2.
			values[0]= DateUtils2.formatDate(row.getDate());
			values[1] = StockExchangeUtils.wrapWithLabel(row.getStartBalance(), row.getCurrency());
			values[2] = StockExchangeUtils.wrapWithLabel(row.getEndBalance(), row.getCurrency());
		}
		return values; 
	}
	
	/**
	 * The row key is the date's default toString text, not the formatted text shown in column 0.
	 */
	public String getIdText(HistRachunkuRow row)
	{
		return row.getDate().toString();
	}

	@Override
	public Object getRowKey(Object row) {
		return getIdText((HistRachunkuRow) row);
	}

	@Override
	public Object[] getRowValues(Object row) {
		return toRowValues((HistRachunkuRow) row);
	}
	
}
