/*
 * Builds the order history filter panel. On top of the inherited date controls (the last and
 * period radios, the count field, the period combo and the start and stop dates) it adds buy, sell
 * and OTP check boxes, plus check-combo boxes for portfolio, security type, security and exchange.
 * updatePanel, addPanel and removePanel each set a preferred height and place the same components
 * with SpringLayout constraints in a different arrangement. In every arrangement the exchange row
 * appears only when foreign exchanges or RnzFull are enabled. The TransakcjeZakresDTO created in
 * buildPanel is the object OrderHistoryFilterListener fills and getRange returns, and addListeners
 * and addItemListener attach that listener and OrderHistoryItemListener to the controls.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia;

import java.awt.Dimension;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.professional.client.gui.components.AutoWidthCheckComboBox;
import pl.telleza.epromak.professional.client.gui.components.CheckComboBox;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.filter.FilterPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Panel do obslugi filtra historii zlecen
 */
public class OrderHistoryFilterPanel extends FilterPanel {

	/**
	 * Created at the end of buildPanel and shared with OrderHistoryFilterListener, which writes
	 * the filter values into it.
	 */
	protected TransakcjeZakresDTO	transactionRange;
	protected CheckComboBox			portfolioBox;
	protected AutoWidthCheckComboBox	securityTypeBox;
	/**
	 * Always created and listened to, but placed on the panel only when foreign exchanges or
	 * RnzFull are enabled.
	 */
	protected AutoWidthCheckComboBox			exchangeBox;
	protected CheckComboBox			securityBox;
	protected JCheckBox				buyCheckBox;
	protected JCheckBox				sellCheckBox;
	/**
	 * Exclusive with buy and sell; OrderHistoryFilterListener clears it when either is clicked,
	 * and clears both when it is checked.
	 */
	protected JCheckBox			otpCheckBox;
	protected JLabel				portfolioLabel;
	protected JLabel				securityTypeLabel;
	protected JLabel				securityLabel;
	protected JLabel			exchangeLabel;
	/**
	 * Divides the inherited date controls from this panel's controls; each arrangement adds it
	 * again with new constraints.
	 */
	protected JSeparator			separator;
	
	@Override
	protected JPanel buildPanel() {
		// The inherited radios, fields, labels and layout are created here, and initComponents2
		// then reconfigures them and lays them out. transactionRange is created last, so getZakresDto
		// returns null until this method has returned.
		super.initComponents();
		initComponents2();
		
		transactionRange = new TransakcjeZakresDTO();
		
	    return panel;
	}

	/**
	 * Returns the field itself, so callers see the values the listener has written; it is null
	 * before buildPanel.
	 */
	public TransakcjeZakresDTO getZakresDto() {
		return transactionRange;
	}
	
