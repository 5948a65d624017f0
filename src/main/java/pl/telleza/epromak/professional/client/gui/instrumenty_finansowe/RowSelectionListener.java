/*
 * Connects table selection to the detail view. For the selected row it picks a lookup key based on
 * the row item's type and fetches the detail object from the panel's rowLookup. It then hands that
 * object to the view, expands the detail bar, and retitles frames from the model's row key.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWSuperikeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

class RowSelectionListener implements ListSelectionListener {
	final InstrumentTablePanel panel;

	RowSelectionListener(InstrumentTablePanel instrumentTablePanel) {
		panel = instrumentTablePanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		int rowIndex = panel.instrumentTable.getSelectedRow();
		BaseTableModel tableModel = panel.instrumentTable.getTableModel();
		// -1 means nothing is selected; nothing happens then.
		if (rowIndex != -1) {
			Object source = tableModel.getItem(rowIndex);
			if (source != null && panel.rowLookup != null) {
				Object in = null;
				// The key depends on the item type: futures use their short code and bonds use
				// name plus redemption date. Anything else is cast to WalorFullDTO and keyed by
				// security code plus exchange, so any other type throws ClassCastException.
				if (source instanceof StanPWTerminowyDTO) {
					in = panel.rowLookup.get(((StanPWTerminowyDTO) source)
							.getSkrot());
				} else if (source instanceof StanPWSuperikeDTO) {
					in = panel.rowLookup.get(panel
							.buildKey((StanPWSuperikeDTO) source));
				} else {
					in = panel.rowLookup
							.get(((WalorFullDTO) source).getKodPW()
									+ ((WalorFullDTO) source).getGielda());
				}
				if (in != null) {
					panel.view.onSelect(in);
					panel.getDetailBar().expand();
				}
				// Runs even when the lookup had no entry; the row key must be a String for this
				// cast.
				tableModel.updateFrameTitles((String) tableModel
						.getRowKeyAt(rowIndex));
			}
		}
	}
}
