/*
 * Rebuilds the order-entry panel of an OrderEntryView as a narrow single-column form. Labels sit
 * at the left edge, and their inputs sit in a column 100 px in, one row under another. A
 * SpringLayout on the main panel positions everything, and a second SpringLayout on the advanced
 * hidden panel holds the extra order fields below a separator. Both panels are emptied first, so a
 * repeated call rebuilds the form from scratch. The preferred height depends on the hidden panel's
 * current visibility, so set that visibility before calling.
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

public class CompactFormLayout {

	public static void applyLayout(OrderEntryView view)
	{
		view.getPanel().removeAll();
		
		// Width bases in pixels for the size constraints below. For example, the exchange and
		// paper-type combos get fullField + 25 = 135 px, and the disclosed-quantity field gets
		// titleField + 15 = 105 px.
		int titleField = 90;  
		int fullField = 110;
		
		// Read once and used twice: to show or hide the exchange combo, and to decide where the
		// paper-type combo goes.
		boolean foreignExchangesEnabled = StockExchangeUtils.isForeignExchangesEnabled();
		
		SpringLayout layout = new SpringLayout();
		view.getPanel().setLayout(layout);
		
		// The 200 px gap between the two heights matches the hidden panel's band, which ends 200
		// px below the separator's bottom.
		if (view.getAdvancedHiddenPanel().isVisible()) {
			view.getPanel().setPreferredSize(new Dimension(280, 475));					
		} else {
			view.getPanel().setPreferredSize(new Dimension(280, 275));
		}
		
		view.getExchangeCombo().setVisible(foreignExchangesEnabled);
		
		view.getPanel().add(view.getOfferLabel());
		// putConstraint(e1, c1, pad, e2, c2) puts edge e1 of c1 at edge e2 of c2 plus pad. These
		// two calls place the offer label 5 px in from the panel's top-left corner.
		layout.putConstraint("North", view.getOfferLabel(), 5, "North", view.getPanel());
		layout.putConstraint("West", view.getOfferLabel(), 5, "West", view.getPanel());
		
		view.getPanel().add(view.getBuyRadio());
		layout.putConstraint("North", view.getBuyRadio(), 0, "North", view.getOfferLabel());
		// The buy radio's West edge, 100 px from the panel's left, is the input column that later
		// combos and fields align to.
		layout.putConstraint("West", view.getBuyRadio(), 100, "West", view.getPanel());
		
		view.getPanel().add(view.getSellRadio());
		layout.putConstraint("VerticalCenter", view.getSellRadio(), 0, "VerticalCenter", view.getOfferLabel());
		layout.putConstraint("West", view.getSellRadio(), 10, "East", view.getBuyRadio());
		
		view.getPanel().add(view.getValueLabel());
		layout.putConstraint("North", view.getValueLabel(), 10, "South", view.getOfferLabel());
		layout.putConstraint("West", view.getValueLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getExchangeCombo());
		layout.putConstraint("VerticalCenter", view.getExchangeCombo(), 0, "VerticalCenter", view.getValueLabel());
		layout.putConstraint("West", view.getExchangeCombo(), 0, "West", view.getBuyRadio());
		// Tying East to the buy radio's West plus 135 fixes the combo at 135 px wide, whatever its
		// own preferred width.
		layout.putConstraint("East", view.getExchangeCombo(), fullField + 25, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getPaperTypeCombo());
		// With foreign exchanges enabled, the paper-type combo goes directly below the exchange
		// combo. Otherwise it is centred on the value label's row, the same row the hidden
		// exchange combo would use.
		if (foreignExchangesEnabled) {
			layout.putConstraint("North", view.getPaperTypeCombo(), 0, "South", view.getExchangeCombo());
		} else {
			layout.putConstraint("VerticalCenter", view.getPaperTypeCombo(), 0, "VerticalCenter", view.getValueLabel());
		}		
		layout.putConstraint("West", view.getPaperTypeCombo(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getPaperTypeCombo(), fullField + 25, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getSecurityCombo());
		// The security combo has no East constraint, so its width comes from its preferred size.
		// The browse button and the right edges of the quantity, validity and price inputs all
		// follow from its East edge.
		layout.putConstraint("North", view.getSecurityCombo(), 0, "South", view.getPaperTypeCombo());
		layout.putConstraint("West", view.getSecurityCombo(), 0, "West", view.getPaperTypeCombo());
		
		view.getPanel().add(view.getBrowseButton());
		layout.putConstraint("North", view.getBrowseButton(), 0, "North", view.getSecurityCombo());
		layout.putConstraint("West", view.getBrowseButton(), 0, "East", view.getSecurityCombo());
		// The browse button sits against the security combo's right edge and is 40 px wide.
		layout.putConstraint("East", view.getBrowseButton(), 40, "East", view.getSecurityCombo());		
		
		view.getPanel().add(view.getWalletLabel());
		layout.putConstraint("North", view.getWalletLabel(), 5, "South", view.getSecurityCombo());
		layout.putConstraint("West", view.getWalletLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getWalletCombo());
		layout.putConstraint("VerticalCenter", view.getWalletCombo(), 0, "VerticalCenter", view.getWalletLabel());
		layout.putConstraint("West", view.getWalletCombo(), 0, "West", view.getBuyRadio());
		// The wallet combo is 60 px wide, with the OTP check box 30 px to its right on the same
		// row.
		layout.putConstraint("East", view.getWalletCombo(), 60, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getOtpCheckBox());
		layout.putConstraint("VerticalCenter", view.getOtpCheckBox(), 0, "VerticalCenter", view.getWalletLabel());
		layout.putConstraint("West", view.getOtpCheckBox(), 30, "East", view.getWalletCombo());

		view.getPanel().add(view.getQuantityLabel());
		layout.putConstraint("North", view.getQuantityLabel(), 10, "South", view.getWalletLabel());
		layout.putConstraint("West", view.getQuantityLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getQuantityField());
		layout.putConstraint("VerticalCenter", view.getQuantityField(), 0, "VerticalCenter", view.getQuantityLabel());
		layout.putConstraint("West", view.getQuantityField(), 0, "West", view.getBuyRadio());
		// The quantity field, validity-type combo and price-limit combo each take their East edge
		// from the one above, starting from the security combo. All three therefore end where the
		// security combo ends, and a width change there moves them all.
		layout.putConstraint("East", view.getQuantityField(), 0, "East", view.getSecurityCombo());
		
		view.getPanel().add(view.getValidityLabel());
		layout.putConstraint("North", view.getValidityLabel(), 10, "South", view.getQuantityLabel());
		layout.putConstraint("West", view.getValidityLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getValidityTypeCombo());
		layout.putConstraint("VerticalCenter", view.getValidityTypeCombo(), 0, "VerticalCenter", view.getValidityLabel());
		layout.putConstraint("West", view.getValidityTypeCombo(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getValidityTypeCombo(), 0, "East", view.getQuantityField());
		
		view.getPanel().add(view.getPriceLimitLabel());
		layout.putConstraint("North", view.getPriceLimitLabel(), 10, "South", view.getValidityLabel());
		layout.putConstraint("West", view.getPriceLimitLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getPriceLimitCombo());
		layout.putConstraint("VerticalCenter", view.getPriceLimitCombo(), 0, "VerticalCenter", view.getPriceLimitLabel());
		layout.putConstraint("West", view.getPriceLimitCombo(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getPriceLimitCombo(), 0, "East", view.getValidityTypeCombo());
		
		// Only the top edge is set for this panel and the link panel. The separator is 35 px below
		// this panel's bottom, which is 25 px below the link panel's top.
		view.getPanel().add(view.getAdvancedPanel());
		layout.putConstraint("North", view.getAdvancedPanel(), 3, "South", view.getPriceLimitLabel());
		
		view.getPanel().add(view.getAdvancedLinkPanel());
		layout.putConstraint("North", view.getAdvancedLinkPanel(), 10, "South", view.getAdvancedPanel());
		
		JSeparator sep = new JSeparator();
		view.getPanel().add(sep);
		layout.putConstraint("North", sep, 35, "South", view.getAdvancedPanel());
		layout.putConstraint("West", sep, 2, "West", view.getPanel());
		// A negative pad moves the edge left, so the separator spans the panel with a 2 px inset
		// on each side.
		layout.putConstraint("East", sep, -2, "East", view.getPanel());
		
		// The hidden panel is emptied and gets its own SpringLayout. Its children are constrained
		// through layout2 relative to it, not to the main panel.
		view.getAdvancedHiddenPanel().removeAll();
		SpringLayout layout2 = new SpringLayout();
		view.getAdvancedHiddenPanel().setPreferredSize(new Dimension(300, 200));		
		view.getAdvancedHiddenPanel().setLayout(layout2);
		view.getPanel().add(view.getAdvancedHiddenPanel());
		// Top at 10 px and bottom at 200 px below the separator give a 190 px height. East and
		// West pin it to the panel's full width, so these edges, not the 300 x 200 preferred size,
		// decide its bounds.
		layout.putConstraint("North", view.getAdvancedHiddenPanel(), 10, "South", sep);
		layout.putConstraint("South", view.getAdvancedHiddenPanel(), 200, "South", sep);
		layout.putConstraint("East", view.getAdvancedHiddenPanel(), 0, "East", view.getPanel());
		layout.putConstraint("West", view.getAdvancedHiddenPanel(), 0, "West", view.getPanel());
		
		view.getAdvancedHiddenPanel().add(view.getOnSessionLabel());
		layout2.putConstraint("North", view.getOnSessionLabel(), 5, "North", view.getAdvancedHiddenPanel());
		layout2.putConstraint("West", view.getOnSessionLabel(), 5, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getSessionDateField());
		layout2.putConstraint("VerticalCenter", view.getSessionDateField(), 0, "VerticalCenter", view.getOnSessionLabel());
		layout2.putConstraint("West", view.getSessionDateField(), 100, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getToLabel());
		// The "to" label is 12 px below the on-session label. The validity date field is centred
		// on its row, under the session date field.
		layout2.putConstraint("North", view.getToLabel(), 10 + 2, "South", view.getOnSessionLabel());
		layout2.putConstraint("West", view.getToLabel(), 0, "West", view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getValidityDateField());
		layout2.putConstraint("VerticalCenter", view.getValidityDateField(), 0, "VerticalCenter", view.getToLabel());
		layout2.putConstraint("West", view.getValidityDateField(), 0, "West", view.getSessionDateField());
		
		view.getAdvancedHiddenPanel().add(view.getValidityTimeField());
		// The validity time field takes its own row 6 px below the "to" label. The peg-limit label
		// is placed 40 px below the "to" label to clear that row.
		layout2.putConstraint("North", view.getValidityTimeField(), 6, "South", view.getToLabel());
		layout2.putConstraint("West", view.getValidityTimeField(), 0, "West", view.getValidityDateField());
		
		view.getAdvancedHiddenPanel().add(view.getPegLimitLabel());
		layout2.putConstraint("North", view.getPegLimitLabel(), 40, "South", view.getToLabel());
		layout2.putConstraint("West", view.getPegLimitLabel(), 0, "West", view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getPegLimitField());
		layout2.putConstraint("VerticalCenter", view.getPegLimitField(), 0, "VerticalCenter", view.getPegLimitLabel());
		layout2.putConstraint("West", view.getPegLimitField(), 0, "West", view.getSessionDateField());
		// The peg field is fullField - 5 = 105 px wide. The activation-limit field copies both its
		// edges, and the disclosed-quantity field's titleField + 15 also gives 105 px, so the
		// three line up.
		layout2.putConstraint("East", view.getPegLimitField(), fullField - 5, "West", view.getSessionDateField());
		
		view.getAdvancedHiddenPanel().add(view.getActivationLimitLabel());
		layout2.putConstraint("North", view.getActivationLimitLabel(), 10, "South", view.getPegLimitLabel());
		layout2.putConstraint("West", view.getActivationLimitLabel(), 0, "West", view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getActivationLimitField());
		layout2.putConstraint("VerticalCenter", view.getActivationLimitField(), 0, "VerticalCenter", view.getActivationLimitLabel());
		layout2.putConstraint("West", view.getActivationLimitField(), 0, "West", view.getPegLimitField());
		layout2.putConstraint("East", view.getActivationLimitField(), 0, "East", view.getPegLimitField());
		
		view.getAdvancedHiddenPanel().add(view.getDisclosedLabel());
		layout2.putConstraint("North", view.getDisclosedLabel(), 10, "South", view.getActivationLimitLabel());
		layout2.putConstraint("West", view.getDisclosedLabel(), 0, "West", view.getOnSessionLabel());

		view.getAdvancedHiddenPanel().add(view.getDisclosedQuantityField());
		layout2.putConstraint("VerticalCenter", view.getDisclosedQuantityField(), 0, "VerticalCenter", view.getDisclosedLabel());
		layout2.putConstraint("West", view.getDisclosedQuantityField(), 0, "West", view.getPegLimitField());
		layout2.putConstraint("East", view.getDisclosedQuantityField(), titleField + 15 , "West", view.getPegLimitField());	
		
		view.getAdvancedHiddenPanel().add(view.getMinimalLabel());
		layout2.putConstraint("North", view.getMinimalLabel(), 10, "South", view.getDisclosedLabel());
		layout2.putConstraint("West", view.getMinimalLabel(), 0, "West",  view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getMinQuantityField());	
		layout2.putConstraint("VerticalCenter", view.getMinQuantityField(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getMinQuantityField(), 0, "West", view.getDisclosedQuantityField());
		// The min-quantity field is fullField - 62 = 48 px wide, leaving room for the confirm
		// check box 5 px to its right.
		layout2.putConstraint("East", view.getMinQuantityField(), fullField - 62, "West", view.getDisclosedQuantityField());
		
		view.getAdvancedHiddenPanel().add(view.getConfirmCheckBox());
		layout2.putConstraint("VerticalCenter", view.getConfirmCheckBox(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getConfirmCheckBox(), 5, "East", view.getMinQuantityField());
		
		// Clear and submit go in one list and the calculator in another.
		// ViewHelper.createButtonBar gets both lists, with null as its middle argument.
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
