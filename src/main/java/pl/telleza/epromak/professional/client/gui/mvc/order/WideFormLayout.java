/*
 * Rebuilds the order-entry panel of an OrderEntryView as a wide two-column form, where each pair
 * of rows across the columns shares a top edge. The left column has labels 5 px in and inputs at
 * 100 px. The right column has labels at 250 px and inputs to their right. The main panel and the
 * advanced hidden panel below the separator each get their own SpringLayout, and each is emptied
 * first so repeated calls rebuild the form. The preferred height follows the hidden panel's
 * visibility at call time. The foreign-exchange setting decides whether the exchange combo shows
 * and where the paper-type combo starts.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class WideFormLayout {

	public static void applyLayout(OrderEntryView view)
	{		
		view.getPanel().removeAll();
		
		// Layout constants in pixels. labelStart is the left label x, centerOffset the left input
		// x, and halfDist the right label x. normalSpace and tripleSpace are vertical gaps between
		// rows. The rest are bases for widths and offsets computed below.
		int labelStart = 5;
		int centerOffset = 100;
		int halfDist = 250;
		int halfPrice = 310;
		int titleField = 90;  
		int fullField = 110;
		int normalSpace = 10;
		int tripleSpace = 13;
		
		boolean foreignExchangesEnabled = StockExchangeUtils.isForeignExchangesEnabled();
		
		SpringLayout layout = new SpringLayout();
		view.getPanel().setLayout(layout);
		
		// The heights differ by 115 px. The hidden panel itself fills the band from 10 to 120 px
		// below the separator's bottom.
		if (view.getAdvancedHiddenPanel().isVisible()) {
			view.getPanel().setPreferredSize(new Dimension(570, 275));					
		} else {
			view.getPanel().setPreferredSize(new Dimension(570, 160));
		}
		
		view.getExchangeCombo().setVisible(foreignExchangesEnabled);
		
		view.getPanel().add(view.getOfferLabel());
		layout.putConstraint("North", view.getOfferLabel(), 5, "North", view.getPanel());
		layout.putConstraint("West", view.getOfferLabel(), labelStart, "West", view.getPanel());
		
		view.getPanel().add(view.getBuyRadio());
		// The buy radio sits at x = centerOffset = 100, the left input edge that the wallet and
		// validity-type combos reuse.
		layout.putConstraint("VerticalCenter", view.getBuyRadio(), 0, "VerticalCenter", view.getOfferLabel());
		layout.putConstraint("West", view.getBuyRadio(), centerOffset, "West", view.getPanel());
		
		view.getPanel().add(view.getSellRadio());
		layout.putConstraint("VerticalCenter", view.getSellRadio(), 0, "VerticalCenter", view.getOfferLabel());
		layout.putConstraint("West", view.getSellRadio(), 10, "East", view.getBuyRadio());
		
		view.getPanel().add(view.getValueLabel());
		// The value label shares the offer label's top edge at x = halfDist = 250, starting the
		// right column on the first row.
		layout.putConstraint("North", view.getValueLabel(), 0, "North", view.getOfferLabel());
		layout.putConstraint("West", view.getValueLabel(), halfDist, "West", view.getPanel());
		
		view.getPanel().add(view.getExchangeCombo());
		layout.putConstraint("VerticalCenter", view.getExchangeCombo(), 0, "VerticalCenter", view.getValueLabel());
		layout.putConstraint("West", view.getExchangeCombo(), 5, "East", view.getValueLabel());
		// East is tied to the combo's own West plus fullField - 30. That makes the exchange combo
		// 80 px wide wherever its West edge lands.
		layout.putConstraint("East", view.getExchangeCombo(), fullField - 30, "West", view.getExchangeCombo());
		
		view.getPanel().add(view.getPaperTypeCombo());
		layout.putConstraint("VerticalCenter", view.getPaperTypeCombo(), 0, "VerticalCenter", view.getValueLabel());
		
		// When foreign exchanges are enabled, the paper-type combo follows 5 px after the exchange
		// combo. Otherwise it starts 120 px from the value label's West edge, at x = 370.
		if (foreignExchangesEnabled) {				
			layout.putConstraint("West", view.getPaperTypeCombo(), 5, "East", view.getExchangeCombo());
		} else {
			layout.putConstraint("West", view.getPaperTypeCombo(), 120, "West", view.getValueLabel());
		}	
		
		view.getPanel().add(view.getSecurityCombo());		
		layout.putConstraint("North", view.getSecurityCombo(), 0, "North", view.getPaperTypeCombo());
		layout.putConstraint("West", view.getSecurityCombo(), 1, "East", view.getPaperTypeCombo());
		// titleField + fullField - 50 = 150. The security combo therefore runs from 1 px to 150 px
		// past the paper-type combo's East edge, making it 149 px wide.
		layout.putConstraint("East", view.getSecurityCombo(), titleField + fullField - 50, "East", view.getPaperTypeCombo());
		
		view.getPanel().add(view.getBrowseButton());		
		layout.putConstraint("North", view.getBrowseButton(), 0, "North", view.getPaperTypeCombo());
		// The browse button starts at that same 150 px offset, where the security combo ends, and
		// stops at 190 px, so it is 40 px wide.
		layout.putConstraint("West", view.getBrowseButton(), titleField + fullField - 50, "East", view.getPaperTypeCombo());        
		layout.putConstraint("East", view.getBrowseButton(), titleField + fullField - 10, "East", view.getPaperTypeCombo());		
		
		view.getPanel().add(view.getWalletLabel());
		// On the second row, wallet sits on the left and quantity on the right. Both use the top
		// edge of the wallet label, which is normalSpace below the value label.
		layout.putConstraint("North", view.getWalletLabel(), normalSpace, "South", view.getValueLabel());
		layout.putConstraint("West", view.getWalletLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getWalletCombo());
		layout.putConstraint("VerticalCenter", view.getWalletCombo(), 0, "VerticalCenter", view.getWalletLabel());
		layout.putConstraint("West", view.getWalletCombo(), 0, "West", view.getBuyRadio());
		// A negative pad ends the wallet combo 10 px before the sell radio's right edge. Its width
		// therefore depends on the widths of both radio buttons.
		layout.putConstraint("East", view.getWalletCombo(), - normalSpace, "East", view.getSellRadio());
        
		view.getPanel().add(view.getOtpCheckBox());
		layout.putConstraint("VerticalCenter", view.getOtpCheckBox(), 0, "VerticalCenter", view.getWalletLabel());
		layout.putConstraint("West", view.getOtpCheckBox(), 5, "East", view.getWalletCombo());

		view.getPanel().add(view.getQuantityLabel());
		layout.putConstraint("North", view.getQuantityLabel(), 0, "North", view.getWalletLabel());
		layout.putConstraint("West", view.getQuantityLabel(), 0, "West", view.getValueLabel());
		
		view.getPanel().add(view.getQuantityField());
		layout.putConstraint("VerticalCenter", view.getQuantityField(), 0, "VerticalCenter", view.getQuantityLabel());
		layout.putConstraint("West", view.getQuantityField(), 0, "West", view.getPaperTypeCombo());
		// The quantity field spans from the paper-type combo's West edge to the security combo's
		// East edge. The price-limit combo copies both edges, so moving either anchor combo moves
		// both fields.
		layout.putConstraint("East", view.getQuantityField(), 0, "East", view.getSecurityCombo());
		
		view.getPanel().add(view.getValidityLabel());
		layout.putConstraint("North", view.getValidityLabel(), normalSpace, "South", view.getQuantityLabel());
		layout.putConstraint("West", view.getValidityLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getValidityTypeCombo());
		layout.putConstraint("VerticalCenter", view.getValidityTypeCombo(), 0, "VerticalCenter", view.getValidityLabel());
		layout.putConstraint("West", view.getValidityTypeCombo(), 0, "West", view.getBuyRadio());
		// The validity-type combo is fullField = 110 px wide, measured from the input column.
		layout.putConstraint("East", view.getValidityTypeCombo(), fullField, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getPriceLimitLabel());
		layout.putConstraint("North", view.getPriceLimitLabel(), 0, "North", view.getValidityLabel());
		layout.putConstraint("West", view.getPriceLimitLabel(), 0, "West", view.getValueLabel());
		
		view.getPanel().add(view.getPriceLimitCombo());
		layout.putConstraint("VerticalCenter", view.getPriceLimitCombo(), 0, "VerticalCenter", view.getPriceLimitLabel());
		layout.putConstraint("West", view.getPriceLimitCombo(), 0, "West", view.getQuantityField());
		layout.putConstraint("East", view.getPriceLimitCombo(), 0, "East", view.getQuantityField());
		
		view.getPanel().add(view.getAdvancedPanel());
		// The advanced and link panels get only a top edge. The separator is 35 px below the
		// advanced panel's bottom, which is 25 px below the link panel's top.
		layout.putConstraint("North", view.getAdvancedPanel(), tripleSpace, "South", view.getPriceLimitLabel());
		
		view.getPanel().add(view.getAdvancedLinkPanel());
		layout.putConstraint("North", view.getAdvancedLinkPanel(), normalSpace, "South", view.getAdvancedPanel());
		
		JSeparator sep = new JSeparator();
		view.getPanel().add(sep);
		layout.putConstraint("North", sep, 35, "South", view.getAdvancedPanel());
		layout.putConstraint("West", sep, 2, "West", view.getPanel());
		// The negative pad pulls the East edge in, giving the separator a 2 px inset on each side.
		layout.putConstraint("East", sep, - 2, "East", view.getPanel());
		
		// The hidden panel is emptied and gets its own SpringLayout. layout2 places its children
		// relative to it, not to the main panel.
		view.getAdvancedHiddenPanel().removeAll();
		SpringLayout layout2 = new SpringLayout();
		view.getAdvancedHiddenPanel().setPreferredSize(new Dimension(500, 200));		
		view.getAdvancedHiddenPanel().setLayout(layout2);
		view.getPanel().add(view.getAdvancedHiddenPanel());
		layout.putConstraint("North", view.getAdvancedHiddenPanel(), normalSpace, "South", sep);
		// Top at 10 px and bottom at 120 px below the separator give a 110 px height. East and
		// West match the panel's width, so these edges, not the 500 x 200 preferred size, decide
		// its bounds.
		layout.putConstraint("South", view.getAdvancedHiddenPanel(), 120, "South", sep);
		layout.putConstraint("East", view.getAdvancedHiddenPanel(), 0, "East", view.getPanel());
		layout.putConstraint("West", view.getAdvancedHiddenPanel(), 0, "West", view.getPanel());
		
		view.getAdvancedHiddenPanel().add(view.getOnSessionLabel());
		layout2.putConstraint("North", view.getOnSessionLabel(), 5, "North", view.getAdvancedHiddenPanel());
		layout2.putConstraint("West", view.getOnSessionLabel(), labelStart, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getSessionDateField());
		layout2.putConstraint("VerticalCenter", view.getSessionDateField(), 0, "VerticalCenter", view.getOnSessionLabel());
		// The hidden panel reuses the column scheme: session date field at 100, the "to" label at
		// halfDist = 250 on the same row, and the validity date field at halfPrice + 55 = 365.
		layout2.putConstraint("West", view.getSessionDateField(), 100, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getToLabel());
		layout2.putConstraint("North", view.getToLabel(), 0, "North", view.getOnSessionLabel());
		layout2.putConstraint("West", view.getToLabel(), halfDist, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getValidityDateField());
		layout2.putConstraint("VerticalCenter", view.getValidityDateField(), 0, "VerticalCenter", view.getToLabel());
		layout2.putConstraint("West", view.getValidityDateField(), halfPrice + 55, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getValidityTimeField());
		// The time field takes its own row 6 px below the "to" label, under the validity date
		// field. The peg-limit label is set 40 px below the "to" label so the next row clears it.
		layout2.putConstraint("North", view.getValidityTimeField(), 6, "South", view.getToLabel());
		layout2.putConstraint("West", view.getValidityTimeField(), 0, "West", view.getValidityDateField());
		
		view.getAdvancedHiddenPanel().add(view.getPegLimitLabel());
		layout2.putConstraint("North", view.getPegLimitLabel(), 40, "South", view.getToLabel());
		layout2.putConstraint("West", view.getPegLimitLabel(), 0, "West", view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getPegLimitField());
		layout2.putConstraint("VerticalCenter", view.getPegLimitField(), 0, "VerticalCenter", view.getPegLimitLabel());
		layout2.putConstraint("West", view.getPegLimitField(), 0, "West", view.getSessionDateField());
		// The peg and activation fields are both fullField - 5 = 105 px wide, measured from the
		// session date field and the validity date field respectively. The disclosed-quantity
		// field copies the peg field's edges.
		layout2.putConstraint("East", view.getPegLimitField(), fullField - 5, "West", view.getSessionDateField());
		
		view.getAdvancedHiddenPanel().add(view.getActivationLimitLabel());
		// The activation-limit label shares the peg-limit label's top edge in the right column.
		// The minimal label does the same with the disclosed label one row down.
		layout2.putConstraint("North", view.getActivationLimitLabel(), 0, "North", view.getPegLimitLabel());
		layout2.putConstraint("West", view.getActivationLimitLabel(), 0, "West", view.getToLabel());
		
		view.getAdvancedHiddenPanel().add(view.getActivationLimitField());
		layout2.putConstraint("VerticalCenter", view.getActivationLimitField(), 0, "VerticalCenter", view.getActivationLimitLabel());
		layout2.putConstraint("West", view.getActivationLimitField(), 0, "West", view.getValidityDateField());
		layout2.putConstraint("East", view.getActivationLimitField(), fullField - 5, "West", view.getValidityDateField());
		
		view.getAdvancedHiddenPanel().add(view.getDisclosedLabel());
		layout2.putConstraint("North", view.getDisclosedLabel(), normalSpace, "South", view.getActivationLimitLabel());
		layout2.putConstraint("West", view.getDisclosedLabel(), 0, "West", view.getOnSessionLabel());

		view.getAdvancedHiddenPanel().add(view.getDisclosedQuantityField());
		layout2.putConstraint("VerticalCenter", view.getDisclosedQuantityField(), 0, "VerticalCenter", view.getDisclosedLabel());
		layout2.putConstraint("West", view.getDisclosedQuantityField(), 0, "West", view.getPegLimitField());
		layout2.putConstraint("East", view.getDisclosedQuantityField(), 0, "East", view.getPegLimitField());	
		
		view.getAdvancedHiddenPanel().add(view.getMinimalLabel());		
		layout2.putConstraint("North", view.getMinimalLabel(), 0, "North",  view.getDisclosedLabel());
		layout2.putConstraint("West", view.getMinimalLabel(), 0, "West", view.getActivationLimitLabel());
		
		view.getAdvancedHiddenPanel().add(view.getMinQuantityField());	
		layout2.putConstraint("VerticalCenter", view.getMinQuantityField(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getMinQuantityField(), 0, "West", view.getActivationLimitField());
		// The min-quantity field is 48 px wide from the activation field's West edge, with the
		// confirm check box 5 px after it on the same row.
		layout2.putConstraint("East", view.getMinQuantityField(), 48, "West", view.getActivationLimitField());
		
		view.getAdvancedHiddenPanel().add(view.getConfirmCheckBox());
		layout2.putConstraint("VerticalCenter", view.getConfirmCheckBox(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getConfirmCheckBox(), 5, "East", view.getMinQuantityField());
		
		// Clear and submit form one list and the calculator another. ViewHelper.createButtonBar
		// gets them with null as its middle argument.
		List<JButton> leftList = new ArrayList<JButton>();
		leftList.add(view.getClearButton());
		leftList.add(view.getSubmitButton());

		List<JButton> rightList = new ArrayList<JButton>();
		rightList.add(view.getCalculatorButton());

		JPanel panelPom = ViewHelper.createButtonBar(rightList, null, leftList);
		view.getPanel().add(panelPom);
		// Top 30 px above the panel's bottom and bottom at the panel's bottom give a full-width 30
		// px bar, positioned apart from the rows above.
		layout.putConstraint("North", panelPom, -30, "South", view.getPanel());
		layout.putConstraint("South", panelPom, 0, "South", view.getPanel());
		layout.putConstraint("West", panelPom, 0, "West", view.getPanel());
		layout.putConstraint("East", panelPom, 0, "East", view.getPanel());	
	}
}
