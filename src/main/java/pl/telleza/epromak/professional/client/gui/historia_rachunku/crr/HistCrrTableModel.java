/*
 * Table model for the per-portfolio summary. Each row is a HistCrrPortfolioGroup keyed by its
 * portfolio name and shows the name plus the zyskStrataNaPortfel of its first entry with that
 * entry's currency label.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.crr;

import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class HistCrrTableModel extends BaseTableModel {
	
	public HistCrrTableModel() {
        super(new String[] {
            I18n.getMessage("HistCrrTableModel.portfel"),
            I18n.getMessage("HistCrrTableModel.zyskStrata")
        });

		// Must stay at 2, because buildRow sizes its array from getColumnCount and writes index 1.
		setColumnCount(2);
		highlightChanges = false;
	}

	/**
	 * A null group yields a null row, and a group with no entries gets a null second cell. The
	 * value comes from entries.get(0), which fillModel fills with the last-listed DTO of that
	 * portfolio.
	 */
	public Object[] buildRow(HistCrrPortfolioGroup group) {
		Object[] result = null;
		if (group != null) {
			final int colCount = this.getColumnCount();
			result = new Object[colCount];
			
            result[0] = group.getPortfolioName();
            if(!group.getEntries().isEmpty()){
            	HistoriaCRRDTO last = (HistoriaCRRDTO)group.getEntries().get(0);
            	result[1] = StockExchangeUtils.wrapWithLabel(last.getZyskStrataNaPortfel(), last.getWaluta());
            }else{
            	result[1] = null;
            }

		}
		return result;
	}

	@Override
	public Object getRowKey(Object object) {
		return getPortfolioName((HistCrrPortfolioGroup) object);
	}

	public String getPortfolioName(HistCrrPortfolioGroup input) {
		return input.getPortfolioName();
	}

	@Override
	public Object[] getRowValues(Object object) {
		return buildRow((HistCrrPortfolioGroup) object);
	}
}
