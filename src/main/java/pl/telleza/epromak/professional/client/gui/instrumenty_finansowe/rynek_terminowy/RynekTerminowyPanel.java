/*
 * Fills a table with the positions from PortfolioSnapshot.getTermMarketPapers, plus a per-row
 * detail panel and an optional disclaimer below. loadData first gives every DTO a display short
 * name, then keeps only those whose short name is in filterSymbols, or all of them when it is
 * null. Each kept DTO goes into the table model, and its RynekTerminowyDetails into
 * detailsBySymbol under the same short name. The model and map then pass to the inherited
 * fillTable and setRowLookup. loadData casts view to RynekTerminowyDetailsPanel, relying on
 * createDetailPanel having stored it there.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy;

import pl.telleza.epromak.professional.client.utils.I18n;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWTerminowyDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.PredefinedTable;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioSnapshot;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.TotalsListener;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.InstrumentyFinBaseTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.Messages;

public class RynekTerminowyPanel extends InstrumentTablePanel {

    private List filterSymbols;

    /**
     * Six columns; RynekTerminowyTableModel.toRowValues fills indices 1 to 5 in this order and
     * leaves index 0 null.
     */
    private String[] columnNames = new String[] { PredefinedTable.ksColumn, I18n.getMessage("RynekTerminowy.walor"),
                                                 I18n.getMessage("RynekTerminowy.doSprzedazy"),
                                                 I18n.getMessage("RynekTerminowy.kursBiezacy"),
                                                 I18n.getMessage("RynekTerminowy.srKursOtwarcia"),
                                                 I18n.getMessage("RynekTerminowy.dataWygasniecia") };

    /**
     * This model is the one returned by getTableModel and filled by loadData.
     */
    private RynekTerminowyTableModel tableModel = new RynekTerminowyTableModel(filterSymbols, columnNames);

    /**
     * Maps each short name to its RynekTerminowyDetails. loadData adds or replaces entries, and
     * this class never removes any.
     */
    private Map detailsBySymbol = new HashMap();

    public RynekTerminowyPanel(String chartIcon, boolean enabled, List filterSymbols, Properties akcjeProperties) {
        super(chartIcon, enabled, akcjeProperties);

        this.filterSymbols = filterSymbols;
    }

    /**
     * Leaves filterSymbols null, so loadData keeps every position.
     */
    public RynekTerminowyPanel(String chartIcon, boolean enabled, Properties akcjeProperties) {
        super(chartIcon, enabled, akcjeProperties);

    }

    @Override
    protected AbstractLayoutPanel createDetailPanel() {
        view = new RynekTerminowyDetailsPanel();
        return view;
    }
    
    @Override
    protected JPanel createBottomPanel() {
    	ClientContext context = WindowManager.getInstance().getContext();
    	if (context.getContext().getSystemContext().getParametryAplikacji() != null &&
    		context.getContext().getSystemContext().getParametryAplikacji().isZyskKursInfo()) {
    		return new RynekTerminowyDisclaimerPanel();
    	}
    	return null;
    }

    @Override
    public void loadData(PortfolioSnapshot portfolioDefinition) {
        // Highlighting is switched off for the bulk fill and back on afterwards, so later setItem
        // calls, such as those from updateRate, run with it on.
        tableModel.setHighlightChanges(false);

        List stanyPW = portfolioDefinition.getTermMarketPapers();
        if (stanyPW != null) {
            for (StanPWTerminowyDTO aData : (List<StanPWTerminowyDTO>) stanyPW) {
                // The short name is fixed before the filter test, so filterSymbols must hold final
                // names with any suffix: "FW20 (12)" for portfolio 12, not "FW20".
                fillShortName(aData);
                if (filterSymbols == null || filterSymbols.contains(aData.getSkrot())) {
                    tableModel.setItem(aData);
                    putDetails(aData, detailsBySymbol);
                }
            }
        }

        tableModel.setHighlightChanges(true);

        fillTable(tableModel);
        setRowLookup(detailsBySymbol);
        ((RynekTerminowyDetailsPanel) view).hideDepositFields();
    }

    /**
     * Copies six detail values from item into a new RynekTerminowyDetails and stores it under
     * item's short name, replacing any entry with that name. A null item stores nothing. It must
     * run after fillShortName so the key matches the table's row key.
     */
    public void putDetails(StanPWTerminowyDTO item, Map map) {
        RynekTerminowyDetails details = new RynekTerminowyDetails();

        if (item != null) {
            details.setIsin(item.getKodPW());
            details.setMultiplier(item.getMnoznik());
            details.setContractValue(item.getWartoscKontraktu());
            details.setInitialDeposit(item.getWstepnyDepozytZabezpieczajacy());
            details.setInitialDepositPct(item.getWstepnyDepozytZabezpieczajacyProcentowy());
            details.setPositionValue(item.getWycena());

            map.put(item.getSkrot(), details);
        }
    }

    /**
     * The model keeps this listener and notifies it after each price change that alters a row.
     */
    @Override
    public void setSelectedItem(TotalsListener listener) {
        tableModel.setListener(listener);
    }

    @Override
    public InstrumentyFinBaseTable getTableModel() {
        return tableModel;
    }
    
    
    /**
     * Builds the display name and stores it back into the DTO's skrot; a null dto is ignored. A
     * non-blank portfolio becomes a suffix " (P)". With no skrot, the base is the title of the
     * PasswordEntry found by code in the named data of the DTO's exchange (the default exchange
     * when none is set), or else the code itself. With a skrot, the suffix is added only if not
     * already present: "FW20" with portfolio 12 becomes "FW20 (12)", and a second call leaves it
     * unchanged.
     */
    private void fillShortName(StanPWTerminowyDTO dto){
        String shortName = "";
        if (dto!=null){
        	String accNoExt = dto.getPortfel();
        	if (accNoExt != null && !accNoExt.trim().equals("") ) {
        		accNoExt = " (" + accNoExt + ")";
        	} else {
        		accNoExt = "";
        	}
            if (dto.getSkrot()== null){
                ClientContext context = WindowManager.getInstance().getContext();
            	PasswordEntry detailsPW = null;
                // The named-data lookup runs while holding the context's monitor.
                synchronized (context){
                    String gielda = dto.getGielda() != null ? dto.getGielda() : StockExchangeUtils.getDefaultExchangeId();
                    detailsPW = (PasswordEntry) WindowManager.getInstance().getContext().getNamedData(gielda).get(dto.getKodPW());
                }
            	
                if (detailsPW != null && detailsPW.getTitle() != null) {
                	shortName = detailsPW.getTitle();
            	} else {
            		shortName = dto.getKodPW();
            	}
            	if (accNoExt != null && !accNoExt.trim().equals("") ) {
            		shortName = shortName + accNoExt;
            	}
            } else {
                // With a blank portfolio the suffix is empty, contains("") is true, and skrot is
                // kept as it is.
                if (!dto.getSkrot().contains(accNoExt)) {
                	shortName = dto.getSkrot() + accNoExt;                	
                } else {
                	shortName = dto.getSkrot();
                }
            }
            dto.setSkrot(shortName);
        }
    }
}
