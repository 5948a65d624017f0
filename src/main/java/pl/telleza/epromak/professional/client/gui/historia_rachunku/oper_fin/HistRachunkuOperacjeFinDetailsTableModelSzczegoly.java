/*
 * Detailed variant of the operations table model, with five columns: operation type label,
 * description, identifier, amount, and balance after the operation. The last two columns are
 * tagged with the operation's currency. Rows arrive as the base operation type but are cast to
 * OperacjaFinansowaDTO to read the type and the balance.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;

public class HistRachunkuOperacjeFinDetailsTableModelSzczegoly extends BaseTableModel{

	public HistRachunkuOperacjeFinDetailsTableModelSzczegoly() {
		super(new String[]{
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.typ"),
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.opis"),
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.id"),
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.kwota"),
				I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.saldo")
		});
		setColumnCount(5);
		highlightChanges = false;
	}
	
	public Object[] toRowValues(OperacjaFinansowaBaseDTO dto)
	{
		Object[] values = null;
		if (dto != null) { 
			values = new Object[getColumnCount()]; 
			// The cast requires every row to be an OperacjaFinansowaDTO; any other
			// OperacjaFinansowaBaseDTO raises ClassCastException here.
			values[0] = getTypeLabel((((OperacjaFinansowaDTO) dto).getTypOperacjiEnum()));
			values[1] = dto.getOpis();							
			values[2] = new NumberHolder(dto.getIdentyfikator());
			values[3] = StockExchangeUtils.wrapWithLabel(dto.getKwota(), dto.getWaluta());
			values[4] = StockExchangeUtils.wrapWithLabel(((OperacjaFinansowaDTO) dto).getSaldoPoOperacji(), dto.getWaluta());
		}
		return values; 
	}
	
	/**
	 * The key comes from getIdOperacji, while the table shows getIdentyfikator in its id column.
	 */
	public String getIdText(OperacjaFinansowaBaseDTO dto)
	{
		return dto.getIdOperacji().toString();
	}

	
	/**
	 * Only types U and O get a localized label; every other type is shown as an empty cell.
	 */
	private String getTypeLabel(TypOperacjiEnum type) {
		String label;
		// A null type throws NullPointerException when the switch evaluates it.
		switch (type) {
			case U:
				label = I18n.getMessage("TypOperacjiEnum.U");
				break;
			case O:
				label = I18n.getMessage("TypOperacjiEnum.O");
				break;
			default:
				label = "";
				break;
		}
		
		return label;
		
	}
	@Override
	public Object getRowKey(Object dto) {
		return getIdText((OperacjaFinansowaBaseDTO) dto);
	}

	@Override
	public Object[] getRowValues(Object dto) {
		return toRowValues((OperacjaFinansowaBaseDTO) dto);
	}
	
}
