/*
 * Shows every cash-market paper in the portfolio snapshot, optionally limited to a list of allowed
 * codes, in one table with no title or buttons. loadData names each paper, feeds it to the table
 * model and builds a row map keyed by code plus exchange. fillTable and setRowLookup then pass
 * both to the base panel. A disclaimer panel appears at the bottom only when the application
 * parameters ask for it.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioSnapshot;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.TotalsListener;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy.RynekTerminowyDisclaimerPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class CashMarketPanel extends InstrumentTablePanel {

	private List<String> allowedCodes;
	private RynekKasowyTableModel model = new RynekKasowyTableModel(allowedCodes);
	private Map rows = new HashMap();
	
	public CashMarketPanel(String category, boolean detailed, Properties preferences) {
		super(category, detailed, preferences);
	}

	/**
	 * The allowed codes limit which papers loadData adds. The one-argument-shorter constructor
	 * leaves the list null, which lets every code through.
	 */
	public CashMarketPanel(String category, boolean detailed,List<String> allowedCodes,Properties preferences) {
		super(category, detailed, preferences);
		this.allowedCodes = allowedCodes;
	}
	
	/**
	 * The panel supplies no title here and, below, no button list.
	 */
	@Override
    protected String getTitle() {
        return null;
    }
	
	@Override
	protected List createButtons() {
		return null;
	}
	
	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		view = new CashMarketDetailsPanel();
		return view;
	}
	
	@Override
	public InstrumentyFinBaseTable getTableModel(){
		return model;
	}
	
	@Override
	public void loadData(PortfolioSnapshot stanRachunkuTerminowDTO) {
		
		// The context is fetched once per load and reused for every short-name lookup in the loop.
		ClientContext context = WindowManager.getInstance().getContext();
		
		// Change highlighting is off during the bulk refill and is turned back on before
		// fillTable.
		model.setHighlightChanges(false);
		
        model.setTotalValue(stanRachunkuTerminowDTO.getTotalValue());

       
        List stanPWKasowyDTOs = stanRachunkuTerminowDTO.getCashMarketPapers();
		
        // Unlike the currency panel, this one does not sort the papers and keeps the order of the
        // snapshot's list.
        if ((stanPWKasowyDTOs != null) && (stanPWKasowyDTOs.size() > 0)) {
			for (Iterator iterator = stanPWKasowyDTOs.iterator(); iterator
					.hasNext();) {
				StanPWKasowyDTO instrument = (StanPWKasowyDTO) iterator.next();
				// A null allowedCodes accepts every paper. Otherwise only listed codes become
				// rows.
				if ((allowedCodes == null) || (allowedCodes.contains(instrument.getKodPW()))) {
					// If the paper has no short name, its default-exchange title is used, or its
					// code when there is no title. The DTO keeps the value for later loads.
					if (instrument.getSkrot() == null) {
						PasswordEntry pwl = (PasswordEntry) context.getNamedData(
								StockExchangeUtils.getDefaultExchangeId()).get(
								instrument.getKodPW());
						if ((pwl != null) && (pwl.getTitle() != null)) {
							instrument.setSkrot(pwl.getTitle());
						} else {
							instrument.setSkrot(instrument.getKodPW());
						}
						
					}

					model.setItem(instrument);
					addInstrument(instrument, rows);
				}
                // Any paper in a non-empty list makes the panel visible, including one the code
                // filter skipped.
                if (!this.isVisible()) {
                    this.setVisible(true);
                }
			}
		} else {
			// A null or empty list hides the panel, yet the table is still refilled below.
			this.setVisible(false);
		}
		
        model.setHighlightChanges(true);
	
        fillTable(model);
        setRowLookup(rows);
		((CashMarketDetailsPanel) view).applyVisibility();
	}

	/**
	 * Each row copies the DTO's quantities, blocks and cost, and is keyed by code concatenated
	 * with exchange. A duplicate key overwrites the earlier row, and a null DTO is ignored.
	 */
	public void addInstrument(StanPWKasowyDTO instrumentDTO, Map rows) {

        CashMarketInstrument row = new CashMarketInstrument();
        
        if (instrumentDTO != null) {
            row.setIsin(instrumentDTO.getKodPW());
            row.setBlockedDeposit(instrumentDTO.getBlokowanePodDepozyt());
            row.setBlockedCredit(instrumentDTO.getBlokowanePodKredytEmisja());
            row.setBlockedOrder(instrumentDTO.getBlokowanePodZlecenia());
            row.setExchange(instrumentDTO.getGielda());
            row.setPledgedQty(instrumentDTO.getIloscZastawiona());
            row.setOtherBlocks(instrumentDTO.getInneBlokady());
            row.setAcquisitionCost(instrumentDTO.getCalkowityKosztNabycia());
            row.setRights(instrumentDTO.getPrawaWlasnosci());
            row.setMarketOrders(instrumentDTO.getRynekZlecen());
            row.setRawProfitLoss(instrumentDTO.getKursBiezacy());
            // The quantity is narrowed to an int through intValue.
            row.setQuantityFactor(instrumentDTO.getIlosc().intValue());
            row.setProfitLoss(instrumentDTO.getKursBiezacy());
            row.setNote(instrumentDTO.getWaluta());
            
            rows.put(instrumentDTO.getKodPW()+instrumentDTO.getGielda(), row);
        }
	}
	
	@Override
	protected JPanel createBottomPanel() {
    	ClientContext context = WindowManager.getInstance().getContext();    	
    	// The disclaimer is returned only when the application parameters exist and isZyskKursInfo
    	// is true. Otherwise there is no bottom panel.
    	if ((context.getContext().getSystemContext().getParametryAplikacji() != null) && (context.getContext().getSystemContext().getParametryAplikacji().isZyskKursInfo())) {
    		return new RynekTerminowyDisclaimerPanel();
    	}
    	return null;
    }

	@Override
	public void setSelectedItem(TotalsListener listener) {
		model.setListener(listener);
	}
	
}
