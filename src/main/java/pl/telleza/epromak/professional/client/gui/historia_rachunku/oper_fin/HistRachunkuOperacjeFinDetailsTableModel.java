/*
 * Table model that turns each financial operation into a three-column row of operation id,
 * description and amount with currency. Rows are keyed by the operation id as text, and the column
 * headers are localized messages.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;

public class HistRachunkuOperacjeFinDetailsTableModel extends BaseTableModel{

	public HistRachunkuOperacjeFinDetailsTableModel() {
		super(new String[]{
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.id"),
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.opis"),
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.kwota")
		});
		setColumnCount(3);
		highlightChanges = false;
	}
	
	/**
	 * Returns null for a null operation. Otherwise the array length comes from getColumnCount, so
	 * it must stay equal to the three values filled here.
	 */
	public Object[] toRowValues(OperacjaFinansowaBaseDTO dto)
	{
		Object[] values = null;
		if (dto != null) { 
			values = new Object[getColumnCount()]; 
			values[0] = new NumberHolder(dto.getIdOperacji());
			values[1] = dto.getOpis();							
			values[2] = StockExchangeUtils.wrapWithLabel(dto.getKwota(), dto.getWaluta(), "");
		}
		return values; 
	}
	
	public String getIdText(OperacjaFinansowaBaseDTO dto)
	{
		return dto.getIdOperacji().toString();
	}

	/**
	 * The row key is the id converted to a string, so two operations with the same id map to one
	 * key.
	 */
	@Override
	public Object getRowKey(Object dto) {
		return getIdText((OperacjaFinansowaBaseDTO) dto);
	}

	@Override
	public Object[] getRowValues(Object dto) {
		return toRowValues((OperacjaFinansowaBaseDTO) dto);
	}
	
}
