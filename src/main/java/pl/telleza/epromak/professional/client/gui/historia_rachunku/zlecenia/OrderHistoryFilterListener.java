/*
 * Keeps the panel's transaction range object in step with the order history filter controls. The
 * constructor takes that object from the panel, so each setter call here changes the same range
 * the panel returns from getRange. When focus leaves one of the four check-combo boxes,
 * updateRange rebuilds the portfolio, type, security and exchange lists. A click on the buy, sell
 * or OTP box first enforces which boxes may be checked together, and then updateSide rewrites the
 * OTP flag and the order side.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.professional.client.gui.components.selection.ExchangeCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.LabeledValue;
import pl.telleza.epromak.professional.client.gui.components.selection.ListCheckBox;
import pl.telleza.epromak.professional.client.gui.components.selection.PortfolioCheckBox;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.filter.FilterController;

/**
 * Listener do panelu filtra historii zlecen
 *
 */
public class OrderHistoryFilterListener extends FilterController {

	protected OrderHistoryFilterPanel orderFilterPanel;
	/**
	 * The panel's own range object. It is null until the panel's buildPanel has run, so the
	 * constructor needs a built panel.
	 */
	private TransakcjeZakresDTO transactionRange;
	
	
	public OrderHistoryFilterListener(OrderHistoryFilterPanel panel) {
		super(panel);
		this.orderFilterPanel = panel;
		this.transactionRange = panel.getZakresDto();
		transactionRange.setOtp(panel.getOtpCheckBox().isSelected());
		// Both updates run once here so the range matches the initial controls before any event.
		// With buy and sell checked and OTP clear, as initComponents2 sets them, the side becomes
		// A and OTP false.
		updateRange();
		updateSide();
	}

	@Override
	public void focusLost(FocusEvent event) {
		super.focusLost(event);
		updateRange();
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		super.actionPerformed(event);
		
		// Swing toggles the clicked box before it fires the action event, so these are the new
		// states.
		boolean buyChecked = orderFilterPanel.getBuyCheckBox().isSelected();
		boolean sellChecked = orderFilterPanel.getSellCheckBox().isSelected();
		boolean otpChecked = orderFilterPanel.getOtpCheckBox().isSelected();
		
		// Buy or sell excludes OTP, and at least one of the three stays checked. Example: buy and
		// sell are checked and the user clears sell, so nothing changes; clearing buy as well
		// leaves all three false, so buy is checked again.
		if(event.getSource().equals(orderFilterPanel.getBuyCheckBox())) {
			if(otpChecked) {
				orderFilterPanel.getOtpCheckBox().setSelected(false);
			}
			if(!buyChecked && !sellChecked && !otpChecked) {
				orderFilterPanel.getBuyCheckBox().setSelected(true);
			}
		} else if(event.getSource().equals(orderFilterPanel.getSellCheckBox())) {
			if(otpChecked) {
				orderFilterPanel.getOtpCheckBox().setSelected(false);
			}
			if(!buyChecked && !sellChecked && !otpChecked) {
				orderFilterPanel.getSellCheckBox().setSelected(true);
			}
		} else if(event.getSource().equals(orderFilterPanel.getOtpCheckBox())) {
			// Checking OTP clears buy and sell. Clearing OTP while both are clear checks it again.
			if(otpChecked) {
				orderFilterPanel.getBuyCheckBox().setSelected(false);
				orderFilterPanel.getSellCheckBox().setSelected(false);
			} else if(!buyChecked && !sellChecked) {
				orderFilterPanel.getOtpCheckBox().setSelected(true);
			}
		}
		
		// Runs after the adjustments, so the side comes from the corrected states.
		updateSide();
	}

	/**
	 * Replaces each list with a new one built from the checked items, so an empty selection gives
	 * an empty list. Portfolio and exchange values are cast directly and must be PortfelDTO and
	 * GieldaDTO.
	 */
	public void updateRange() {
		
		List<String> portfolios = new ArrayList<String>();
		List<PortfolioCheckBox> portfoliosList = orderFilterPanel.getPortfolioBox().getCheckedItems();
		for(PortfolioCheckBox portfolioCheckBox : portfoliosList){
			portfolios.add(((PortfelDTO) portfolioCheckBox.getValue()).getPortfel());
		}
		
		transactionRange.setPortfele(portfolios);
		
		// Each checked type item holds a list of strings, and all of them are added; duplicates
		// across items are kept.
		List type = new ArrayList();
		List<ListCheckBox> typeList = orderFilterPanel.getSecurityTypeBox().getCheckedItems();
		for (ListCheckBox listCheckBox : typeList) {
			type.addAll((List<String>) listCheckBox.getValue());
		}
		transactionRange.setTypyPW(type);
		
		List<String> isin = new ArrayList<String>();
		List<LabeledValue> isinList = orderFilterPanel.getSecurityBox().getCheckedItems();
		for (LabeledValue isinCheckBox : isinList) {
			// Items whose value is not a WalorTypPWDTO add no code.
			if (isinCheckBox.getValue() instanceof WalorTypPWDTO) {
				isin.add(((WalorTypPWDTO) isinCheckBox.getValue()).getIsin());
			}
		}
		transactionRange.setKodyPW(isin);
		
		List<String> exchange = new ArrayList<String>();
		List<ExchangeCheckBox> exchangeList = orderFilterPanel.getExchangeBox().getCheckedItems();
		for(ExchangeCheckBox giedlaCheckBox : exchangeList){
			exchange.add(((GieldaDTO) giedlaCheckBox.getValue()).getIdentyfikatorGieldy());
		}
		transactionRange.setGieldy(exchange);
	}
	
	public void updateSide(){
		transactionRange.setOtp(orderFilterPanel.getOtpCheckBox().isSelected());
			
		// A when both or neither of buy and sell are checked, B for buy alone, S for sell alone.
		// While OTP is checked both are clear, so the side is A.
		OrderSideEnum orderSide = OrderSideEnum.A;
		if(orderFilterPanel.getBuyCheckBox().isSelected() && !orderFilterPanel.getSellCheckBox().isSelected()){
			orderSide = OrderSideEnum.B;
		} else if(!orderFilterPanel.getBuyCheckBox().isSelected() && orderFilterPanel.getSellCheckBox().isSelected()){
			orderSide = OrderSideEnum.S;
		}
		transactionRange.setOferta(orderSide);	
			
	}
}
