/*
 * Builds the cash-market table for one currency, or for every currency when the category equals
 * the localized ALL label. loadData filters and names each paper from the snapshot, pushes it into
 * the table model through setItem and builds a row map through addInstrument. fillTable and
 * setRowLookup then pass the model and the map to the base panel. The model and row map are fields
 * kept across loads, and totals for the selection reach the model through the listener given to
 * setSelectedItem.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.StanPWKasowyDTO;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentTablePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioSnapshot;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.TotalsListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class CashMarketCurrencyPanel extends InstrumentTablePanel {

	private List<String> allowedCodes;
	private RynekKasowyTableModel model = new RynekKasowyTableModel(allowedCodes);
	private Map rows = new HashMap();
	private String currency;
	
	public CashMarketCurrencyPanel(String category, boolean detailed, Properties preferences) {
		super(category, detailed, preferences);
		// The category doubles as the currency filter: loadData matches it against each paper's
		// currency and against the localized ALL label.
		this.currency = category;
	}
		
	@Override
	public InstrumentyFinBaseTable getTableModel(){
		return model;
	}
	
	@Override
	protected AbstractLayoutPanel createDetailPanel() {
		view = new CashMarketDetailsPanel();
		return view;
	}
	
	@Override
	public void loadData(PortfolioSnapshot stanRachunkuTerminowDTO) {
		
		// Highlighting stays off while the model is refilled and is switched back on before
		// fillTable runs.
		model.setHighlightChanges(false);
		
        model.setTotalValue(stanRachunkuTerminowDTO.getTotalValue());

       
        List stanPWKasowyDTOs = stanRachunkuTerminowDTO.getCashMarketPapers();
		
        if ((stanPWKasowyDTOs != null) && (stanPWKasowyDTOs.size() > 0)) {
        	
        	// Only the ALL view is sorted, by currency and then by code, so that papers in the
        	// same currency sit together.
        	if (currency.equals(I18n.getMessage("GrupyInstrumentowEnum.ALL"))){
        		Collections.sort(stanPWKasowyDTOs,new CurrencyComparator(this));
        	}
        	
			for (Iterator iterator = stanPWKasowyDTOs.iterator(); iterator
					.hasNext();) {
				StanPWKasowyDTO instrument = (StanPWKasowyDTO) iterator.next();
				// The panel is made visible for any paper in its currency, even one that the code
				// filter below rejects. If no paper matches, visibility is left as it was.
				if ((instrument.getWaluta().equals(currency)) || currency.equals(I18n.getMessage("GrupyInstrumentowEnum.ALL"))) {
					if ((allowedCodes == null) || (allowedCodes.contains(instrument.getKodPW()))) {
						// A missing short name is looked up by code in the default exchange's
						// named data, and the code itself is used when there is no title. The DTO
						// is changed in place, so later loads skip the lookup.
						if (instrument.getSkrot() == null) {
							PasswordEntry pwl = (PasswordEntry) WindowManager.getInstance().getContext().getNamedData(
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
					if (!this.isVisible()) {
						this.setVisible(true);
					}
				}
			}
		} else {
			// A null or empty paper list hides the panel, but the model is still handed to the
			// table below.
			this.setVisible(false);
		}
		
        model.setHighlightChanges(true);
	
        fillTable(model);
        setRowLookup(rows);
		((CashMarketDetailsPanel) view).applyVisibility();

		switchMode(true, null);
	}

	/**
	 * Stores the row under code plus exchange, so code ABC on exchange W gets key ABCW and a later
	 * paper with the same pair replaces it. A null DTO adds nothing.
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
            row.setQuantityFactor(instrumentDTO.getIlosc().intValue());
            row.setProfitLoss(instrumentDTO.getKursBiezacy());
            row.setNote(instrumentDTO.getWaluta());
            
            rows.put(instrumentDTO.getKodPW()+instrumentDTO.getGielda(), row);
        }
	}
	
	@Override
	public void setSelectedItem(TotalsListener listener) {
		model.setListener(listener);
	}
	
}