	/**
	 * Runs right after the inherited initComponents and reconfigures the components that call
	 * created. lastRadio starts selected with countField and periodCombo enabled, while
	 * periodRadio is cleared and both date fields are disabled.
	 */
	public void initComponents2() {
		lastRadio.setSelected(true);
		lastRadio.setEnabled(true);
		countField.setEnabled(true);
		periodCombo.setEnabled(true);
		
		periodRadio.setSelected(false);
		startDate.setEnabled(false);
		stopDate.setEnabled(false);
		
		separator = new JSeparator();
		
		buyCheckBox = new JCheckBox(I18n.getMessage("HistRachunkuPanelZleceniaFiltr.kupno"));
		// Buy and sell start checked and OTP clear, which the listener's constructor turns into
		// side A with OTP false.
		buyCheckBox.setSelected(true);
		sellCheckBox = new JCheckBox(I18n.getMessage("HistRachunkuPanelZleceniaFiltr.sprzedaz"));
		sellCheckBox.setSelected(true);
		otpCheckBox = new JCheckBox(I18n.getMessage("HistRachunkuPanelZleceniaFiltr.otp"));
		
		portfolioBox = new CheckComboBox();
		// Each box asks for 130 by 28. Some arrangements also pin the width through constraints,
		// which then decides it.
		portfolioBox.setPreferredSize(new Dimension(130, 28));
		portfolioBox.setEnabled(true);
		portfolioLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaFiltr.portfel"));		
		
		securityTypeLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaFiltr.typWaloru"));
		securityTypeBox = new AutoWidthCheckComboBox();
		securityTypeBox.setPreferredSize(new Dimension(130, 28));
		securityTypeBox.setEnabled(true);
		// Only the type and exchange boxes get auto width.
		securityTypeBox.setAutoWidth(true);
		
		securityLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaFiltr.walor"));
		securityBox = new CheckComboBox();
		securityBox.setPreferredSize(new Dimension(130, 28));
		securityBox.setEnabled(true);
		
		exchangeLabel = new JLabel(I18n.getMessage("HistRachunkuPanelZleceniaFiltr.gielda"));
		exchangeBox = new AutoWidthCheckComboBox();
		exchangeBox.setPreferredSize(new Dimension(130, 28));
		exchangeBox.setEnabled(true);
		exchangeBox.setAutoWidth(true);
	
		// The first arrangement is laid out last because it adds every component created above,
		// and none of them may still be null.
		updatePanel(panel);
	}

	public CheckComboBox getPortfolioBox() {
		return portfolioBox;
	}
	
	public AutoWidthCheckComboBox getSecurityTypeBox() {
		return securityTypeBox;
	}
	
	public CheckComboBox getSecurityBox() {
		return securityBox;
	}

	public AutoWidthCheckComboBox getExchangeBox() {
		return exchangeBox;
	}
	
	public JCheckBox getBuyCheckBox() {
		return buyCheckBox;
	}
	
	public JCheckBox getSellCheckBox() {
		return sellCheckBox;
	}
	
	public JCheckBox getOtpCheckBox() {
		return otpCheckBox;
	}

	/**
	 * Must be called after buildPanel, because the components are null before then. Focus changes
	 * on the four boxes make the listener rebuild the range lists, and clicks on the three check
	 * boxes drive its exclusion rules and side update.
	 */
	public void addListeners(OrderHistoryFilterListener listener) {
		super.addListeners(listener);
		
		portfolioBox.addFocusListener(listener);
		securityTypeBox.addFocusListener(listener);
		securityBox.addFocusListener(listener);
		exchangeBox.addFocusListener(listener);
		
		buyCheckBox.addActionListener(listener);
		sellCheckBox.addActionListener(listener);
		otpCheckBox.addActionListener(listener);
	}
	
	/**
	 * Only the type box reports item changes; the item listener uses them to refilter the security
	 * box.
	 */
	public void addItemListener(OrderHistoryItemListener listener){
		securityTypeBox.addItemListener(listener);
	}
	
