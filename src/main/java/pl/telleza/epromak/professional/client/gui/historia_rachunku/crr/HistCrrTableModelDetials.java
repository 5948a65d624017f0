/*
 * Table model for the details table, with one row per HistoriaCRRDTO. Each row shows its formatted
 * dataWyciagu, ticker, kursRozliczeniowy and zystStrata, and the last two carry the DTO's currency
 * label.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistCrrTableModelDetials extends BaseTableModel {
	
	public HistCrrTableModelDetials() {
        super(new String[] {
            I18n.getMessage("HistCrrTableModelDetials.data"),
            I18n.getMessage("HistCrrTableModelDetials.walor"),
            I18n.getMessage("HistCrrTableModelDetials.cena"),
            I18n.getMessage("HistCrrTableModelDetials.zyskStrata"),
        });

		// Matches the four headers, since buildRow writes indexes 0 to 3 into an array of this
		// size.
		setColumnCount(4);
		highlightChanges = false;
	}

	/**
	 * A null DTO gives a null row. A missing date or WalorDTO becomes an empty string rather than
	 * null, while the two amounts are always passed to wrapWithLabel, null or not.
	 */
	public Object[] buildRow(HistoriaCRRDTO dto) {
		Object[] result = null;
		if (dto != null) {	
			final int colCount = this.getColumnCount();
			result = new Object[colCount];
            result[0] = dto.getDataWyciagu(  ) != null ? DateUtils2.dateFormat.format(dto.getDataWyciagu()) : "";
            result[1] = dto.getWalorDTO(  ) != null ? dto.getWalorDTO(  ).getTicker(  ) : "";
            result[2] = StockExchangeUtils.wrapWithLabel(dto.getKursRozliczeniowy(), dto.getWaluta());
            result[3] = StockExchangeUtils.wrapWithLabel(dto.getZystStrata(), dto.getWaluta());
		}
		return result;
	}

	@Override
	public Object getRowKey(Object object) {
		return getDto((HistoriaCRRDTO) object);
	}

	public HistoriaCRRDTO getDto(HistoriaCRRDTO input) {
		return input;
	}

	@Override
	public Object[] getRowValues(Object object) {
		return buildRow((HistoriaCRRDTO) object);
	}
}
