/*
 * Bond holdings tab. loadData takes the bond positions from a portfolio snapshot, fills in any
 * missing short name, and adds each accepted bond to the table model. For each one it records an
 * ObligacjeValuation under the same key that the selection listener builds. fillTable then shows
 * the rows and the valuation map becomes the row lookup, so selecting a row shows its ISIN, value
 * and valuation date in ObligacjeDetailsPanel.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.obligacje_superike;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWSuperikeDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioSnapshot;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.TotalsListener;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.InstrumentyFinBaseTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class ObligacjeSuperikePanel extends
		InstrumentTablePanel {

	/**
	 * Short-name filter: null admits every bond; otherwise only bonds whose short name is in the
	 * list are loaded.
	 */
	private List pendingRows;
	/**
	 * This order must match the indexes that toRow fills in ObligacjeSuperikeTableModel.
	 */
	private String[] columnTitles = {
			I18n.getMessage("ObligacjeSuperIKE.nazwaSkrocona"),
			I18n.getMessage("ObligacjeSuperIKE.saldo"),
			I18n.getMessage("ObligacjeSuperIKE.saldoDostepne"),
			I18n.getMessage("ObligacjeSuperIKE.saldoBlokowane"),
			I18n.getMessage("ObligacjeSuperIKE.kursBiezacy"),
			I18n.getMessage("ObligacjeSuperIKE.dataWykupu") };
	private ObligacjeSuperikeTableModel tableModel = new ObligacjeSuperikeTableModel(
			pendingRows, columnTitles);
	/**
	 * Kept across loadData calls; a bond whose key already exists replaces its earlier valuation.
	 */
	private Map valuesByKey = new HashMap();

	public ObligacjeSuperikePanel(String title, boolean active, Properties props) {
		super(title, active, props);
	}

	@Override
	protected AbstractLayoutPanel createDetailPanel() {
            view = new ObligacjeDetailsPanel();
            return view;
    }
	@Override
	public void loadData(PortfolioSnapshot snapshot) {
		// Highlighting is off while the rows are set and is switched back on before the table is
		// shown.
		tableModel.setHighlightChanges(false);
		List papiersList = snapshot.getIkePapers();
		if (papiersList != null) {
			for (Iterator it = papiersList.iterator(); it.hasNext();) {
				StanPWSuperikeDTO bond = (StanPWSuperikeDTO) it.next();
				// Named first, because the filter on the next line compares short names.
				fillMissingName(bond);
				if (pendingRows == null || pendingRows.contains(bond.getNazwaSkrocona())) {
					tableModel.setItem(bond);
					putValues(bond, valuesByKey);
				}
			}
		}
		tableModel.setHighlightChanges(true);
	    fillTable(tableModel);
		setRowLookup(valuesByKey);
	}
	
	 public void putValues(StanPWSuperikeDTO bond, Map lookup) {
         ObligacjeValuation props = new ObligacjeValuation();
         // A null bond adds nothing to the map.
         if (bond != null) {
                 // The ISIN goes into name, which the details panel shows in its ISIN field.
                 props.setName(bond.getKodIsin());
                 props.setDate(bond.getDataWyceny());
                 props.setValue(bond.getWartoscAktualna());
                 
                 String key = buildKey(bond);
                 lookup.put(key, props);
         }
 }

	@Override
	public void setSelectedItem(TotalsListener select) {
		tableModel.setDetailsListener(select);
	}

	@Override
	public InstrumentyFinBaseTable getTableModel() {
		return tableModel;
	}
	public String buildKey(StanPWSuperikeDTO order) {
		return order.getNazwaSkrocona()
				+ DateUtils2.formatDate(order.getDataWykupu());

	}
	// Falls back to the instrument title, or else the ISIN, when the short name is missing
	private void fillMissingName(StanPWSuperikeDTO instrument) {
		if (instrument != null) {
			String name = "";
			if (instrument.getNazwaSkrocona() == null) {
				ClientContext context = WindowManager.getInstance()
						.getContext();
				PasswordEntry passes = null;
				// The ISIN lookup in the default exchange's named data runs while synchronized on
				// the client context.
				synchronized (context) {
					Map passesById = WindowManager.getInstance().getContext()
							.getNamedData(StockExchangeUtils.getDefaultExchangeId());
					passes = (PasswordEntry) passesById.get(instrument.getKodIsin());
				}
				if (passes != null && passes.getTitle() != null) {
					name = passes.getTitle();
				} else {
					name = instrument.getKodIsin();
				}
			} else {
				name = instrument.getNazwaSkrocona();
			}
			// Written back into the DTO, so the filter, the table row and the row key all see the
			// filled name.
			instrument.setNazwaSkrocona(name);
		}
	}

}