	/**
	 * Single-column arrangement with a preferred height of 330, or 355 with the exchange row, 25
	 * more for that row. The separator sits under periodCombo and reaches 5 px inside the panel's
	 * right edge. The check boxes form one row 10 px apart, and below them each label sits gap
	 * below the previous one, with its box centred on it and stretched across startDate's
	 * horizontal extent.
	 */
	@Override
	public void addPanel(JPanel panel) {
		super.addPanel(panel);	
		
		if(!StockExchangeUtils.isForeignExchangesEnabled() && !StockExchangeUtils.isRnzFullEnabled()){
			this.setPreferredSize(new Dimension(0, 330));
		} else {
			this.setPreferredSize(new Dimension(0, 355));
		}
		
		panel.add(separator);
	    layout.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, periodCombo);
	    layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, lastRadio);
	    layout.putConstraint(SpringLayout.EAST, separator, -5, SpringLayout.EAST, panel);
		
	    panel.add(buyCheckBox);
	    layout.putConstraint(SpringLayout.NORTH, buyCheckBox, 10, SpringLayout.SOUTH, separator);
	    layout.putConstraint(SpringLayout.WEST, buyCheckBox, 0, SpringLayout.WEST, separator);
	    
	    panel.add(sellCheckBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, sellCheckBox, 0, SpringLayout.VERTICAL_CENTER, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, sellCheckBox, 10, SpringLayout.EAST, buyCheckBox);

	    panel.add(otpCheckBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpCheckBox, 0, SpringLayout.VERTICAL_CENTER, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, otpCheckBox, 10, SpringLayout.EAST, sellCheckBox);
	    
	    panel.add(portfolioLabel);
	    layout.putConstraint(SpringLayout.NORTH, portfolioLabel, gap, SpringLayout.SOUTH, otpCheckBox);
	    layout.putConstraint(SpringLayout.WEST, portfolioLabel, 0, SpringLayout.WEST, buyCheckBox);
	    
	    panel.add(portfolioBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, portfolioBox, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
	    layout.putConstraint(SpringLayout.WEST, portfolioBox, 0, SpringLayout.WEST, startDate);
	    layout.putConstraint(SpringLayout.EAST, portfolioBox, 0, SpringLayout.EAST, startDate);
    
	    panel.add(securityTypeLabel);
		layout.putConstraint(SpringLayout.NORTH, securityTypeLabel, gap, SpringLayout.SOUTH, portfolioLabel);
		layout.putConstraint(SpringLayout.WEST, securityTypeLabel, 0, SpringLayout.WEST, portfolioLabel);
		panel.add(securityTypeBox);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeBox, 0, SpringLayout.VERTICAL_CENTER, securityTypeLabel);
		layout.putConstraint(SpringLayout.WEST, securityTypeBox, 0, SpringLayout.WEST, startDate);
		layout.putConstraint(SpringLayout.EAST, securityTypeBox, 0, SpringLayout.EAST, startDate);
	    
		panel.add(securityLabel);
		layout.putConstraint(SpringLayout.NORTH, securityLabel, gap, SpringLayout.SOUTH, securityTypeLabel);
		layout.putConstraint(SpringLayout.WEST, securityLabel, 0, SpringLayout.WEST, securityTypeLabel);
		panel.add(securityBox);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityBox, 0, SpringLayout.VERTICAL_CENTER, securityLabel);
		layout.putConstraint(SpringLayout.WEST, securityBox, 0, SpringLayout.WEST, startDate);
		layout.putConstraint(SpringLayout.EAST, securityBox, 0, SpringLayout.EAST, startDate);
		
		// The exchange row is added only when foreign exchanges or RnzFull are enabled, directly
		// under the security row.
		if(StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()){
			panel.add(exchangeLabel);
			// This row sits 10 px down rather than gap, and its label takes startLabel's width.
			layout.putConstraint(SpringLayout.NORTH, exchangeLabel, 10, SpringLayout.SOUTH, securityLabel);
			layout.putConstraint(SpringLayout.EAST, exchangeLabel, 0, SpringLayout.EAST, startLabel);
			layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, startLabel);
			panel.add(exchangeBox);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeBox, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
			layout.putConstraint(SpringLayout.EAST, exchangeBox, 0, SpringLayout.EAST, startDate);
			layout.putConstraint(SpringLayout.WEST, exchangeBox, 0, SpringLayout.WEST, startDate);
		}
	}
	
	/**
	 * Second arrangement, with a preferred height of 195, or 215 with the exchange row. The
	 * separator sits under stopLabel and ends at periodCombo's right edge. Below the check boxes
	 * the portfolio row is at the left, and the security label and box share its height, aligned
	 * with countLabel and countField.
	 */
	@Override
	public void removePanel(JPanel panel) {
		super.removePanel(panel);
		
		if(!StockExchangeUtils.isForeignExchangesEnabled() && !StockExchangeUtils.isRnzFullEnabled()){
			this.setPreferredSize(new Dimension(0, 195));
		} else {
			this.setPreferredSize(new Dimension(0, 215));
		}
		
		panel.add(separator);
	    layout.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, stopLabel);
	    layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, stopLabel);
	    layout.putConstraint(SpringLayout.EAST, separator, 0, SpringLayout.EAST, periodCombo);
		
	    panel.add(buyCheckBox);
	    layout.putConstraint(SpringLayout.NORTH, buyCheckBox, 10, SpringLayout.SOUTH, separator);
	    layout.putConstraint(SpringLayout.WEST, buyCheckBox, 0, SpringLayout.WEST, separator);
	    
	    panel.add(sellCheckBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, sellCheckBox, 0, SpringLayout.VERTICAL_CENTER, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, sellCheckBox, 10, SpringLayout.EAST, buyCheckBox);

	    panel.add(otpCheckBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpCheckBox, 0, SpringLayout.VERTICAL_CENTER, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, otpCheckBox, 10, SpringLayout.EAST, sellCheckBox);
	    
	    panel.add(portfolioLabel);
	    layout.putConstraint(SpringLayout.NORTH, portfolioLabel, 10, SpringLayout.SOUTH, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, portfolioLabel, 5, SpringLayout.WEST, panel);
	    
	    panel.add(portfolioBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, portfolioBox, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
	    // EAST is tied to the box's own WEST, fixing its width at 130 px. Its left edge is 115 px
	    // right of the label's left edge.
	    layout.putConstraint(SpringLayout.EAST, portfolioBox, 130, SpringLayout.WEST, portfolioBox);
	    layout.putConstraint(SpringLayout.WEST, portfolioBox, 115, SpringLayout.WEST, portfolioLabel);
	    
	    panel.add(securityBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityBox, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
	    layout.putConstraint(SpringLayout.EAST, securityBox, 0, SpringLayout.EAST, countField);
	    layout.putConstraint(SpringLayout.WEST, securityBox, 0, SpringLayout.WEST, countField);
	    
		panel.add(securityLabel);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityLabel, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
		layout.putConstraint(SpringLayout.EAST,  securityLabel, 0, SpringLayout.EAST, countLabel);
		layout.putConstraint(SpringLayout.WEST,  securityLabel, 0, SpringLayout.WEST, countLabel);
	    
	    // When present, the exchange row goes 10 px under the portfolio row, aligned with
	    // startLabel and startDate.
	    if(StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()){
			panel.add(exchangeLabel);
			layout.putConstraint(SpringLayout.NORTH, exchangeLabel, 10, SpringLayout.SOUTH, portfolioLabel);
			layout.putConstraint(SpringLayout.EAST, exchangeLabel, 0, SpringLayout.EAST, startLabel);
			layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, startLabel);
			panel.add(exchangeBox);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeBox, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
			layout.putConstraint(SpringLayout.EAST, exchangeBox, 0, SpringLayout.EAST, startDate);
			layout.putConstraint(SpringLayout.WEST, exchangeBox, 0, SpringLayout.WEST, startDate);
	    }
	    
	    panel.add(securityTypeBox);
	    // The type box is centred on exchangeLabel when the exchange row exists, and otherwise on
	    // sellCheckBox, which puts it in the check-box row. Either way it stays in the security
	    // column, and the label below follows the same rule.
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeBox, 0, SpringLayout.VERTICAL_CENTER, ((StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()) ? exchangeLabel : sellCheckBox));
	    layout.putConstraint(SpringLayout.EAST, securityTypeBox, 0, SpringLayout.EAST, securityBox);
	    layout.putConstraint(SpringLayout.WEST, securityTypeBox, 0, SpringLayout.WEST, securityBox);
	    
	    panel.add(securityTypeLabel);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeLabel, 0, SpringLayout.VERTICAL_CENTER, ((StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()) ? exchangeLabel : sellCheckBox));
	    layout.putConstraint(SpringLayout.EAST, securityTypeLabel, 0, SpringLayout.EAST, securityLabel);
	    layout.putConstraint(SpringLayout.WEST, securityTypeLabel, 0, SpringLayout.WEST, securityLabel);
	}
	
	/**
	 * The arrangement applied at construction through initComponents2, with a preferred height of
	 * 170, or 195 with the exchange row. The separator sits under lastRadio, and the check boxes
	 * follow as in the other arrangements.
	 */
	@Override
	public void updatePanel(JPanel panel) {
		super.updatePanel(panel);
		
		if(!StockExchangeUtils.isForeignExchangesEnabled() && !StockExchangeUtils.isRnzFullEnabled()){	
			this.setPreferredSize(new Dimension(0, 170));
		} else {
			this.setPreferredSize(new Dimension(0, 195));
		}
		
		panel.add(separator);
	    layout.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, lastRadio);
	    layout.putConstraint(SpringLayout.WEST, separator, 0, SpringLayout.WEST, lastRadio);
	    layout.putConstraint(SpringLayout.EAST, separator, 0, SpringLayout.EAST, periodCombo);
		
	    panel.add(buyCheckBox);
	    layout.putConstraint(SpringLayout.NORTH, buyCheckBox, 10, SpringLayout.SOUTH, separator);
	    layout.putConstraint(SpringLayout.WEST, buyCheckBox, 0, SpringLayout.WEST, separator);
	    
	    panel.add(sellCheckBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, sellCheckBox, 0, SpringLayout.VERTICAL_CENTER, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, sellCheckBox, 10, SpringLayout.EAST, buyCheckBox);

	    panel.add(otpCheckBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, otpCheckBox, 0, SpringLayout.VERTICAL_CENTER, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, otpCheckBox, 10, SpringLayout.EAST, sellCheckBox);
	    
	    panel.add(portfolioLabel);
	    layout.putConstraint(SpringLayout.NORTH, portfolioLabel, 10, SpringLayout.SOUTH, buyCheckBox);
	    layout.putConstraint(SpringLayout.WEST, portfolioLabel, 5, SpringLayout.WEST, panel);
	    // The label is 115 px wide and the box starts at that same offset, 130 px wide. Example:
	    // the label's left edge is panel+5, so the box spans 120 to 250.
	    layout.putConstraint(SpringLayout.EAST, portfolioLabel, 115, SpringLayout.WEST, portfolioLabel);
	    
	    panel.add(portfolioBox);
	    layout.putConstraint(SpringLayout.VERTICAL_CENTER, portfolioBox, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
	    layout.putConstraint(SpringLayout.EAST, portfolioBox, 130, SpringLayout.WEST, portfolioBox);
	    layout.putConstraint(SpringLayout.WEST, portfolioBox, 115, SpringLayout.WEST, portfolioLabel);
	    
	    // With the exchange row, the left column holds portfolio then exchange. The countLabel and
	    // countField column holds security then type, and each second row sits 10 px lower.
	    if(StockExchangeUtils.isForeignExchangesEnabled() || StockExchangeUtils.isRnzFullEnabled()){
	    	panel.add(exchangeLabel);
			layout.putConstraint(SpringLayout.NORTH, exchangeLabel, 10, SpringLayout.SOUTH, portfolioLabel);
			layout.putConstraint(SpringLayout.EAST, exchangeLabel, 0, SpringLayout.EAST, portfolioLabel);
			layout.putConstraint(SpringLayout.WEST, exchangeLabel, 0, SpringLayout.WEST, portfolioLabel);
			panel.add(exchangeBox);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, exchangeBox, 0, SpringLayout.VERTICAL_CENTER, exchangeLabel);
			layout.putConstraint(SpringLayout.EAST, exchangeBox, 0, SpringLayout.EAST, portfolioBox);
			layout.putConstraint(SpringLayout.WEST, exchangeBox, 0, SpringLayout.WEST, portfolioBox);
		
			panel.add(securityLabel);
			layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityLabel, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
			layout.putConstraint(SpringLayout.WEST, securityLabel, 0, SpringLayout.WEST, countLabel);
			layout.putConstraint(SpringLayout.EAST, securityLabel, 115, SpringLayout.WEST, securityLabel);
		
			panel.add(securityBox);
		    layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityBox, 0, SpringLayout.VERTICAL_CENTER, securityLabel);
		    layout.putConstraint(SpringLayout.EAST, securityBox, 0, SpringLayout.EAST, countField);
		    layout.putConstraint(SpringLayout.WEST, securityBox, 0, SpringLayout.WEST, countField);
		    
		    panel.add(securityTypeLabel);
		    layout.putConstraint(SpringLayout.NORTH, securityTypeLabel, 10, SpringLayout.SOUTH, securityLabel);
		    layout.putConstraint(SpringLayout.EAST, securityTypeLabel, 0, SpringLayout.EAST, securityLabel);
		    layout.putConstraint(SpringLayout.WEST, securityTypeLabel, 0, SpringLayout.WEST, securityLabel);
		    
		    panel.add(securityTypeBox);
		    layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeBox, 0, SpringLayout.VERTICAL_CENTER, securityTypeLabel);
		    layout.putConstraint(SpringLayout.EAST, securityTypeBox, 0, SpringLayout.EAST, securityBox);
		    layout.putConstraint(SpringLayout.WEST, securityTypeBox, 0, SpringLayout.WEST, securityBox);   
	    } else {
	    	// Without it, the type and security rows both sit at the portfolio row's height. Type
	    	// is aligned with countLabel and countField, and security with stopLabel and stopDate.
	    	panel.add(securityTypeLabel);
	    	layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeLabel, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
	    	layout.putConstraint(SpringLayout.WEST, securityTypeLabel, 0, SpringLayout.WEST, countLabel);
	    	layout.putConstraint(SpringLayout.EAST, securityTypeLabel, 115, SpringLayout.WEST, securityTypeLabel);
	    	
	    	panel.add(securityTypeBox);
	        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityTypeBox, 0, SpringLayout.VERTICAL_CENTER, securityTypeLabel);
	        layout.putConstraint(SpringLayout.EAST, securityTypeBox, 0, SpringLayout.EAST, countField);
	        layout.putConstraint(SpringLayout.WEST, securityTypeBox, 0, SpringLayout.WEST, countField);
	        
	        panel.add(securityLabel);
	        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityLabel, 0, SpringLayout.VERTICAL_CENTER, portfolioLabel);
	        layout.putConstraint(SpringLayout.EAST, securityLabel, 0, SpringLayout.EAST, stopLabel);
	        layout.putConstraint(SpringLayout.WEST, securityLabel, 0, SpringLayout.WEST, stopLabel);
	        
	        panel.add(securityBox);
	        layout.putConstraint(SpringLayout.VERTICAL_CENTER, securityBox, 0, SpringLayout.VERTICAL_CENTER, securityLabel);
	        layout.putConstraint(SpringLayout.EAST, securityBox, 0, SpringLayout.EAST, stopDate);
	        layout.putConstraint(SpringLayout.WEST, securityBox, 0, SpringLayout.WEST, stopDate);
	    }    
	}
	
	@Override
	public void setLayouts(@SuppressWarnings("rawtypes") TreeMap map) {
		// Widths 265, 530 and 795 are one, two and three times 265, and the heights fall from 310
		// to 185 to 165 as the width grows.
		map.put(LayoutType.LAYOUT_1_KOL, new Dimension(265, 310));
		map.put(LayoutType.LAYOUT_2_KOL, new Dimension(530, 185));
		map.put(LayoutType.LAYOUT_3_KOL, new Dimension(795, 165));
	}
	
	/**
	 * Same object as getZakresDto, so callers of the inherited filter API read the range the
	 * listener fills; it is null before buildPanel.
	 */
	@Override
	public ZakresDTO getRange() {
		return getZakresDto();
	}
}
